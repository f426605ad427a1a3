/*
 * Forwards values into channel, which must be set before invoke runs. Kind 0 offers the packed
 * value of an Offset. Kind 1 and all other kinds read a
 * StateSnapshot, offer what was read, and then dispose the snapshot. Every kind returns Unit.
 */
package unnamed;

import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.SendChannel;

public final class ChannelObserverLambda implements Function1 {
    public final byte kind;

    public ChannelObserverLambda(byte kind) {
        this.kind = kind;
    }

    public SendChannel channel;

    @Override
    public final Object invoke(Object factoryRecord) {
        Object snapshot;

        switch (this.kind) {
            case 0: {

                this.channel.offer(((Offset) factoryRecord).getPackedValue());

                snapshot = Unit.INSTANCE;
                break;
            }
            case 1: {

                StateSnapshot applyGlobal = (StateSnapshot) factoryRecord;

                // The snapshot is read and offered before dispose is called, so the value is taken
                // while the snapshot is still live.
                Object displayState = SnapshotKt.readSnapshot(applyGlobal, false);
                this.channel.offer(displayState);
                applyGlobal.dispose();
                snapshot = Unit.INSTANCE;
                break;
            }
            default: {

                StateSnapshot applyGlobal = (StateSnapshot) factoryRecord;
                Object displayState = SnapshotKt.readSnapshot(applyGlobal, false);
                this.channel.offer(displayState);
                applyGlobal.dispose();
                snapshot = Unit.INSTANCE;
                break;
            }
        }
        return snapshot;
    }

}
