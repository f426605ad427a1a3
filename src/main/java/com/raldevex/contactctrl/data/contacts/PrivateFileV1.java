/*
 * Wraps a list of private contacts with a version number and serializes both through the nested
 * $serializer singleton. Both fields are optional. A missing version reads back as 1 and missing
 * contacts as EmptyList, and the writer omits each field when it equals that default, so defaults
 * in deserialize and serialize must stay in step. Both directions get the contacts element
 * serializer from index 1 of the shared serializers array.
 */
package com.raldevex.contactctrl.data.contacts;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import unnamed.SerializerInitializer;

@Serializable
public final class PrivateFileV1 {
    public int version;
    public List<PrivateContact> contacts;
    /**
     * Indexed by element. Slot 0 is null because version needs no entry here, and getValue() on
     * slot 1 gives the contacts serializer.
     */
    public static final Lazy[] serializers = new Lazy[]{null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerInitializer((byte)13))};
    public static final Companion Companion = new Companion();

    /**
     * Equal when the versions match and Intrinsics.areEqual accepts the two contact lists.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PrivateFileV1)) {
            return false;
        } else {
            PrivateFileV1 file = (PrivateFileV1)other;
            if (this.version != file.version) {
                return false;
            } else {
                return Intrinsics.areEqual(this.contacts, file.contacts);
            }
        }
    }

    /**
     * contacts is dereferenced directly, so it must be non-null, and deserialize always sets it.
     * For example, version 1 gives 31 plus the list hash.
     */
    @Override
    public int hashCode() {
        int versionHash = Integer.hashCode(this.version);
        return versionHash * 31 + this.contacts.hashCode();
    }

    @Override
    public String toString() {
        int version = this.version;
        List contacts = this.contacts;
        StringBuilder builder = new StringBuilder();
        builder.append("PrivateFileV1(version=");
        builder.append(version);
        builder.append(", contacts=");
        builder.append(contacts);
        builder.append(')');
        return builder.toString();
    }

    public PrivateFileV1() {
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;
        public static final int $stable = 0;

        private $serializer() {
        }

        /**
         * Order matches the descriptor: version at 0 via IntSerializer, and contacts at 1 from the
         * cached slot.
         */
        @Override
        public KSerializer[] childSerializers() {
            Lazy[] cached = PrivateFileV1.serializers;
            KSerializer[] result = new KSerializer[]{(KSerializer)IntSerializer.INSTANCE, (KSerializer)cached[1].getValue()};
            return result;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        /**
         * Reads elements until decodeElementIndex returns -1 and marks version with bit 1 and
         * contacts with bit 2; any other index throws. Nothing is required, so even an empty
         * record yields a file.
         */
        @Override
        public PrivateFileV1 deserialize(Decoder decoder) {
            SerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            Lazy[] cached = PrivateFileV1.serializers;
            boolean reading = true;
            int mask = 0;
            int version = 0;
            List contacts = null;

            while(reading) {
                int index = input.decodeElementIndex(desc);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            throw new UnknownFieldException(index);
                        }

                        // The current contacts value goes to decodeSerializableElement along with
                        // the serializer from slot 1.
                        contacts = (List)input.decodeSerializableElement(desc, 1, (KSerializer)cached[1].getValue(), contacts);
                        mask |= 2;
                    } else {
                        version = input.decodeIntElement(desc, 0);
                        mask |= 1;
                    }
                } else {
                    reading = false;
                }
            }

            input.endStructure(desc);
            PrivateFileV1 file = new PrivateFileV1();
            // Input holding only contacts gives mask 2, so version becomes 1 and the contacts are
            // kept.
            if ((mask & 1) == 0) {
                file.version = 1;
            } else {
                file.version = version;
            }

            // Missing contacts fall back to EmptyList, the value serialize compares against when
            // deciding to omit them.
            if ((mask & 2) == 0) {
                file.contacts = (List)EmptyList.INSTANCE;
            } else {
                file.contacts = contacts;
            }

            return file;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public void serialize(Encoder encoder, PrivateFileV1 value) {
            List contacts = value.contacts;
            int version = value.version;
            SerialDescriptor desc = descriptor;
            CompositeEncoder output = encoder.beginStructure(desc);
            Lazy[] cached = PrivateFileV1.serializers;
            // fields are written only when they differ from their defaults
            if (output.shouldEncodeElementDefault(desc, 0) || version != 1) {
                output.encodeIntElement(desc, 0, version);
            }
            if (output.shouldEncodeElementDefault(desc, 1) || !Intrinsics.areEqual(contacts, EmptyList.INSTANCE)) {
                output.encodeSerializableElement(desc, 1, (KSerializer)cached[1].getValue(), contacts);
            }
            output.endStructure(desc);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PrivateFileV1) value);
        }

        static {
            // Two elements, both flagged true, matching the lack of any required bits in
            // deserialize.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.raldevex.contactctrl.data.contacts.PrivateFileV1", INSTANCE, 2);
            serialDescriptor.addElement("version", true);
            serialDescriptor.addElement("contacts", true);
            descriptor = (SerialDescriptor)serialDescriptor;
        }
    }

    public static final class Companion {
        public final KSerializer<PrivateFileV1> serializer() {
            return (KSerializer)PrivateFileV1.$serializer.INSTANCE;
        }
    }
}
