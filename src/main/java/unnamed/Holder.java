/*
 * Factories that ContactCtrlApp binds to the container. Kind 0 builds the duplicates repository
 * (the container keeps it behind a lazy); kind 1 hands out the container itself.
 */
package unnamed;

import com.raldevex.contactctrl.data.duplicates.DuplicateRepository;

import androidx.datastore.preferences.core.PreferencesKeys;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.serialization.json.Json;

public final class Holder implements Function0 {
    public AppContainer container;
    private final byte kind;

    public Holder(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind != 0) {
            return container;
        }
        DuplicateRepository repository = new DuplicateRepository();
        repository.app = container.app;
        repository.resolver = container.app.getContentResolver();
        repository.json = Json.Default;
        repository.preferenceKey = PreferencesKeys.stringKey("duplicates");
        repository.recordKey = PreferencesKeys.stringKey("merge_records");
        repository.operationFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        repository.changeFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        return repository;
    }
}
