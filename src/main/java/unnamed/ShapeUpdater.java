/*
 * Callback on an x30 node whose kind byte picks the action. Kind 0 keeps node.x in step with
 * whether CompositionLocalConsumerModifierNodeKt.currentValueOf finds a tv1 under xv1.a. When none is found, an existing c8 is detached with Q0 and
 * x is cleared. When one is found and x is empty, a new c8 is built from the node's t, u and v
 * values, attached with P0 and stored in x. Any other kind performs the same lookup and returns
 * mh2.A.
 */
package unnamed;

import java.lang.invoke.VarHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.interaction.InteractionSource;

public final class ShapeUpdater implements Function0 {
    public x30 node;
    public final byte kind;

    public ShapeUpdater(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        x30 rippleNode = this.node;
        switch (kind) {
            case 0: {
                tv1 rippleConfig = (tv1) CompositionLocalConsumerModifierNodeKt.currentValueOf(rippleNode, xv1.a);
                c8 ripple = rippleNode.x;
                // When a config exists and x is already set, neither branch runs and the node is
                // left unchanged.
                if (rippleConfig == null) {
                    if (ripple != null) {
                        rippleNode.Q0(ripple);
                    }
                    rippleNode.x = null;
                } else if (ripple == null) {
                    ShapeCallback callback = new ShapeCallback((byte) 0);
                    callback.node = rippleNode;
                    VarHandle.storeStoreFence();
                    // The new c8 receives a kind-0 ShapeCallback and a kind-1 ShapeUpdater, both
                    // bound to this same node.
                    ShapeUpdater shapeUpdater = new ShapeUpdater((byte) 1);
                    shapeUpdater.node = rippleNode;
                    VarHandle.storeStoreFence();
                    InteractionSource shape = rippleNode.t;
                    boolean z = rippleNode.u;
                    float f = rippleNode.v;
                    kh2 interactionKey = yv1.a;

                    c8 quadNode = new c8();
                    quadNode.r = shape;
                    quadNode.s = z;
                    quadNode.t = f;
                    quadNode.u = callback;
                    quadNode.v = shapeUpdater;
                    quadNode.y = 0;
                    quadNode.A = new la1();
                    rippleNode.P0(quadNode);
                    rippleNode.x = quadNode;
                }
                return Unit.INSTANCE;
            }
            default: {
                tv1 rippleConfig = (tv1) CompositionLocalConsumerModifierNodeKt.currentValueOf(rippleNode, xv1.a);
                return mh2.A;
            }
        }
    }
}
