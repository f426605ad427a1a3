/*
 * Maps a ScrollPhase to a packed offset value, with the mapping chosen by variant. Variant 0
 * passes deltaOffset through the start-side or end-side source mapper. Variant 1 reads a distance
 * from the start or end bounds mapper. Any other variant computes a combined anchor-alignment
 * offset. Every branch reads scrollController's start and end sides and wraps its result as a
 * ScrollPosition or ScrollDistance. A phase ordinal other than 0, 1 or 2 goes to
 * Logger.unreachable and returns null.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ScrollOffsetMapper extends Lambda<Object> implements Function1<Object, Object> {
    /**
     * 0 yields a ScrollPosition; 1 and every other value yield a ScrollDistance.
     */
    public final byte variant;
    public final TransitionNode scrollController;
    /**
     * Packed input given to each mapper; in the default variant it is also the full size used for
     * alignment.
     */
    public final long deltaOffset;

    public ScrollOffsetMapper(TransitionNode scrollController, long deltaOffset, byte variant) {
        super(1);
        this.variant = variant;
        this.scrollController = scrollController;
        this.deltaOffset = deltaOffset;
    }

    @Override
    public final Object invoke(Object obj) {
        byte variant = this.variant;
        long value = this.deltaOffset;
        // Starts at zero, so any path that never assigns it produces a distance of zero.
        long result = 0L;
        Object mapped = null;
        TransitionNode scrollController = this.scrollController;
        switch (variant) {
            case 0: {
                int ordinal = ((ScrollPhase) obj).ordinal();
                // Ordinal 0 uses the start side's source and ordinal 2 the end side's; ordinal 1
                // returns deltaOffset unchanged.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            Logger.unreachable();
                            return mapped;
                        }
                        OffsetSource offsetSource = scrollController.end.side.source;
                        if (offsetSource != null) {
                            Function1 contentSpec = offsetSource.mapper;
                            if (contentSpec != null) {
                                // The mapper takes and returns boxed positions, so the packed long
                                // is wrapped before the call and unwrapped after it.
                                value = ((ScrollPosition) contentSpec.invoke(ScrollPosition.of(value))).packed;
                            }
                        }
                    }
                } else {
                    OffsetSource offsetSource = scrollController.start.side.source;
                    if (offsetSource != null) {
                        Function1 contentSpec = offsetSource.mapper;
                        if (contentSpec != null) {
                            value = ((ScrollPosition) contentSpec.invoke(ScrollPosition.of(value))).packed;
                        }
                    }
                }
                mapped = ScrollPosition.of(value);
                return mapped;
            }
            case 1: {
                ScrollPhase phase = (ScrollPhase) obj;
                // PostExit with no end bounds returns limit.value directly, and neither mapper is
                // consulted.
                if (phase == ScrollPhase.PostExit && scrollController.end.side.bounds == null) {
                    result = scrollController.limit.value;
                } else {
                    OffsetBounds startBounds = scrollController.start.side.bounds;
                    Function1 startMapper;
                    long startOffset;
                    // Both offsets are computed before the phase is examined, so both mappers run
                    // even though only one result is used; a missing bounds or mapper counts as 0.
                    if (startBounds != null && (startMapper = startBounds.mapper) != null) {
                        startOffset = ((ScrollDistance) startMapper.invoke(ScrollPosition.of(value))).packed;
                    } else {
                        startOffset = 0L;
                    }
                    OffsetBounds endBounds = scrollController.end.side.bounds;
                    Function1 endMapper;
                    long endOffset;
                    if (endBounds != null && (endMapper = endBounds.mapper) != null) {
                        endOffset = ((ScrollDistance) endMapper.invoke(ScrollPosition.of(value))).packed;
                    } else {
                        endOffset = 0L;
                    }
                    int ordinal = phase.ordinal();
                    // Ordinal 0 picks startOffset, ordinal 2 picks endOffset, and ordinal 1 keeps
                    // result at 0.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                Logger.unreachable();
                                return mapped;
                            }
                            result = endOffset;
                        }
                    } else {
                        result = startOffset;
                    }
                }
                mapped = ScrollDistance.of(result);
                return mapped;
            }
            default: {
                ScrollPhase phase = (ScrollPhase) obj;
                // Requires both anchors to be present and different; when they are equal or either
                // is null, the distance stays 0.
                if (scrollController.pinnedAnchor != null && scrollController.currentAnchor() != null
                        && !Intrinsics.areEqual(scrollController.pinnedAnchor, scrollController.currentAnchor())) {
                    int ordinal = phase.ordinal();
                    // Only ordinal 2 computes an offset; ordinals 0 and 1 fall through to a zero
                    // distance.
                    if (ordinal != 0 && ordinal != 1) {
                        if (ordinal != 2) {
                            Logger.unreachable();
                            return mapped;
                        }
                        OffsetSource offsetSource = scrollController.end.side.source;
                        if (offsetSource != null) {
                            Function1 contentSpec = offsetSource.mapper;
                            long fullSize = this.deltaOffset;
                            long targetSize = ((ScrollPosition) contentSpec.invoke(ScrollPosition.of(fullSize))).packed;
                            Anchor currentAnchor = scrollController.currentAnchor();
                            LayoutDirection direction = LayoutDirection.Ltr;
                            // The result is the current anchor's alignment of targetSize within
                            // fullSize plus the pinned anchor's alignment of the same sizes, both
                            // taken left-to-right.
                            long currentOffset = ((AnchorImpl) currentAnchor).align(fullSize, targetSize, direction);
                            Anchor pinnedAnchor = scrollController.pinnedAnchor;
                            result = ScrollDistance.plus(currentOffset, pinnedAnchor.align(fullSize, targetSize, direction));
                        }
                    }
                }
                mapped = ScrollDistance.of(result);
                return mapped;
            }
        }
    }
}
