/*
 * Stands for androidx.navigation's NavType, which this build does not have:
 * only the members EnumType overrides. a = get(key, bundle) (the minifier's argument order), b = name,
 * d = parseValue, e = put(bundle, key, value).
 */
package unnamed;

import android.os.Bundle;

public abstract class NavType {
    public final boolean isNullableAllowed;

    public NavType(boolean isNullableAllowed) {
        this.isNullableAllowed = isNullableAllowed;
    }

    public abstract Object a(String key, Bundle bundle);

    public abstract String b();

    public abstract Object d(String value);

    public abstract void e(Bundle bundle, String key, Object value);
}
