/*
 * R8 merged several serializer-making lambdas into one class chosen by a kind byte. Only the kinds
 * built here are kept: the lazy ObjectSerializer of the route objects PrivateRoute and
 * SettingsRoute.
 */
package unnamed;

import java.lang.annotation.Annotation;

import com.raldevex.contactctrl.ui.nav.PrivateRoute;
import com.raldevex.contactctrl.ui.nav.SettingsRoute;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ObjectSerializer;

public final class PrivateSerializerLambda implements Function0<KSerializer<?>> {
    private final byte kind;

    public PrivateSerializerLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public KSerializer<?> invoke() {
        switch (kind) {
            case 14:
                return new ObjectSerializer<>("com.raldevex.contactctrl.ui.nav.PrivateRoute", PrivateRoute.INSTANCE, new Annotation[0]);
            case 21:
                return new ObjectSerializer<>("com.raldevex.contactctrl.ui.nav.SettingsRoute", SettingsRoute.INSTANCE, new Annotation[0]);
            default:
                throw new IllegalArgumentException("PrivateSerializerLambda kind " + kind);
        }
    }
}
