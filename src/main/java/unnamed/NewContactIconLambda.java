/*
 * A composable lambda whose behavior is chosen by kind. Kind 0 copies viewModel, onClick and
 * conversationCallbacks into a new kind-1 instance, wraps it with ComposableLambdaKt.rememberComposableLambda and
 * composes it through ComposeRunner.compose. Kind 1 draws an icon button labelled with the
 * new_contact string. It uses a person-add vector icon that is cached in a static field, and its
 * click handler is a Config remembered for the same three values. The three fields are assigned
 * after construction and must be set before invoke runs.
 */
package unnamed;

import com.raldevex.contactctrl.R;

import java.lang.invoke.VarHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class NewContactIconLambda implements Function3 {
    /**
     * 0 selects the wrapping branch; every other value renders the button.
     */
    public final byte kind;

    public NewContactIconLambda(byte kind) {
        this.kind = kind;
    }

    /**
     * Assigned by the creator after construction. Kind 0 copies them into the inner lambda, and
     * kind 1 copies them into the remembered Config.
     */
    public AppContainer viewModel;
    public Contact onClick;
    public ContactListener conversationCallbacks;

    @Override
    public final Object invoke(Object iconButton, Object adaptiveColumn, Object adaptive) {
        switch (this.kind) {

            case 0: {
                Composer composer = (Composer) adaptiveColumn;
                int adaptiveWrap = (Integer) adaptive;
                int columnScopeInstance = adaptiveWrap;

                AppContainer viewModel = this.viewModel;
                Contact onClick = this.onClick;
                ContactListener conversationCallbacks = this.conversationCallbacks;
                Composer awaitUnit = composer;
                // The composer decides from the change flags whether this group has to run. When
                // it doesn't, skipToGroupEnd keeps the earlier output. For example, flags equal to
                // 16 make the second argument false.
                if (awaitUnit.shouldExecute(columnScopeInstance & 1, (columnScopeInstance & 17) != 16)) {

                    NewContactIconLambda AdaptiveColumn = new NewContactIconLambda((byte) 1);
                    AdaptiveColumn.viewModel = viewModel;
                    AdaptiveColumn.onClick = onClick;
                    AdaptiveColumn.conversationCallbacks = conversationCallbacks;
                    // Orders the three field writes before the lambda reference is handed on, so
                    // code that later reads that reference sees the fields already set.
                    VarHandle.storeStoreFence();
                    ComposableLambdaImpl composableLambda = ComposableLambdaKt.rememberComposableLambda(-1895470530, AdaptiveColumn, composer);

                    ComposeRunner.compose(null, null, null, composableLambda, composer, 3072, 7);
                } else {
                    awaitUnit.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

            default: {
                Composer composer4 = (Composer) adaptiveColumn;
                int composer5 = (Integer) adaptive;
                int columnScopeInstance2 = composer5;

                Composer otherwise = composer4;

                if (otherwise.shouldExecute(columnScopeInstance2 & 1, (columnScopeInstance2 & 17) != 16)) {

                    // The label is read through the composer, so it follows the current resources;
                    // it is also used as the button's text.
                    String localizedString = StringResources_androidKt.stringResource(R.string.new_contact, otherwise);

                    // The icon is built once and cached.
                    ImageVector ic_person_add = IconCache.personAdd;
                    if (ic_person_add == null) {
                        String name = "Outlined.PersonAdd";
                        float defaultWidth = 24.0f;
                        float defaultHeight = 24.0f;
                        float viewportWidth = 24.0f;
                        float viewportHeight = 24.0f;
                        long tintColor = 0;
                        int tintBlendMode = 0;
                        boolean autoMirror = false;

                        // The default size and the viewport are both 24 by 24, so the path
                        // coordinates below are in the same units as the icon's size.
                        ImageVectorBuilder DECODER = new ImageVectorBuilder(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, tintColor, tintBlendMode, autoMirror, 96);
                        int tmpType = VectorKt.DefaultFillType;

                        SolidColor solidColor = new SolidColor(Color.Black);

                        PathBuilder pathBuilder = new PathBuilder();

                        // Five closed subpaths follow, all added as one path and filled with a
                        // single black SolidColor.
                        pathBuilder.moveTo(15.0F, 12.0F);
                        pathBuilder.curveToRelative(2.21F, 0.0F, 4.0F, -1.79F, 4.0F, -4.0F);
                        pathBuilder.reflectiveCurveToRelative(-1.79F, -4.0F, -4.0F, -4.0F);
                        pathBuilder.reflectiveCurveToRelative(-4.0F, 1.79F, -4.0F, 4.0F);
                        pathBuilder.reflectiveCurveToRelative(1.79F, 4.0F, 4.0F, 4.0F);
                        pathBuilder.close();

                        pathBuilder.moveTo(15.0F, 6.0F);
                        pathBuilder.curveToRelative(1.1F, 0.0F, 2.0F, 0.9F, 2.0F, 2.0F);
                        pathBuilder.reflectiveCurveToRelative(-0.9F, 2.0F, -2.0F, 2.0F);
                        pathBuilder.reflectiveCurveToRelative(-2.0F, -0.9F, -2.0F, -2.0F);
                        pathBuilder.reflectiveCurveToRelative(0.9F, -2.0F, 2.0F, -2.0F);
                        pathBuilder.close();

                        pathBuilder.moveTo(15.0F, 14.0F);
                        pathBuilder.curveToRelative(-2.67F, 0.0F, -8.0F, 1.34F, -8.0F, 4.0F);
                        pathBuilder.verticalLineToRelative(2.0F);
                        pathBuilder.horizontalLineToRelative(16.0F);
                        pathBuilder.verticalLineToRelative(-2.0F);
                        pathBuilder.curveToRelative(0.0F, -2.66F, -5.33F, -4.0F, -8.0F, -4.0F);
                        pathBuilder.close();

                        pathBuilder.moveTo(9.0F, 18.0F);
                        pathBuilder.curveToRelative(0.22F, -0.72F, 3.31F, -2.0F, 6.0F, -2.0F);
                        pathBuilder.curveToRelative(2.7F, 0.0F, 5.8F, 1.29F, 6.0F, 2.0F);
                        pathBuilder.lineTo(9.0F, 18.0F);
                        pathBuilder.close();

                        pathBuilder.moveTo(6.0F, 15.0F);
                        pathBuilder.verticalLineToRelative(-3.0F);
                        pathBuilder.horizontalLineToRelative(3.0F);
                        pathBuilder.verticalLineToRelative(-2.0F);
                        pathBuilder.lineTo(6.0F, 10.0F);
                        pathBuilder.lineTo(6.0F, 7.0F);
                        pathBuilder.lineTo(4.0F, 7.0F);
                        pathBuilder.verticalLineToRelative(3.0F);
                        pathBuilder.lineTo(1.0F, 10.0F);
                        pathBuilder.verticalLineToRelative(2.0F);
                        pathBuilder.horizontalLineToRelative(3.0F);
                        pathBuilder.verticalLineToRelative(3.0F);
                        pathBuilder.close();

                        // The accumulated nodes become one path of the builder. The built vector
                        // is then stored in the cache so that this block does not run again.
                        PathNodeList rawPath = pathBuilder.pathNodes;
                        ImageVectorBuilder.addPath(DECODER, rawPath, solidColor);
                        ic_person_add = DECODER.build();
                        IconCache.personAdd = ic_person_add;
                    }

                    // The bitwise | makes all three changed calls run, so the composer records
                    // every current value. With || the later calls would be skipped once an
                    // earlier one returned true.
                    boolean fingerprint = (otherwise.changed(this.viewModel)
                            | otherwise.changed(this.onClick)
                            | otherwise.changed(this.conversationCallbacks));
                    Object kOSMap = otherwise.rememberedValue();
                    // A new Config is made when any of the three values changed, or when nothing
                    // has been remembered yet (EMPTY). Otherwise the earlier Config is reused, so
                    // the button gets the same click object across recompositions.
                    if (fingerprint || kOSMap == Composer.Companion.getEmpty()) {

                        kOSMap = new Config((byte) 0);

                        Config AdaptiveButton = (Config) kOSMap;
                        AdaptiveButton.viewModel = this.viewModel;
                        AdaptiveButton.onClick = this.onClick;
                        AdaptiveButton.conversationCallbacks = this.conversationCallbacks;

                        // Publishes the Config's fields before it is stored as the remembered
                        // value.
                        VarHandle.storeStoreFence();
                        otherwise.updateRememberedValue(kOSMap);
                    }

                    // Passes the label, the cached icon, an enabled flag of true and the Config as
                    // the click Function0 to ComposeRunner.iconButton.
                    ComposeRunner.iconButton(localizedString, null, ic_person_add, 0L, 0L, true, null, (Function0) kOSMap, null, otherwise, 196608, 346);
                } else {
                    otherwise.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
