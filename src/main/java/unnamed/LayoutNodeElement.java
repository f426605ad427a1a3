/*
 * Immutable set of scroll-layout settings that creates a LayoutElementNode and later pushes new
 * values into an existing one. equals and hashCode cover all eight fields, so elements built from
 * equal settings compare equal.
 */
package unnamed;

final class LayoutNodeElement extends NodeElement {
    public final ScrollModel state;
    public final LayoutAxis orientation;
    public final boolean enabled;
    public final FlingSpec behavior;
    public final InteractionTracker interactions;
    public final ScrollSpec spec;
    public final boolean reversed;
    public final PlacementSpec placement;

    public LayoutNodeElement(PlacementSpec placement, FlingSpec behavior, InteractionTracker interactions,
            LayoutAxis orientation, ScrollModel state, ScrollSpec spec, boolean enabled, boolean reversed) {
        this.state = state;
        this.orientation = orientation;
        this.enabled = enabled;
        this.behavior = behavior;
        this.interactions = interactions;
        this.spec = spec;
        this.reversed = reversed;
        this.placement = placement;
    }

    /**
     * Requires the exact same class. state must be non-null because its equals is called directly,
     * orientation is compared by identity, and the nullable fields go through Equality.areEqual.
     */
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o != null) {
                Class otherClass = o.getClass();
                if (LayoutNodeElement.class == otherClass) {
                    LayoutNodeElement other = (LayoutNodeElement) o;
                    if (state.equals(other.state) && orientation == other.orientation && this.enabled == other.enabled
                            && Equality.areEqual(behavior, other.behavior)
                            && Equality.areEqual(interactions, other.interactions)
                            && Equality.areEqual(spec, other.spec) && reversed == other.reversed
                            && Equality.areEqual(placement, other.placement)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final ElementNode create() {
        LayoutElementNode node = new LayoutElementNode();
        node.state = state;
        node.orientation = orientation;
        node.enabled = enabled;
        node.behavior = behavior;
        node.interactions = interactions;
        node.spec = spec;
        node.reversed = reversed;
        node.placement = placement;
        return node;
    }

    @Override
    public final void update(ElementNode node) {
        // A node of any other type throws ClassCastException here.
        LayoutElementNode layoutNode = (LayoutElementNode) node;
        InteractionTracker interactions = this.interactions;
        ScrollSpec spec = this.spec;
        // The node's update takes reversed before enabled, the opposite of this constructor's
        // order, so keep the two booleans in this order when editing.
        layoutNode.update(placement, behavior, interactions, orientation, state, spec, reversed, enabled);
    }

    @Override
    public final int hashCode() {
        // state and orientation must be non-null here too; the three nullable object fields hash
        // to 0 when null.
        int stateHash = state.hashCode() * 31;
        int orientationHash = (orientation.hashCode() + stateHash) * 31;
        // After enabled, a fixed 1237 term that no field feeds is mixed in, and reversed is later
        // folded in by StringFormat.combineHash.
        int enabledHash = ((Boolean.hashCode(enabled) + orientationHash) * 31 + 1237) * 31;
        FlingSpec behavior = this.behavior;
        int behaviorHash = (enabledHash + (behavior != null ? behavior.hashCode() : 0)) * 31;
        InteractionTracker interactions = this.interactions;
        int interactionsHash = (behaviorHash + (interactions != null ? interactions.hashCode() : 0)) * 31;
        ScrollSpec spec = this.spec;
        int partialHash = StringFormat.hashWithBoolean((interactionsHash + (spec != null ? spec.hashCode() : 0)) * 31, 31, reversed);
        PlacementSpec placement = this.placement;
        return partialHash + (placement != null ? placement.hashCode() : 0);
    }
}
