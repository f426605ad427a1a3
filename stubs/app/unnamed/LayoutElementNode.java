/* Stand-in for foundation ScrollingContainerNode as LayoutNodeElement creates and updates it: its eight settings. */
package unnamed;

public final class LayoutElementNode extends ElementNode {
    public ScrollModel state;
    public LayoutAxis orientation;
    public boolean enabled;
    public FlingSpec behavior;
    public InteractionTracker interactions;
    public ScrollSpec spec;
    public boolean reversed;
    public PlacementSpec placement;

    // Argument order as LayoutNodeElement.update passes it: reversed before enabled.
    public void update(PlacementSpec placement, FlingSpec behavior, InteractionTracker interactions,
            LayoutAxis orientation, ScrollModel state, ScrollSpec spec, boolean reversed, boolean enabled) {
        this.placement = placement;
        this.behavior = behavior;
        this.interactions = interactions;
        this.orientation = orientation;
        this.state = state;
        this.spec = spec;
        this.reversed = reversed;
        this.enabled = enabled;
    }
}
