/*
 * A Function1 whose behavior depends on kind, with the three Object fields holding different
 * types for each kind. Kind 0 runs during a derived-state calculation and records how deep each
 * state object read lies in the dependency chain. Kind 1 lays out text for a node and places it.
 * Any other kind places an array of nodes at precomputed positions. The caller must fill the
 * fields with the types that kind casts to before invoke runs.
 */
package unnamed;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.runtime.snapshots.StateObject;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StateCalculationLambda implements Function1 {

    public final byte kind;

    public StateCalculationLambda(byte kind) {
        this.kind = kind;
    }

    /**
     * Kind 0 expects DerivedStateObject, ObserverState and IntIndexMap. Kind 1 expects
     * TextLayoutRequest, LayoutContext and PlaceableNode. Other kinds expect a PlaceableNode
     * array, an Arranger and an int array. index is, in the same order, the depth base, the layout
     * index, and the cross-axis size.
     */
    public Object stateObject;
    public Object readObserverState;
    public Object changedObjects;
    public int index;

    @Override
    public final Object invoke(Object placeable) {

        switch (this.kind) {

            case 0: {

                DerivedStateObject AndroidComposeViewA11yDelegateCompat = ((DerivedStateObject) this.stateObject);
                ObserverState semanticsUtilsInterface = (ObserverState) this.readObserverState;
                IntIndexMap l2s = (IntIndexMap) this.changedObjects;
                Object result = Unit.INSTANCE;

                // When the calculation reads its own state object, it logs a warning and returns
                // null instead of Unit.
                if (placeable != AndroidComposeViewA11yDelegateCompat) {
                    if (placeable instanceof StateObject) {
                        // Only StateObject reads are recorded, and each keeps the
                        // smallest depth seen. For example, with count 5 and index 2 the depth is
                        // 3. An entry that already holds 1 keeps 1, and an absent entry compares
                        // against MAX_VALUE and stores 3.
                        int depth = semanticsUtilsInterface.count - this.index;
                        int slot = l2s.indexOf(placeable);
                        int previous;
                        if (slot >= 0) {
                            previous = l2s.values[slot];
                        } else {
                            previous = Integer.MAX_VALUE;
                        }

                        l2s.put(Math.min(depth, previous), placeable);
                    }
                } else {
                    CoroutineLog.warn("A derived state calculation cannot read itself");
                    result = null;
                }

                return result;
            }

            case 1: {

                TextLayoutRequest nat2uni = ((TextLayoutRequest) this.stateObject);
                LayoutContext topLevelSemanticsProvider = (LayoutContext) this.readObserverState;
                PlaceableNode placeableMutators = (PlaceableNode) this.changedObjects;

                PlacementScope ReceiveChannel = (PlacementScope) placeable;

                int width = nat2uni.width;
                TextRenderer topLevelAction = nat2uni.renderer;
                TransformedText keyShortcutHint = nat2uni.textStyle;

                // The provider may return null, and the layout then runs with a null font family.
                ResolvedFont resolvedFont = (ResolvedFont) nat2uni.provider.get();
                TextLayoutResult fontFamily;
                if (resolvedFont != null) {
                    fontFamily = resolvedFont.family;
                } else {
                    fontFamily = null;
                }

                boolean isRtl;
                if (topLevelSemanticsProvider.getLayoutDirection() == LayoutDirection.Rtl) {
                    isRtl = true;
                } else {
                    isRtl = false;
                }

                // The text is laid out at the node's measuredWidth, then the renderer lays out
                // that result horizontally using index and the same width.
                TextLayout layoutResult = ViewUtils.layoutText(ReceiveChannel, width, keyShortcutHint, fontFamily, isRtl, placeableMutators.measuredWidth);
                TextLayout b4 = layoutResult;
                topLevelAction.layout(Orientation.Horizontal, b4, this.index, placeableMutators.measuredWidth);

                // The x offset is the rounded negative of the layout height. For example, a height
                // of 12.6 gives Math.round(-12.6) = -13, and y stays 0.
                int offsetX = Math.round(-topLevelAction.layoutInfo.height());
                PlacementScope.applyLayout(ReceiveChannel, placeableMutators, offsetX, 0);
                return Unit.INSTANCE;
            }

            default:
                PlacementScope ReceiveChannel = (PlacementScope) placeable;

                PlaceableNode[] vector3d = (PlaceableNode[]) this.stateObject;
                Arranger placeableRemover = (Arranger) this.readObserverState;

                int crossAxisSize = this.index;

                int[] calculate = (int[]) this.changedObjects;
                int position = 0;
                int length = vector3d.length;

                for(int i = 0; i < length; ++i) {
                    PlaceableNode mapIterator = vector3d[i];
                    // position advances with i, so index equals i. calculate must therefore be at
                    // least as long as the node array.
                    int index = position++;
                    PlaceableNode collection = mapIterator;
                    Object container = mapIterator.parentData();

                    LayoutData matrixHolder;
                    // A node whose parent data is a LayoutData with a nodeLayout is measured by
                    // that layout's measurer, in Ltr direction. All other nodes use the arranger's
                    // fallback measurer. Both are measured at crossAxisSize.
                    if (container instanceof LayoutData) {
                        matrixHolder = (LayoutData) container;
                    } else {
                        matrixHolder = null;
                    }

                    NodeLayout AnchoredDraggableState;
                    if (matrixHolder != null) {
                        AnchoredDraggableState = matrixHolder.nodeLayout;
                    } else {
                        AnchoredDraggableState = null;
                    }

                    int i2;
                    if (AnchoredDraggableState != null) {
                        int sortKey = collection.sortKey;
                        LayoutDirection b1 = LayoutDirection.Ltr;
                        i2 = AnchoredDraggableState.measurer.measure(sortKey, crossAxisSize, b1);
                    } else {
                        int sortKey = collection.sortKey;
                        i2 = placeableRemover.fallbackMeasurer.measure(sortKey, crossAxisSize);
                    }

                    int i3 = calculate[index];

                    // The precomputed position from calculate is passed first and the measured
                    // value second.
                    PlacementScope.place(ReceiveChannel, collection, i3, i2);
                }

                return Unit.INSTANCE;

        }

    }
}
