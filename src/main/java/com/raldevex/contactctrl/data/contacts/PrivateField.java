/*
 * Holds one private contact field as kind, value, type and label, and converts it to and from a
 * serialized form through the nested $serializer singleton. When reading, kind and value must both
 * be present, while type falls back to 0 and label to null. The writer leaves those two out when
 * they hold those same defaults, unless the encoder wants defaults, so a round trip gives an equal
 * object. The descriptor built in the static block fixes each field's index, and deserialize,
 * serialize and childSerializers all follow it.
 */
package com.raldevex.contactctrl.data.contacts;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class PrivateField {
    public String kind;
    public String value;
    /**
     * Defaults to 0 when absent from the input.
     */
    public int type;
    /**
     * The only field that may be null; hashCode maps null to 0.
     */
    public String label;
    public static final Companion Companion = new Companion();

    /**
     * Compares kind, value, type and label in that order and stops at the first mismatch; type
     * uses !=, and the strings go through Intrinsics.areEqual.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PrivateField)) {
            return false;
        } else {
            PrivateField field = (PrivateField)other;
            if (!Intrinsics.areEqual(this.kind, field.kind)) {
                return false;
            } else if (!Intrinsics.areEqual(this.value, field.value)) {
                return false;
            } else if (this.type != field.type) {
                return false;
            } else {
                return Intrinsics.areEqual(this.label, field.label);
            }
        }
    }

    /**
     * Chains the four hashes by multiplying by 31. For example, hashes 1, 2, 3 and 0 give
     * ((1*31+2)*31+3)*31+0 = 31806. kind and value are dereferenced directly, so they must be set,
     * which deserialize guarantees.
     */
    @Override
    public int hashCode() {
        int kindHash = this.kind.hashCode();
        int valueHash = this.value.hashCode();
        int typeHash = Integer.hashCode(this.type);
        String label = this.label;
        int labelHash;
        if (label == null) {
            labelHash = 0;
        } else {
            labelHash = label.hashCode();
        }

        return ((kindHash * 31 + valueHash) * 31 + typeHash) * 31 + labelHash;
    }

    /**
     * Produces text such as PrivateField(kind=a, value=b, type=0, label=null); a null label prints
     * as null.
     */
    @Override
    public String toString() {
        String kind = this.kind;
        String value = this.value;
        int type = this.type;
        String label = this.label;
        StringBuilder builder = new StringBuilder();
        builder.append("PrivateField(kind=");
        builder.append(kind);
        builder.append(", value=");
        builder.append(value);
        builder.append(", type=");
        builder.append(type);
        builder.append(", label=").append(label).append(')');
        return builder.toString();
    }

    public PrivateField() {
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;
        public static final int $stable = 0;

        private $serializer() {
        }

        /**
         * Element serializers in descriptor index order: the two string ones at 0 and 1, the int
         * one for type at 2, and the nullable string one for label at 3. Reordering them breaks the
         * index mapping.
         */
        @Override
        public KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            KSerializer[] serializers = new KSerializer[]{(KSerializer)stringSerializer, (KSerializer)stringSerializer, (KSerializer)IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable((KSerializer)stringSerializer)};
            return serializers;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        /**
         * Reads elements in any order until decodeElementIndex returns -1 and records each index
         * seen as a bit: kind 1, value 2, type 4, label 8. An index outside 0 to 3 throws.
         */
        @Override
        public PrivateField deserialize(Decoder decoder) {
            SerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            boolean reading = true;
            int mask = 0;
            int type = 0;
            String value = null;
            String kind = null;
            String label = null;

            while(reading) {
                int index = input.decodeElementIndex(desc);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                if (index != 3) {
                                    throw new UnknownFieldException(index);
                                }

                                label = (String)input.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, label);
                                mask |= 8;
                            } else {
                                type = input.decodeIntElement(desc, 2);
                                mask |= 4;
                            }
                        } else {
                            value = input.decodeStringElement(desc, 1);
                            mask |= 2;
                        }
                    } else {
                        kind = input.decodeStringElement(desc, 0);
                        mask |= 1;
                    }
                } else {
                    reading = false;
                }
            }

            input.endStructure(desc);
            // kind and value are required
            boolean complete;
            // Both low bits must be set. For example, a record with only kind and type gives mask
            // 5, and 5 & 3 = 1, so no field is built.
            if (3 == (mask & 3)) {
                complete = true;
            } else {
                complete = false;
            }

            PrivateField field;
            if (complete) {
                field = new PrivateField();
                field.kind = kind;
                field.value = value;
                // A missing type becomes 0 and a missing label null, matching the defaults
                // serialize leaves out; mask 3 yields type 0 and label null.
                if ((mask & 4) == 0) {
                    field.type = 0;
                } else {
                    field.type = type;
                }

                if ((mask & 8) == 0) {
                    field.label = null;
                } else {
                    field.label = label;
                }

                return field;
            } else {
                // An incomplete record never returns a field; the mask and the required bits 3 go
                // to throwMissingFieldException.
                PluginExceptionsKt.throwMissingFieldException(mask, 3, INSTANCE.getDescriptor());
                throw null;
            }
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public void serialize(Encoder encoder, PrivateField value) {
            SerialDescriptor desc = descriptor;
            CompositeEncoder output = encoder.beginStructure(desc);
            String kind = value.kind;
            String label = value.label;
            int type = value.type;
            // kind and value are always written, because deserialize rejects records that lack
            // them.
            output.encodeStringElement(desc, 0, kind);
            output.encodeStringElement(desc, 1, value.value);
            // optional fields are written only when they differ from their defaults
            if (output.shouldEncodeElementDefault(desc, 2) || type != 0) {
                output.encodeIntElement(desc, 2, type);
            }
            if (output.shouldEncodeElementDefault(desc, 3) || label != null) {
                output.encodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, label);
            }
            output.endStructure(desc);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PrivateField) value);
        }

        static {
            // Four elements. The flags, false for kind and value and true for type and label, line
            // up with the required mask 3 in deserialize.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.raldevex.contactctrl.data.contacts.PrivateField", INSTANCE, 4);
            serialDescriptor.addElement("kind", false);
            serialDescriptor.addElement("value", false);
            serialDescriptor.addElement("type", true);
            serialDescriptor.addElement("label", true);
            descriptor = (SerialDescriptor)serialDescriptor;
        }
    }

    public static final class Companion {
        /**
         * Hands out the shared $serializer singleton.
         */
        public final KSerializer serializer() {
            return (KSerializer)PrivateField.$serializer.INSTANCE;
        }
    }
}
