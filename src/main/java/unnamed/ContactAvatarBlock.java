/*
 * The restart block of ContactUiKt.ContactAvatar: composes the avatar again with the arguments and
 * flags of its last call.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContactAvatarBlock implements Function2 {
    public String name;
    public String photoUri;
    public float size;
    public Modifier modifier;
    public int contactId;
    public short changed;
    public byte defaults;

    @Override
    public Object invoke(Object composer, Object changed) {
        ContactUiKt.ContactAvatar(name, photoUri, size, modifier, contactId, (ComposerImpl) composer,
                ChangedFlags.update(this.changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
