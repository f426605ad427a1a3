/* Stands for the Compose runtime's state factories under the minifier's name: x is mutableStateOf. */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class wd {
    private wd() {
    }

    public static MutableState x(Object value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }
}
