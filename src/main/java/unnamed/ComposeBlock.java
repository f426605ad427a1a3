/*
 * Two-argument composable block whose variant picks what it renders. Variant 0 provides a local
 * value and shows content in a colour taken from a state chosen by enabled and selected. Any other
 * variant renders a toggle from the same four fields. Both variants skip the group when the
 * composer reports that nothing has to run.
 */
package unnamed;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeBlock implements Function2 {
    public boolean selected;
    public boolean enabled;
    /**
     * style, spec and content are untyped and are cast differently by each variant.
     */
    public Object style;
    public Object spec;
    public Object content;
    public final byte variant;

    public ComposeBlock(byte variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte variant = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // When the composer says the body need not run, the group is skipped, so earlier
                // output stays in place.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    TextStyle provideLocals = LocalProvider.provide(LocalSlots.SLOT, composer);
                    ButtonStyles styles = (ButtonStyles) this.style;
                    boolean selected = this.selected;
                    // A disabled block uses styles.primary; an enabled and selected block uses
                    // styles.secondary; an enabled but unselected block uses styles.disabled.
                    Color buttonState = (Color) SingleValueAnimationKt.animateColorAsState(!enabled ? styles.primary : selected ? styles.secondary : styles.disabled, (AnimationSpec) spec, null, composer, 0, 12).getValue();
                    ResultUtils.show(buttonState.value, provideLocals, (Function2) content, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // Passes selected and enabled through, with style as the interaction source,
                    // spec as the colours and content as the shape; the remaining arguments are
                    // fixed.
                    BirthdayReminderManager.INSTANCE_KIND_0.renderToggle(this.selected, enabled, (InteractionSource) this.style, null, (TextFieldColorSet) spec, (Shape) content, 0.0f, 0.0f, composer, 100663296, 200);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
