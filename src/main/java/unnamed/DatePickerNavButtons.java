/*
 * Implements a two-argument callback whose branch is fixed by the kind byte given at construction.
 * Both branches take a composer and an int flag, emit content only when composer.N accepts the
 * flag's low bits, and otherwise call composer.Q. Kind 0 lays out a previous and a next icon
 * button, each drawn with a vector painter that is built once and cached in a static field of co.
 * Any other kind shows the String held in prevIcon, with a color taken from the DatePickerColors held in
 * nextIcon and chosen by the two boolean fields. The four public fields hold different types per
 * kind, so callers must fill them to match the kind before f runs.
 */
package unnamed;

import android.view.View;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.graphics.vector.PathNode;

import com.raldevex.contactctrl.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DatePickerNavButtons implements Function2 {
    /**
     * For kind 0 this is the Function0 passed to b20.h with the right-arrow painter. For other kinds it
     * is cast to the DatePickerColors that supplies the text colors.
     */
    public Object nextIcon;
    /**
     * For kind 0 this is the Function0 passed to b20.h with the left-arrow painter. For other kinds it
     * is cast to the String that is displayed.
     */
    public Object prevIcon;
    /**
     * For kind 0 this is the boolean argument of the next-month b20.h call. For other kinds it
     * takes precedence over prevEnabled when the color is chosen.
     */
    public boolean nextEnabled;
    public boolean prevEnabled;
    public final byte kind;

    public DatePickerNavButtons(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        byte kind = this.kind;
        Object object = o;
        Object object2 = o2;
        Unit unit = Unit.INSTANCE;
        Modifier.Companion resourceDefaults = Modifier.Companion;
        switch (kind) {
            case 0: {
                ComposerImpl composer = (ComposerImpl) object;
                int intValue = ((Number) object2).intValue();
                // The second argument is true unless the two low bits are exactly binary 10. For
                // example, flag 2 gives false and flag 3 gives true, while bit 0 is passed
                // separately.
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    Function0 scope = (Function0) this.prevIcon;
                    boolean z = this.prevEnabled;
                    Function0 scope2 = (Function0) this.nextIcon;
                    boolean z2 = this.nextEnabled;
                    RowMeasurePolicy contactSpacing = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0);
                    int hashCode = Long.hashCode(composer.T);
                    CompositionLocalMap spacing = composer.l();
                    Modifier typography = ComposedModifierKt.materialize(composer, resourceDefaults);
                    ComposeUiNode.Companion.getClass();
                    composer.Y();
                    // The S flag picks composer.k or composer.h0 before the B calls. The same S
                    // flag also forces the Updater.set call below.
                    if (composer.S) {
                        composer.k();
                    } else {
                        composer.h0();
                    }
                    Updater.set(ComposeUiNode.SetMeasurePolicy, composer, contactSpacing);
                    Updater.set(ComposeUiNode.SetResolvedCompositionLocals, composer, spacing);
                    Function2<View, Integer, Unit> ms1 = ComposeUiNode.SetCompositeKeyHash;
                    // Updater.set runs on the S path, or when the value from composer.K() differs from
                    // the hash of composer.T. An unchanged hash skips it.
                    if (composer.S || !Intrinsics.areEqual(composer.K(), hashCode)) {
                        Updater.set(hashCode, composer, hashCode, ms1);
                    }
                    Updater.set(ComposeUiNode.SetModifier, composer, typography);
                    ImageVector painter = IconCache.keyboardArrowLeft;
                    // The painter is built on the first call and stored in IconCache.keyboardArrowLeft, and later calls
                    // reuse the cached instance. The right arrow below follows the same pattern
                    // with IconCache.keyboardArrowRight.
                    if (painter == null) {
                        ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Filled.KeyboardArrowLeft", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                        int primary = VectorKt.DefaultFillType;

                        SolidColor brush = new SolidColor(Color.Black);
                        ArrayList nodes = new ArrayList(32);
                        nodes.add(new PathNode.MoveTo(15.41F, 16.59F));
                        nodes.add(new PathNode.LineTo(10.83F, 12.0F));
                        nodes.add(new PathNode.RelativeLineTo(4.58F, -4.59F));
                        nodes.add(new PathNode.LineTo(14.0F, 6.0F));
                        nodes.add(new PathNode.RelativeLineTo(-6.0F, 6.0F));
                        nodes.add(new PathNode.RelativeLineTo(6.0F, 6.0F));
                        nodes.add(new PathNode.RelativeLineTo(1.41F, -1.41F));
                        nodes.add(PathNode.Close.INSTANCE);
                        ImageVectorBuilder.addPath(builder, nodes, brush);
                        painter = builder.d();
                        IconCache.keyboardArrowLeft = painter;
                    }
                    // The label comes from R.string.m3c_date_picker_switch_to_previous_month, and
                    // prevEnabled is passed as the boolean argument.
                    b20.h(scope, painter, StringResources_androidKt.stringResource(R.string.m3c_date_picker_switch_to_previous_month, composer), null, z, composer, 0, 8);
                    ImageVector painter2 = IconCache.keyboardArrowRight;
                    if (painter2 == null) {
                        ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Filled.KeyboardArrowRight", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                        int primary = VectorKt.DefaultFillType;

                        SolidColor brush = new SolidColor(Color.Black);
                        ArrayList nodes = new ArrayList(32);
                        nodes.add(new PathNode.MoveTo(8.59F, 16.59F));
                        nodes.add(new PathNode.LineTo(13.17F, 12.0F));
                        nodes.add(new PathNode.LineTo(8.59F, 7.41F));
                        nodes.add(new PathNode.LineTo(10.0F, 6.0F));
                        nodes.add(new PathNode.RelativeLineTo(6.0F, 6.0F));
                        nodes.add(new PathNode.RelativeLineTo(-6.0F, 6.0F));
                        nodes.add(new PathNode.RelativeLineTo(-1.41F, -1.41F));
                        nodes.add(PathNode.Close.INSTANCE);
                        ImageVectorBuilder.addPath(builder, nodes, brush);
                        painter2 = builder.d();
                        IconCache.keyboardArrowRight = painter2;
                    }
                    b20.h(scope2, painter2, StringResources_androidKt.stringResource(R.string.m3c_date_picker_switch_to_next_month, composer), null, z2, composer, 0, 8);
                    composer.p(true);
                } else {
                    composer.Q();
                }
                return unit;
            }
            // Every kind other than 0 takes this branch. It uses the Alignment.Center alignment, BoxKt.maybeCachedBoxMeasurePolicy and a
            // z42.b variant of Modifier.Companion at alpha 1.0.
            default: {
                ComposerImpl composer = (ComposerImpl) object;
                int intValue = ((Number) object2).intValue();
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    Modifier withAlpha = z42.b(resourceDefaults, 1.0F);
                    int center = Alignment.Center;
                    String str = (String) this.prevIcon;
                    DatePickerColors colors = (DatePickerColors) this.nextIcon;
                    boolean z = this.prevEnabled;
                    boolean z2 = this.nextEnabled;
                    MeasurePolicy c = BoxKt.maybeCachedBoxMeasurePolicy(center, false);
                    int hashCode = Long.hashCode(composer.T);
                    CompositionLocalMap spacing = composer.l();
                    Modifier typography = ComposedModifierKt.materialize(composer, withAlpha);
                    ComposeUiNode.Companion.getClass();
                    composer.Y();
                    if (composer.S) {
                        composer.k();
                    } else {
                        composer.h0();
                    }
                    Updater.set(ComposeUiNode.SetMeasurePolicy, composer, c);
                    Updater.set(ComposeUiNode.SetResolvedCompositionLocals, composer, spacing);
                    Function2<View, Integer, Unit> ms1 = ComposeUiNode.SetCompositeKeyHash;
                    if (composer.S || !Intrinsics.areEqual(composer.K(), hashCode)) {
                        Updater.set(hashCode, composer, hashCode, ms1);
                    }
                    Updater.set(ComposeUiNode.SetModifier, composer, typography);
                    // When composer.K returns the marker Composer.Empty, a MessageConfig of kind 19 is
                    // created and stored with e0. Later passes then get the same instance back
                    // instead of a new one.
                    Object tag = composer.K();
                    if (tag == Composer.Companion.getEmpty()) {
                        tag = new MessageConfig((byte) 19);
                        composer.e0(tag);
                    }
                    // The color is picked by the two flags. nextEnabled true gives the selected
                    // year color whatever prevEnabled is; only prevEnabled true gives the current
                    // year color; both false give the plain one. The chosen color goes through
                    // animateColorAsState, and the value of its current state is passed to Text.
                    TextKt.Text(str, SemanticsModifierKt.clearAndSetSemantics(resourceDefaults, (Function1) tag), ((Color) SingleValueAnimationKt.animateColorAsState(z2 ? colors.selectedYearContentColor : z ? colors.currentYearContentColor : colors.yearContentColor, MotionSchemeKt.value(MotionSchemeKeyTokens.DefaultEffects, composer), null, composer, 0, 12).getValue()).value, 0L, 0L, TextAlign.box(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 261112);
                    composer.p(true);
                } else {
                    composer.Q();
                }
                return unit;
            }
        }
    }
}
