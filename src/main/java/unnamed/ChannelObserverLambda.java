/*
 * Forwards values into channel, which must be set before invoke runs. Kind 0 sends the packed
 * value of an Offset with ChannelDispatchers.DEFAULT. Kind 1 and all other kinds read a
 * StateSnapshot, offer what was read, and then dispose the snapshot. Every kind returns Unit.
 */
package unnamed;

public final class ChannelObserverLambda implements ContactSink {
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

                this.channel.send(((Offset) factoryRecord).packedValue, ChannelDispatchers.DEFAULT);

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
