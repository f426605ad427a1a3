/*
 * Callback on an x41 whose kind byte picks one of three layout steps. Kind 0 resets each child's
 * placement order and checks the f0 value of delegate.p(). It then runs b on that value's E0()
 * with every child's r flag forced to the lookahead's flag, restores the flags afterwards, and
 * calls r0(true) on children left unplaced. Kind 1 hands delegate.A to e on the V0 result of
 * delegate.i.a(). Any other kind picks a placement scope from an outer node, falling back to the
 * owner's scope, and places the lookahead delegate at delegate.q.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LookaheadPlacer implements Function0 {
    public x41 node;
    public final byte kind;

    public LookaheadPlacer(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        MutableScatterSet placedNodes = null;
        jn1 placementScope = null;
        x41 delegate = this.node;
        switch (kind) {
            case 0: {
                ex0 layoutDelegate = delegate.i;
                int i = 0;
                // layoutDelegate.h is reset to 0 every time kind 0 runs, before any child is
                // touched.
                layoutDelegate.h = 0;
                ax0 layoutNode = layoutDelegate.a;
                cb1 children = layoutNode.z();
                Object[] childArray = children.d;
                int childCount = children.f;
                for (int i3 = 0; i3 < childCount; i3++) {
                    x41 child = ((ax0) childArray[i3]).I.q;
                    child.getClass();
                    // Each child's l moves into k, and l is set to Integer.MAX_VALUE. After the
                    // pass, an l still at MAX_VALUE identifies a child that got no new value.
                    child.k = child.l;
                    child.l = Integer.MAX_VALUE;
                    // Only InLayoutBlock is reset to NotUsed, and every other usage value is left
                    // as it is.
                    if (child.m == yw0.InLayoutBlock) {
                        child.m = yw0.NotUsed;
                    }
                }
                cb1 children2 = layoutNode.z();
                Object[] childArray2 = children2.d;
                int childCount2 = children2.f;
                // The getClass calls in this loop only throw NullPointerException when a child or
                // its t is null.
                for (int i5 = 0; i5 < childCount2; i5++) {
                    x41 child = ((ax0) childArray2[i5]).I.q;
                    child.getClass();
                    child.t.getClass();
                }
                jp0 lookahead = delegate.p().f0;
                if (lookahead != null) {
                    ja1 list = (ja1) layoutNode.n();
                    int count = ((cb1) list.e).f;
                    // Children whose r flag is already set are recorded in placedNodes, which is
                    // created only when needed and otherwise stays null. Each child's flag is then
                    // overwritten with lookahead.r.
                    for (int i7 = 0; i7 < count; i7++) {
                        ax0 child = (ax0) list.get(i7);
                        r41 s = child.H.d.V0();
                        if (s != null) {
                            if (s.r) {
                                if (placedNodes == null) {
                                    placedNodes = new MutableScatterSet();
                                }
                                placedNodes.a(child);
                            }
                            s.r = lookahead.r;
                        }
                    }
                    // E0().b() runs while every child's flag equals lookahead.r. The next loop
                    // restores the values saved before the call.
                    lookahead.E0().b();
                    ja1 list2 = (ja1) layoutNode.n();
                    int count2 = ((cb1) list2.e).f;
                    for (int i9 = 0; i9 < count2; i9++) {
                        ax0 child = (ax0) list2.get(i9);
                        // A child ends up true only if it was recorded above. For example, flags
                        // true and false before the call come back as true and false.
                        boolean z2 = placedNodes != null && placedNodes.e(child);
                        r41 s2 = child.H.d.V0();
                        if (s2 != null) {
                            s2.r = z2;
                        }
                    }
                    cb1 children3 = layoutNode.z();
                    Object[] childArray3 = children3.d;
                    int childCount3 = children3.f;
                    for (int i11 = 0; i11 < childCount3; i11++) {
                        x41 child = ((ax0) childArray3[i11]).I.q;
                        child.getClass();
                        int previousIndex = child.k;
                        int placeIndex = child.l;
                        // A changed index that is now MAX_VALUE means the child held a place
                        // before and received none this pass. A child at MAX_VALUE both times is
                        // skipped.
                        if (previousIndex != placeIndex && placeIndex == Integer.MAX_VALUE) {
                            child.r0(true);
                        }
                    }
                    cb1 children4 = layoutNode.z();
                    Object[] childArray4 = children4.d;
                    int childCount4 = children4.f;
                    while (i < childCount4) {
                        x41 child = ((ax0) childArray4[i]).I.q;
                        child.getClass();
                        bx0 transition = child.t;
                        transition.getClass();
                        transition.getClass();
                        i++;
                    }
                } else {
                    // Without lookahead data the branch throws.
                    throw new IllegalStateException("Expected lookahead delegate");
                }
                return unit;
            }
            case 1: {
                f61 coordinator = delegate.i.a().V0();
                coordinator.e(delegate.A);
                return unit;
            }
            default: {
                ex0 layoutDelegate = delegate.i;
                ax0 layoutNode = layoutDelegate.a;
                // When LayoutNodeLayoutDelegateKt.isOutMostLookaheadRoot holds for the node or layoutDelegate.c is set, the scope is read from
                // a().z directly. Otherwise it comes from the V0 result of a().z.
                if (LayoutNodeLayoutDelegateKt.isOutMostLookaheadRoot(layoutNode) || layoutDelegate.c) {
                    r41 outerLookahead = layoutDelegate.a().z;
                    if (outerLookahead != null) {
                        placementScope = outerLookahead.s;
                    }
                } else {
                    ff1 wrapper = layoutDelegate.a().z;
                    if (wrapper != null) {
                        r41 wrapperLookahead = wrapper.V0();
                        if (wrapperLookahead != null) {
                            placementScope = wrapperLookahead.s;
                        }
                    }
                }
                // The owner's placement scope from dx0.a is used only when neither outer source
                // produced one.
                if (placementScope == null) {
                    placementScope = dx0.a(layoutNode).getPlacementScope();
                }
                t41 lookaheadDelegate = layoutDelegate.a().V0();
                lookaheadDelegate.getClass();
                // The lookahead delegate must be non-null, because getClass throws before
                // placement otherwise.
                jn1.j(placementScope, lookaheadDelegate, delegate.q);
                return unit;
            }
        }
    }
}
