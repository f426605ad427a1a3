/*
 * Callback on an DelegatingThemeAwareRippleNode node whose kind byte picks the action. Kind 0 keeps node.x in step with
 * whether CompositionLocalConsumerModifierNodeKt.currentValueOf finds a RippleConfiguration under RippleKt.LocalRippleConfiguration. When none is found, an existing RippleNode is detached with Q0 and
 * x is cleared. When one is found and x is empty, a new RippleNode is built from the node's t, u and v
 * values, attached with P0 and stored in x. Any other kind performs the same lookup and returns
 * RippleDefaults.RippleAlpha.
 */
package unnamed;

import java.lang.invoke.VarHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.interaction.InteractionSource;

public final class ShapeUpdater implements Function0 {
    public DelegatingThemeAwareRippleNode node;
    public final byte kind;

    public ShapeUpdater(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        DelegatingThemeAwareRippleNode rippleNode = this.node;
        switch (kind) {
            case 0: {
                RippleConfiguration rippleConfig = (RippleConfiguration) CompositionLocalConsumerModifierNodeKt.currentValueOf(rippleNode, RippleKt.LocalRippleConfiguration);
                RippleNode ripple = rippleNode.x;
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
                    // The new RippleNode receives a kind-0 ShapeCallback and a kind-1 ShapeUpdater, both
                    // bound to this same node.
                    ShapeUpdater shapeUpdater = new ShapeUpdater((byte) 1);
                    shapeUpdater.node = rippleNode;
                    VarHandle.storeStoreFence();
                    InteractionSource shape = rippleNode.t;
                    boolean z = rippleNode.u;
                    float f = rippleNode.v;
                    kh2 interactionKey = yv1.a;

                    RippleNode quadNode = new RippleNode();
                    quadNode.r = shape;
                    quadNode.s = z;
                    quadNode.t = f;
                    quadNode.u = callback;
                    quadNode.v = shapeUpdater;
                    quadNode.y = 0;
                    quadNode.A = new MutableScatterSet();
                    rippleNode.P0(quadNode);
                    rippleNode.x = quadNode;
                }
                return Unit.INSTANCE;
            }
            default: {
                RippleConfiguration rippleConfig = (RippleConfiguration) CompositionLocalConsumerModifierNodeKt.currentValueOf(rippleNode, RippleKt.LocalRippleConfiguration);
                return RippleDefaults.RippleAlpha;
            }
        }
    }
}
