/*
 * R8 merged several serializer-making lambdas into one class chosen by a kind byte. Only the kinds
 * built here are kept: the lazy ObjectSerializer of the route object YouRoute.
 */
package unnamed;

import java.lang.annotation.Annotation;

import com.raldevex.contactctrl.ui.nav.YouRoute;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ObjectSerializer;

public final class YouSerializerLambda implements Function0<KSerializer<?>> {
    private final byte kind;

    public YouSerializerLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public KSerializer<?> invoke() {
        switch (kind) {
            case 3:
                return new ObjectSerializer<>("com.raldevex.contactctrl.ui.nav.YouRoute", YouRoute.INSTANCE, new Annotation[0]);
            default:
                throw new IllegalArgumentException("YouSerializerLambda kind " + kind);
        }
    }
}
