/*
 * Immutable contact value with equality over all seven fields, plus a constructor and a copy
 * helper driven by bit masks.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * A single piece of contact information.
 */
public final class ContactField {
    public final ContactFieldType kind;
    public final String value;
    public final int type;
    public final String label;
    /**
     * Both ids are nullable, and the six-argument constructor always sets them to null.
     */
    public final Long dataId;
    public final Long rawContactId;
    public final boolean primary;

    // Bit 8 of defaults clears the label, bit 0x40 clears the primary flag; dataId and rawContactId start as null.
    public ContactField(ContactFieldType kind, String value, int type, String label, boolean primary, int defaults) {
        this(kind, value, type, (defaults & 8) != 0 ? null : label, null, null, (defaults & 0x40) != 0 ? false : primary);
    }

    public ContactField(ContactFieldType kind, String value, int type, String label, Long dataId, Long rawContactId, boolean primary) {
        this.kind = kind;
        this.value = value;
        this.type = type;
        this.label = label;
        this.dataId = dataId;
        this.rawContactId = rawContactId;
        this.primary = primary;
    }

    // Bits 2, 4 and 8 of mask keep the field's own value, type and label instead of the given ones.
    public static ContactField copy(ContactField field, String value, int type, String label, int mask) {
        ContactFieldType kind = field.kind;
        String newValue = (mask & 2) != 0 ? field.value : value;
        int newType = (mask & 4) != 0 ? field.type : type;
        String newLabel = (mask & 8) != 0 ? field.label : label;
        // copy always keeps kind, both ids and primary from the source field; with mask 6, value
        // and type are kept and only label is replaced.
        Long dataId = field.dataId;
        Long rawContactId = field.rawContactId;
        boolean primary = field.primary;
        return new ContactField(kind, newValue, newType, newLabel, dataId, rawContactId, primary);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContactField)) {
            return false;
        }
        ContactField field = (ContactField) o;
        // kind is compared by reference; the strings and ids are compared null-tolerantly.
        if (kind != field.kind) {
            return false;
        }
        if (!Intrinsics.areEqual(value, field.value)) {
            return false;
        }
        if (type != field.type) {
            return false;
        }
        if (!Intrinsics.areEqual(label, field.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(dataId, field.dataId)) {
            return false;
        }
        if (!Intrinsics.areEqual(rawContactId, field.rawContactId)) {
            return false;
        }
        return primary == field.primary;
    }

    @Override
    public final int hashCode() {
        // Builds the hash as a chain multiplied by 31 over the same fields that equals compares; a
        // null label, dataId or rawContactId contributes 0.
        int valueHash = (kind.hashCode() * 31 + this.value.hashCode()) * 31;
        int typeHash = (valueHash + type) * 31;
        String label = this.label;
        int labelHash = (typeHash + (label == null ? 0 : label.hashCode())) * 31;
        Long dataId = this.dataId;
        int dataIdHash = (labelHash + (dataId == null ? 0 : dataId.hashCode())) * 31;
        Long rawContactId = this.rawContactId;
        int rawContactIdHash = (dataIdHash + (rawContactId != null ? rawContactId.hashCode() : 0)) * 31;
        return Boolean.hashCode(primary) + rawContactIdHash;
    }

    @Override
    public final String toString() {
        return "Field(kind=" + kind + ", value=" + value + ", type=" + type + ", label=" + label + ", dataId=" + dataId + ", rawContactId="
                + rawContactId + ", primary=" + primary + ")";
    }
}
