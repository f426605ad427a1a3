/*
 * Stands for androidx.navigation's NavType (minified name hd1), which this build does not have:
 * only the members jr0 overrides. a = get(key, bundle) (the minifier's argument order), b = name,
 * d = parseValue, e = put(bundle, key, value).
 */
package unnamed;

import android.os.Bundle;

public abstract class hd1 {
    public final boolean isNullableAllowed;

    public hd1(boolean isNullableAllowed) {
        this.isNullableAllowed = isNullableAllowed;
    }

    public abstract Object a(String key, Bundle bundle);

    public abstract String b();

    public abstract Object d(String value);

    public abstract void e(Bundle bundle, String key, Object value);
}
