/*
 * Wraps a list of private contacts with a version number and serializes both through the nested
 * $serializer singleton. Both fields are optional. A missing version reads back as 1 and missing
 * contacts as hc0.d, and the writer omits each field when it equals that default, so the defaults
 * in deserialize and serialize must stay in step. Both directions get the contacts element
 * serializer from index 1 of the shared serializers array.
 */
package com.raldevex.contactctrl.data.contacts;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.SerializerInitializer;
import unnamed.at;
import unnamed.h20;
import unnamed.h22;
import unnamed.h40;
import unnamed.hc0;
import unnamed.ho;
import unnamed.ik0;
import unnamed.ko1;
import unnamed.rx0;
import unnamed.u01;
import unnamed.uj2;
import unnamed.wq0;
import unnamed.yr0;

@h22
public final class PrivateFileV1 {
    public int version;
    public List contacts;
    /**
     * Indexed by element. Slot 0 is null because version needs no entry here, and getValue() on
     * slot 1 gives the contacts serializer.
     */
    public static final rx0[] serializers = new rx0[]{null, ho.G(u01.PUBLICATION, new SerializerInitializer((byte)13))};
    public static final Companion Companion = new Companion();

    /**
     * Equal when the versions match and yr0.m accepts the two contact lists.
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
                return yr0.m(this.contacts, file.contacts);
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

    @h40
    public static final class $serializer implements ik0 {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;
        public static final int $stable = 0;

        private $serializer() {
        }

        /**
         * Order matches the descriptor: version at 0 via wq0.a, and contacts at 1 from the cached
         * slot.
         */
        @Override
        public KSerializer[] childSerializers() {
            rx0[] cached = PrivateFileV1.serializers;
            KSerializer[] result = new KSerializer[]{(KSerializer)wq0.a, (KSerializer)cached[1].getValue()};
            return result;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return h20.z;
        }

        /**
         * Reads elements until input.k returns -1 and marks version with bit 1 and contacts with
         * bit 2; any other index throws uj2. Nothing is required, so even an empty record yields a
         * file.
         */
        @Override
        public PrivateFileV1 deserialize(Decoder decoder) {
            SerialDescriptor desc = descriptor;
            at input = decoder.a(desc);
            rx0[] cached = PrivateFileV1.serializers;
            boolean reading = true;
            int mask = 0;
            int version = 0;
            List contacts = null;

            while(reading) {
                int index = input.k(desc);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            throw new uj2(index);
                        }

                        // The current contacts value goes to input.u along with the serializer
                        // from slot 1.
                        contacts = (List)input.u(desc, 1, (KSerializer)cached[1].getValue(), contacts);
                        mask |= 2;
                    } else {
                        version = input.y(desc, 0);
                        mask |= 1;
                    }
                } else {
                    reading = false;
                }
            }

            input.o(desc);
            PrivateFileV1 file = new PrivateFileV1();
            // Input holding only contacts gives mask 2, so version becomes 1 and the contacts are
            // kept.
            if ((mask & 1) == 0) {
                file.version = 1;
            } else {
                file.version = version;
            }

            // Missing contacts fall back to hc0.d, the same value serialize compares against when
            // deciding to omit them.
            if ((mask & 2) == 0) {
                file.contacts = (List)hc0.d;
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
            h20 output = encoder.a(desc);
            rx0[] cached = PrivateFileV1.serializers;
            // fields are written only when they differ from their defaults
            if (output.v0(desc) || version != 1) {
                output.P(0, version, desc);
            }
            if (output.v0(desc) || !yr0.m(contacts, hc0.d)) {
                output.S(desc, 1, (KSerializer)cached[1].getValue(), contacts);
            }
            output.V(desc);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PrivateFileV1) value);
        }

        static {
            // Two elements, both flagged true, matching the lack of any required bits in
            // deserialize.
            ko1 serialDescriptor = new ko1("com.raldevex.contactctrl.data.contacts.PrivateFileV1", INSTANCE, 2);
            serialDescriptor.l("version", true);
            serialDescriptor.l("contacts", true);
            descriptor = (SerialDescriptor)serialDescriptor;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return (KSerializer)PrivateFileV1.$serializer.INSTANCE;
        }
    }
}
