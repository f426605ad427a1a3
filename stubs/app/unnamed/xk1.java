/* Stands for compose ui's resource helpers under the minifier's name: y is stringResource. */
package unnamed;

import unnamed.ui.ViewCompositionKt;

public final class xk1 {
    private xk1() {
    }

    public static String y(int id, yj0 composer) {
        return ((android.content.Context) composer.j(ViewCompositionKt.getLocalContext())).getString(id);
    }
}
