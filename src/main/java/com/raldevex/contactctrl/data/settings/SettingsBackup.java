/*
 * Holds a flat record of sixteen settings values and converts it to and from a structured encoding
 * through a hand-written kotlinx.serialization serializer. The nested $serializer describes the
 * sixteen elements in one fixed index order, and childSerializers, deserialize and serialize all
 * depend on that same order, so adding, removing or moving a field means changing all four places
 * together. On reading, every absent element gets a default: a fixed format string, version 1, or
 * null. On writing, elements equal to those defaults are skipped unless the output asks for
 * defaults, so a written record reads back to an equal object. Companion.serializer hands out the
 * single serializer instance.
 */
package com.raldevex.contactctrl.data.settings;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;

import unnamed.ByteTag;
import unnamed.ObjectUtils;
import unnamed.StringFormat;

@Serializable
public final class SettingsBackup {
    /**
     * Static entry point for looking up the serializer; it only returns $serializer.INSTANCE.
     */
    public static final Companion Companion = new Companion();
    public static final Lazy lazySerializer = LazyKt.lazy(new ByteTag((byte) 17));
    /** The Json that reads and writes backup files; it is the value lazySerializer holds. */
    public static final Json json = (Json) lazySerializer.getValue();
    /**
     * Never null after deserialize: when the element is missing it becomes the string
     * "contactctrl-settings", which is also the value serialize omits from output.
     */
    public String format;
    /**
     * Falls back to 1 when absent on input, and serialize skips it when it equals 1, so the two
     * defaults must stay in step.
     */
    public int version;
    /**
     * This and every field below is nullable; null is both the default when the element is absent
     * and the value serialize leaves out of the output.
     */
    public String appVersion;
    public String createdAt;
    public String nameOrder;
    public String sortBy;
    public Boolean showNumbers;
    public Boolean tapToCall;
    public String defaultAccount;
    public String lockTimeout;
    public Boolean hideScreenshots;
    public Boolean hideRecents;
    public Boolean birthdayReminders;
    public Integer birthdayHour;
    public String backupEvery;
    public Integer backupKeep;

    @Override
    public final boolean equals(Object other) {
        // Compares every one of the sixteen fields, version by value and the rest through
        // ObjectUtils.areEqual, which accepts nulls on either side; any field added to the class
        // has to be added here and in hashCode to keep the two consistent.
        return this == other || other instanceof SettingsBackup backup && ObjectUtils.areEqual(this.format, backup.format) && this.version == backup.version && ObjectUtils.areEqual(this.appVersion, backup.appVersion) && ObjectUtils.areEqual(this.createdAt, backup.createdAt) && ObjectUtils.areEqual(this.nameOrder, backup.nameOrder) && ObjectUtils.areEqual(this.sortBy, backup.sortBy) && ObjectUtils.areEqual(this.showNumbers, backup.showNumbers) && ObjectUtils.areEqual(this.tapToCall, backup.tapToCall) && ObjectUtils.areEqual(this.defaultAccount, backup.defaultAccount)
            && ObjectUtils.areEqual(this.lockTimeout, backup.lockTimeout) && ObjectUtils.areEqual(this.hideScreenshots, backup.hideScreenshots) && ObjectUtils.areEqual(this.hideRecents, backup.hideRecents) && ObjectUtils.areEqual(this.birthdayReminders, backup.birthdayReminders) && ObjectUtils.areEqual(this.birthdayHour, backup.birthdayHour) && ObjectUtils.areEqual(this.backupEvery, backup.backupEvery) && ObjectUtils.areEqual(this.backupKeep, backup.backupKeep);
    }

