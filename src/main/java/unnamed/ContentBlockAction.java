/*
 * Callback that renders a content block through ContentBlocks.render from its ten stored fields
 * and the composer it is given, and returns UnitValue. It ignores its second argument and always
 * passes ChangedFlags.update of the fixed value 1769473, so no change information from the caller
 * reaches the render.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentBlockAction implements Function2 {
    public BlockContent content;
    public BlockState state;
    public BlockStyle style;
    public BlockShape shape;
    public BlockColors colors;
    public BlockBorder border;
    public BlockSpacing spacing;
    public boolean enabled;
    public PlacementSpec placement;
    public Function1 action;

    @Override
    public final Object invoke(Object composer, Object changedArgument) {
        BlockContent content = this.content;
        BlockState state = this.state;
        BlockStyle style = this.style;
        BlockShape shape = this.shape;
        BlockColors colors = this.colors;
        BlockBorder border = this.border;
        BlockSpacing spacing = this.spacing;
        boolean enabled = this.enabled;
        PlacementSpec placement = this.placement;
        Function1 action = this.action;
        Composer uiComposer = (Composer) composer;
        ContentBlocks.render(content, state, style, shape, colors, border, spacing, enabled, placement, action, uiComposer,
                ChangedFlags.update(1769473));
        return UnitValue.INSTANCE;
    }
}
