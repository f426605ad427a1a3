/*
 * R8 merged several serializer-making lambdas into one class chosen by a kind byte. Only the kinds
 * built here are kept: the lazy ObjectSerializer of the route objects FavouritesRoute and
 * LabelsRoute.
 */
package unnamed;

import java.lang.annotation.Annotation;

import com.raldevex.contactctrl.ui.nav.FavouritesRoute;
import com.raldevex.contactctrl.ui.nav.LabelsRoute;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ObjectSerializer;

public final class FavouritesSerializerLambda implements Function0<KSerializer<?>> {
    private final byte kind;

    public FavouritesSerializerLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public KSerializer<?> invoke() {
        switch (kind) {
            case 0:
                return new ObjectSerializer<>("com.raldevex.contactctrl.ui.nav.FavouritesRoute", FavouritesRoute.INSTANCE, new Annotation[0]);
            case 14:
                return new ObjectSerializer<>("com.raldevex.contactctrl.ui.nav.LabelsRoute", LabelsRoute.INSTANCE, new Annotation[0]);
            default:
                throw new IllegalArgumentException("FavouritesSerializerLambda kind " + kind);
        }
    }
}