    @Override
    public final int hashCode() {
        // Only format is hashed without a null guard; instances built by deserialize always have
        // it, either read or set to its default string.
        int result = this.format.hashCode();
        // The primitive version is folded in through StringFormat.mixHash rather than a wrapper's
        // hashCode, avoiding boxing.
        result = StringFormat.mixHash(this.version, result * 31, 31);
        // Each nullable field adds 0 when null, then the running total is multiplied by 31, so the
        // same values in different fields give different hashes.
        result = (result + (this.appVersion == null ? 0 : this.appVersion.hashCode())) * 31;
        result = (result + (this.createdAt == null ? 0 : this.createdAt.hashCode())) * 31;
        result = (result + (this.nameOrder == null ? 0 : this.nameOrder.hashCode())) * 31;
        result = (result + (this.sortBy == null ? 0 : this.sortBy.hashCode())) * 31;
        result = (result + (this.showNumbers == null ? 0 : this.showNumbers.hashCode())) * 31;
        result = (result + (this.tapToCall == null ? 0 : this.tapToCall.hashCode())) * 31;
        result = (result + (this.defaultAccount == null ? 0 : this.defaultAccount.hashCode())) * 31;
        result = (result + (this.lockTimeout == null ? 0 : this.lockTimeout.hashCode())) * 31;
        result = (result + (this.hideScreenshots == null ? 0 : this.hideScreenshots.hashCode())) * 31;
        result = (result + (this.hideRecents == null ? 0 : this.hideRecents.hashCode())) * 31;
        result = (result + (this.birthdayReminders == null ? 0 : this.birthdayReminders.hashCode())) * 31;
        result = (result + (this.birthdayHour == null ? 0 : this.birthdayHour.hashCode())) * 31;
        result = (result + (this.backupEvery == null ? 0 : this.backupEvery.hashCode())) * 31;
        // The last field is added without the trailing multiply, ending the chain.
        result = result + (this.backupKeep == null ? 0 : this.backupKeep.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        // Fields are copied into locals first and then written in declaration order, matching the
        // element order of the descriptor.
        String format = this.format;
        int version = this.version;
        String appVersion = this.appVersion;
        String createdAt = this.createdAt;
        String nameOrder = this.nameOrder;
        String sortBy = this.sortBy;
        Boolean showNumbers = this.showNumbers;
        Boolean tapToCall = this.tapToCall;
        String defaultAccount = this.defaultAccount;
        String lockTimeout = this.lockTimeout;
        Boolean hideScreenshots = this.hideScreenshots;
        Boolean hideRecents = this.hideRecents;
        Boolean birthdayReminders = this.birthdayReminders;
        Integer birthdayHour = this.birthdayHour;
        String backupEvery = this.backupEvery;
        Integer backupKeep = this.backupKeep;
        StringBuilder builder = new StringBuilder("SettingsBackup(format=");
        builder.append(format).append(", version=").append(version).append(", appVersion=");
        // StringFormat.appendPairs takes two values with the labels that follow each one, carrying
        // the text on in the same field order as the surrounding appends.
        StringFormat.appendPairs(builder, appVersion, ", createdAt=", createdAt, ", nameOrder=");
        StringFormat.appendPairs(builder, nameOrder, ", sortBy=", sortBy, ", showNumbers=");
        builder.append(showNumbers).append(", tapToCall=").append(tapToCall).append(", defaultAccount=");
        StringFormat.appendPairs(builder, defaultAccount, ", lockTimeout=", lockTimeout, ", hideScreenshots=");
        // Null Boolean and Integer fields print as "null" through StringBuilder.append.
        builder.append(hideScreenshots).append(", hideRecents=").append(hideRecents).append(", birthdayReminders=").append(birthdayReminders)
                .append(", birthdayHour=").append(birthdayHour).append(", backupEvery=").append(backupEvery).append(", backupKeep=")
                .append(backupKeep).append(")");
        return builder.toString();
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 0;
        /**
         * Declared before the static block, and static initializers run in source order, so
         * INSTANCE is already set when the block passes it to the descriptor's constructor.
         */
        public static final $serializer INSTANCE = new $serializer();
        /**
         * Shared by getDescriptor, serialize and deserialize; the element indices registered here
         * are the numbers used by every encode and decode call.
         */
        private static final SerialDescriptor descriptor;

        static {
            // The count 16 must match the number of addElement calls below, the length of the
            // childSerializers array and the cases 0 to 15 in deserialize.
            PluginGeneratedSerialDescriptor classDescriptor = new PluginGeneratedSerialDescriptor("com.raldevex.contactctrl.data.settings.SettingsBackup", INSTANCE, 16);
            // Every element is registered with true, and deserialize supplies a default for each
            // one that does not appear in the input.
            classDescriptor.addElement("format", true);
            classDescriptor.addElement("version", true);
            classDescriptor.addElement("appVersion", true);
            classDescriptor.addElement("createdAt", true);
            classDescriptor.addElement("nameOrder", true);
            classDescriptor.addElement("sortBy", true);
            classDescriptor.addElement("showNumbers", true);
            classDescriptor.addElement("tapToCall", true);
            classDescriptor.addElement("defaultAccount", true);
            classDescriptor.addElement("lockTimeout", true);
            classDescriptor.addElement("hideScreenshots", true);
            classDescriptor.addElement("hideRecents", true);
            classDescriptor.addElement("birthdayReminders", true);
            classDescriptor.addElement("birthdayHour", true);
            classDescriptor.addElement("backupEvery", true);
            classDescriptor.addElement("backupKeep", true);
            descriptor = classDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] serializers = new KSerializer[16];
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            serializers[0] = stringSerializer;
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            serializers[1] = intSerializer;
            serializers[2] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[3] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[4] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[5] = BuiltinSerializersKt.getNullable(stringSerializer);
            BooleanSerializer boolSerializer = BooleanSerializer.INSTANCE;
            serializers[6] = BuiltinSerializersKt.getNullable(boolSerializer);
            serializers[7] = BuiltinSerializersKt.getNullable(boolSerializer);
            serializers[8] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[9] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[10] = BuiltinSerializersKt.getNullable(boolSerializer);
            serializers[11] = BuiltinSerializersKt.getNullable(boolSerializer);
            serializers[12] = BuiltinSerializersKt.getNullable(boolSerializer);
            serializers[13] = BuiltinSerializersKt.getNullable(intSerializer);
            serializers[14] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[15] = BuiltinSerializersKt.getNullable(intSerializer);
            return serializers;
        }

        @Override
        public final SettingsBackup deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            // beginStructure must come before any element is read and is paired with endStructure
            // after the loop.
            CompositeDecoder input = decoder.beginStructure(descriptor);
            Boolean hideRecents = null;
            Boolean hideScreenshots = null;
            String lockTimeout = null;
            Boolean birthdayReminders = null;
            // Bit n is set once element n has been read.
            int mask = 0;
            String backupEvery = null;
            Integer birthdayHour = null;
            Integer backupKeep = null;
            String createdAt = null;
            String nameOrder = null;
            String sortBy = null;
            Boolean showNumbers = null;
            Boolean tapToCall = null;
            String defaultAccount = null;
            // Loop flag; it becomes 0 only when decodeElementIndex returns -1.
            int reading = 1;
            int version = 0;
            String format = null;
            String appVersion = null;
            while (reading != 0) {
                // Returns the index of the next element present in the input, or -1 once none
                // remain; indices refer to the order of the addElement calls.
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = 0;
                        continue;
                    case 0:
                        // A key that appears twice is simply read again and the later value
                        // replaces the earlier one; the mask bit is already set.
                        format = input.decodeStringElement(descriptor, 0);
                        mask |= 1;
                        break;
                    case 1:
                        version = input.decodeIntElement(descriptor, 1);
                        mask |= 2;
                        break;
                    case 2:
                        // The value read so far for this element is passed in as the last
                        // argument, and whatever the call returns becomes the new value; a null
                        // read still sets the bit, but gives the same result as an absent element.
                        appVersion = (String) input.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, appVersion);
                        mask |= 4;
                        break;
                    case 3:
                        createdAt = (String) input.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, createdAt);
                        mask |= 8;
                        break;
                    case 4:
                        nameOrder = (String) input.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, nameOrder);
                        mask |= 0x10;
                        break;
                    case 5:
                        sortBy = (String) input.decodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, sortBy);
                        mask |= 0x20;
                        break;
                    case 6:
                        showNumbers = (Boolean) input.decodeNullableSerializableElement(descriptor, 6, BooleanSerializer.INSTANCE, showNumbers);
                        mask |= 0x40;
                        break;
                    case 7:
                        tapToCall = (Boolean) input.decodeNullableSerializableElement(descriptor, 7, BooleanSerializer.INSTANCE, tapToCall);
                        mask |= 0x80;
                        break;
                    case 8:
                        defaultAccount = (String) input.decodeNullableSerializableElement(descriptor, 8, StringSerializer.INSTANCE, defaultAccount);
                        mask |= 0x100;
                        break;
                    case 9:
                        lockTimeout = (String) input.decodeNullableSerializableElement(descriptor, 9, StringSerializer.INSTANCE, lockTimeout);
                        mask |= 0x200;
                        break;
                    case 10:
                        hideScreenshots = (Boolean) input.decodeNullableSerializableElement(descriptor, 10, BooleanSerializer.INSTANCE, hideScreenshots);
                        mask |= 0x400;
                        break;
                    case 11:
                        hideRecents = (Boolean) input.decodeNullableSerializableElement(descriptor, 11, BooleanSerializer.INSTANCE, hideRecents);
                        mask |= 0x800;
                        break;
                    case 12:
                        birthdayReminders = (Boolean) input.decodeNullableSerializableElement(descriptor, 12, BooleanSerializer.INSTANCE, birthdayReminders);
                        mask |= 0x1000;
                        break;
                    case 13:
                        birthdayHour = (Integer) input.decodeNullableSerializableElement(descriptor, 13, IntSerializer.INSTANCE, birthdayHour);
                        mask |= 0x2000;
                        break;
                    case 14:
                        backupEvery = (String) input.decodeNullableSerializableElement(descriptor, 14, StringSerializer.INSTANCE, backupEvery);
                        mask |= 0x4000;
                        break;
                    case 15:
                        backupKeep = (Integer) input.decodeNullableSerializableElement(descriptor, 15, IntSerializer.INSTANCE, backupKeep);
                        mask |= 0x8000;
                        break;
                    default:
                        // Any index outside 0 to 15 aborts decoding with UnknownFieldException, so
                        // no partial object is returned.
                        throw new UnknownFieldException(index);
                }
            }
            // Called only after the loop ends on -1; an exception thrown inside the loop skips it.
            input.endStructure(descriptor);
            SettingsBackup backup = new SettingsBackup();
            // Bit 1 (value 1) clear means format was never read, so the default string is used; it
            // must be the same literal serialize compares against.
            backup.format = (mask & 1) == 0 ? "contactctrl-settings" : format;
            // Bit 2 guards version, which defaults to 1 rather than 0 when absent.
            if ((mask & 2) == 0) {
                backup.version = 1;
            } else {
                backup.version = version;
            }

            // For the nullable fields both branches give the same result, since the locals start
            // as null, but each field still follows the same pattern of reading its bit.
            if ((mask & 4) == 0) {
                backup.appVersion = null;
            } else {
                backup.appVersion = appVersion;
            }

            if ((mask & 8) == 0) {
                backup.createdAt = null;
            } else {
                backup.createdAt = createdAt;
            }

            if ((mask & 16) == 0) {
                backup.nameOrder = null;
            } else {
                backup.nameOrder = nameOrder;
            }

            if ((mask & 32) == 0) {
                backup.sortBy = null;
            } else {
                backup.sortBy = sortBy;
            }

            if ((mask & 64) == 0) {
                backup.showNumbers = null;
            } else {
                backup.showNumbers = showNumbers;
            }

            if ((mask & 128) == 0) {
                backup.tapToCall = null;
            } else {
                backup.tapToCall = tapToCall;
            }

            if ((mask & 256) == 0) {
                backup.defaultAccount = null;
            } else {
                backup.defaultAccount = defaultAccount;
            }

            if ((mask & 512) == 0) {
                backup.lockTimeout = null;
            } else {
                backup.lockTimeout = lockTimeout;
            }

            if ((mask & 1024) == 0) {
                backup.hideScreenshots = null;
            } else {
                backup.hideScreenshots = hideScreenshots;
            }

            if ((mask & 2048) == 0) {
                backup.hideRecents = null;
            } else {
                backup.hideRecents = hideRecents;
            }

            if ((mask & 4096) == 0) {
                backup.birthdayReminders = null;
            } else {
                backup.birthdayReminders = birthdayReminders;
            }

            if ((mask & 8192) == 0) {
                backup.birthdayHour = null;
            } else {
                backup.birthdayHour = birthdayHour;
            }

            if ((mask & 16384) == 0) {
                backup.backupEvery = null;
            } else {
                backup.backupEvery = backupEvery;
            }

            // Bit 0x8000 is element 15, the last one; both branches return the finished object.
            if ((mask & 0x8000) == 0) {
                backup.backupKeep = null;
                return backup;
            }
            backup.backupKeep = backupKeep;
            return backup;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Writes only elements whose value differs from the deserialize default, unless
         * shouldEncodeElementDefault returns true, in which case all sixteen are written. For
         * example, a record with the default format, version 1 and only lockTimeout set writes just
         * element 9 when it is false, and reading that back gives an equal object.
         */
        public final void serialize(Encoder encoder, SettingsBackup backup) {
            // Fields are read into locals once before any output is written.
            Integer backupKeep = backup.backupKeep;
            String backupEvery = backup.backupEvery;
            Integer birthdayHour = backup.birthdayHour;
            Boolean birthdayReminders = backup.birthdayReminders;
            Boolean hideRecents = backup.hideRecents;
            Boolean hideScreenshots = backup.hideScreenshots;
            String lockTimeout = backup.lockTimeout;
            String defaultAccount = backup.defaultAccount;
            Boolean tapToCall = backup.tapToCall;
            Boolean showNumbers = backup.showNumbers;
            String sortBy = backup.sortBy;
            String nameOrder = backup.nameOrder;
            String createdAt = backup.createdAt;
            String appVersion = backup.appVersion;
            int version = backup.version;
            String format = backup.format;
            SerialDescriptor descriptor = $serializer.descriptor;
            // Every element write happens between beginStructure and the endStructure call at the
            // end.
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // The check against the literal uses ObjectUtils.areEqual, so a null format is not
            // treated as the default and goes on to encodeStringElement.
            if (output.shouldEncodeElementDefault(descriptor, 0) || !ObjectUtils.areEqual(format, "contactctrl-settings")) {
                output.encodeStringElement(descriptor, 0, format);
            }

            // Version is compared with != because it is a primitive; its default is 1, matching
            // deserialize.
            if (output.shouldEncodeElementDefault(descriptor, 1) || version != 1) {
                output.encodeIntElement(descriptor, 1, version);
            }

            // For nullable fields, null is the default, so a null is written only when the output
            // asks for defaults, and encodeNullableSerializableElement handles writing it.
            if (output.shouldEncodeElementDefault(descriptor, 2) || appVersion != null) {
                output.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, appVersion);
            }

            if (output.shouldEncodeElementDefault(descriptor, 3) || createdAt != null) {
                output.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, createdAt);
            }

            if (output.shouldEncodeElementDefault(descriptor, 4) || nameOrder != null) {
                output.encodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, nameOrder);
            }

            if (output.shouldEncodeElementDefault(descriptor, 5) || sortBy != null) {
                output.encodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, sortBy);
            }

            if (output.shouldEncodeElementDefault(descriptor, 6) || showNumbers != null) {
                output.encodeNullableSerializableElement(descriptor, 6, BooleanSerializer.INSTANCE, showNumbers);
            }

            if (output.shouldEncodeElementDefault(descriptor, 7) || tapToCall != null) {
                output.encodeNullableSerializableElement(descriptor, 7, BooleanSerializer.INSTANCE, tapToCall);
            }

            if (output.shouldEncodeElementDefault(descriptor, 8) || defaultAccount != null) {
                output.encodeNullableSerializableElement(descriptor, 8, StringSerializer.INSTANCE, defaultAccount);
            }

            if (output.shouldEncodeElementDefault(descriptor, 9) || lockTimeout != null) {
                output.encodeNullableSerializableElement(descriptor, 9, StringSerializer.INSTANCE, lockTimeout);
            }

            if (output.shouldEncodeElementDefault(descriptor, 10) || hideScreenshots != null) {
                output.encodeNullableSerializableElement(descriptor, 10, BooleanSerializer.INSTANCE, hideScreenshots);
            }

            if (output.shouldEncodeElementDefault(descriptor, 11) || hideRecents != null) {
                output.encodeNullableSerializableElement(descriptor, 11, BooleanSerializer.INSTANCE, hideRecents);
            }

            if (output.shouldEncodeElementDefault(descriptor, 12) || birthdayReminders != null) {
                output.encodeNullableSerializableElement(descriptor, 12, BooleanSerializer.INSTANCE, birthdayReminders);
            }

            if (output.shouldEncodeElementDefault(descriptor, 13) || birthdayHour != null) {
                output.encodeNullableSerializableElement(descriptor, 13, IntSerializer.INSTANCE, birthdayHour);
            }

            if (output.shouldEncodeElementDefault(descriptor, 14) || backupEvery != null) {
                output.encodeNullableSerializableElement(descriptor, 14, StringSerializer.INSTANCE, backupEvery);
            }

            if (output.shouldEncodeElementDefault(descriptor, 15) || backupKeep != null) {
                output.encodeNullableSerializableElement(descriptor, 15, IntSerializer.INSTANCE, backupKeep);
            }

            // Closes the structure opened by beginStructure after all sixteen checks, whether or
            // not any element was written.
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (SettingsBackup) value);
        }
    }

    /** Kotlin callers reach the serializer as SettingsBackup.serializer(). */
    public static KSerializer<SettingsBackup> serializer() {
        return $serializer.INSTANCE;
    }

    public static final class Companion {
        /**
         * Returns the shared singleton each time, not a new serializer.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
