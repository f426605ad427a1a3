/*
 * Argument type for enum values, stored in a Bundle as Serializable. Reading returns null for any
 * stored value that is not Serializable, and writing casts through q before putSerializable.
 * Parsing matches r's constants by name ignoring case, maps the literal "null" to null and throws
 * for an unknown name. Equality and hash depend only on q.
 */
package unnamed;

import android.os.Bundle;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class EnumType extends NavType {
    public Class q;
    public Class r;

    public EnumType(boolean isNullableAllowed) {
        super(isNullableAllowed);
    }

    @Override
    public final Object a(String key, Bundle bundle) {
        bundle.getClass();
        key.getClass();
        Object value = bundle.get(key);
        if (value instanceof Serializable) {
            return (Serializable) value;
        } else {
            return null;
        }
    }

    @Override
    public final String b() {
        return r.getName();
    }

    @Override
    public final Object d(String value) {
        Class enumClass = this.r;
        if (value.equals("null")) {
            return null;
        }
        Object[] constants = enumClass.getEnumConstants();
        // getEnumConstants returns null when r is not an enum class, and getClass() then throws
        // NullPointerException.
        constants.getClass();
        Object result$iv = null;
        for (Object element$iv : constants) {
            Enum it = (Enum) element$iv;
            it.getClass();
            // Enum names are matched case-insensitively
            if (StringsKt.equals(it.name(), value, true)) {
                result$iv = element$iv;
                break;
            }
        }
        Enum result = (Enum) result$iv;
        if (result != null) {
            return result;
        } else {
            // An unmatched name ends parsing with an exception naming both the value and r's
            // class.
            throw new IllegalArgumentException("Enum value " + value + " not found for type " + enumClass.getName() + ".");
        }
    }

    @Override
    public final void e(Bundle bundle, String key, Object value) {
        Serializable serializable = (Serializable) value;
        key.getClass();
        // q.cast throws ClassCastException for a value that is not an instance of q, before
        // anything is written to the bundle.
        bundle.putSerializable(key, (Serializable) q.cast(serializable));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EnumType)) {
            return false;
        }
        return Intrinsics.areEqual(q, ((EnumType) other).q);
    }

    @Override
    public final int hashCode() {
        return q.hashCode();
    }
}
