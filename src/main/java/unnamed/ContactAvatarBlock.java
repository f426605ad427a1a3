/*
 * The restart block of ContactUiKt.ContactAvatar: composes the avatar again with the arguments and
 * flags of its last call.
 */
package unnamed;

import kotlin.Unit;

public final class ContactAvatarBlock implements gj0 {
    public String name;
    public String photoUri;
    public float size;
    public n81 modifier;
    public int contactId;
    public short changed;
    public byte defaults;

    @Override
    public Object f(Object composer, Object changed) {
        ContactUiKt.ContactAvatar(name, photoUri, size, modifier, contactId, (yj0) composer,
                ChangedFlags.update(this.changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
