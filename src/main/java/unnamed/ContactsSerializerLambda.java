/*
 * R8 merged several serializer-making lambdas into one class chosen by a kind byte. Only the kinds
 * built here are kept: the lazy ObjectSerializer of the route objects ContactsRoute and
 * DuplicatesRoute.
 */
package unnamed;

import java.lang.annotation.Annotation;

import com.raldevex.contactctrl.ui.nav.ContactsRoute;
import com.raldevex.contactctrl.ui.nav.DuplicatesRoute;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ObjectSerializer;

public final class ContactsSerializerLambda implements Function0<KSerializer<?>> {
    private final byte kind;

    public ContactsSerializerLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public KSerializer<?> invoke() {
        switch (kind) {
            case 21:
                return new ObjectSerializer<>("com.raldevex.contactctrl.ui.nav.ContactsRoute", ContactsRoute.INSTANCE, new Annotation[0]);
            case 29:
                return new ObjectSerializer<>("com.raldevex.contactctrl.ui.nav.DuplicatesRoute", DuplicatesRoute.INSTANCE, new Annotation[0]);
            default:
                throw new IllegalArgumentException("ContactsSerializerLambda kind " + kind);
        }
    }
}
