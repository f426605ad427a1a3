/*
 * R8 merged several lambdas into one class chosen by a kind byte. Only kind 17 is built here: the
 * Json behind SettingsBackup.json. It encodes defaults so that an exported file carries its format
 * tag and version (the serializer leaves out values equal to their defaults otherwise), and it
 * ignores keys this version does not know.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public final class ByteTag implements Function0<Object>, Function1<Object, Object> {
    private final byte kind;

    public ByteTag(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 17) {
            return JsonKt.Json(Json.Default, builder -> {
                builder.setEncodeDefaults(true);
                builder.setIgnoreUnknownKeys(true);
                return Unit.INSTANCE;
            });
        }
        throw new IllegalArgumentException("ByteTag kind " + kind);
    }

    // Kind 1 is the AutoSaver restore lambda { it } (DefaultPolicyHolder).
    @Override
    public Object invoke(Object value) {
        return value;
    }
}
