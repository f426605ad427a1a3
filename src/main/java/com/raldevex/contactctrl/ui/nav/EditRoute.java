/*
 * Defines a navigation destination for editing with five fields, all optional in serialized form.
 * serialize leaves out any element still at its default (id -1, empty key or privateId, false
 * flags) unless the encoder asks for defaults. deserialize restores those same defaults for
 * elements that did not arrive, so values at their defaults survive a round trip unchanged. The
 * seen mask links each element index n to bit 1 << n, and the four-argument constructor reads the
 * same bit layout.
 */
package com.raldevex.contactctrl.ui.nav;

import java.lang.invoke.VarHandle;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

import unnamed.ObjectUtils;
import unnamed.StringFormat;

@Serializable
public final class EditRoute {
    public static final Companion Companion = new Companion();
    public long id;
    public String key;
    public boolean prefill;
    public boolean isPrivate;
    public String privateId;

    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.raldevex.contactctrl.ui.nav.EditRoute", INSTANCE, 5);
            // true marks every element optional, so deserialize accepts any subset of them,
            // including none.
            pluginGeneratedSerialDescriptor.addElement("id", true);
            pluginGeneratedSerialDescriptor.addElement("key", true);
            pluginGeneratedSerialDescriptor.addElement("prefill", true);
            // The serialized name is "private", not the field name isPrivate; renaming it here
            // changes which input key is matched.
            pluginGeneratedSerialDescriptor.addElement("private", true);
            pluginGeneratedSerialDescriptor.addElement("privateId", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            // One serializer per element index from 0 to 4; the order must stay aligned with the
            // addElement calls and the switch in deserialize.
            return new KSerializer[]{LongSerializer.INSTANCE, StringSerializer.INSTANCE, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public EditRoute deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            // Starts at -1, but the id stored in the route is decided again from seen after the
            // loop.
            long id = -1;
            // Each set bit marks an element that was read; unread elements keep their defaults.
            int seen = 0;
            boolean reading = true;
            boolean isPrivate = false;
            boolean prefill = false;
            String key = null;
            String privateId = null;

            while (reading) {
                int k = beginStructure.decodeElementIndex(serialDescriptor);
                // -1 ends the loop; indexes 0 to 4 each decode one element and set bit 1 << k; any
                // other index is rejected.
                switch (k) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        id = beginStructure.decodeLongElement(serialDescriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        key = beginStructure.decodeStringElement(serialDescriptor, 1);
                        seen |= 2;
                        break;
                    case 2:
                        prefill = beginStructure.decodeBooleanElement(serialDescriptor, 2);
                        seen |= 4;
                        break;
                    case 3:
                        isPrivate = beginStructure.decodeBooleanElement(serialDescriptor, 3);
                        seen |= 8;
                        break;
                    case 4:
                        privateId = beginStructure.decodeStringElement(serialDescriptor, 4);
                        seen |= 16;
                        break;
                    default:
                        throw new UnknownFieldException(k);
                }
            }

            beginStructure.endStructure(serialDescriptor);
            var route = new EditRoute();
            // The default is chosen by mask. For example, input with only key and private gives
            // seen = 2 | 8 = 10, so id becomes -1, key and isPrivate take the read values, prefill
            // stays false and privateId becomes "".
            route.id = (seen & 1) == 0 ? -1L : id;
            if ((seen & 2) == 0) {
                route.key = "";
            } else {
                route.key = key;
            }

            if ((seen & 4) == 0) {
                route.prefill = false;
            } else {
                route.prefill = prefill;
            }

            if ((seen & 8) == 0) {
                route.isPrivate = false;
            } else {
                route.isPrivate = isPrivate;
            }

            if ((seen & 16) == 0) {
                route.privateId = "";
            } else {
                route.privateId = privateId;
            }

            // Publishes the route only after all five field stores are ordered before it.
            VarHandle.storeStoreFence();
            return route;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public void serialize(Encoder encoder, EditRoute value) {
            String privateId = value.privateId;
            boolean isPrivate = value.isPrivate;
            boolean prefill = value.prefill;
            String key = value.key;
            long id = value.id;
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            // shouldEncodeElementDefault is checked for each element. When it is false, id is written
            // only if it differs from -1, so id 42 is written and id -1 is dropped.
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 0) || id != -1L) {
                beginStructure.encodeLongElement(serialDescriptor, 0, id);
            }

            // An empty key counts as the default and is skipped unless defaults are being encoded.
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 1) || !ObjectUtils.areEqual(key, "")) {
                beginStructure.encodeStringElement(serialDescriptor, 1, key);
            }

            // The booleans are written only when true, because false is their default.
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 2) || prefill) {
                beginStructure.encodeBooleanElement(serialDescriptor, 2, prefill);
            }

            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 3) || isPrivate) {
                beginStructure.encodeBooleanElement(serialDescriptor, 3, isPrivate);
            }

            // privateId follows the same rule as key: "" is omitted unless defaults are encoded.
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 4) || !ObjectUtils.areEqual(privateId, "")) {
                beginStructure.encodeStringElement(serialDescriptor, 4, privateId);
            }

            beginStructure.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (EditRoute) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public EditRoute(long id, String key, String privateId, int seen2) {
        // A set bit in seen2 gives that field its default; prefill and isPrivate are on while their bit is clear.
        this.id = (seen2 & 1) != 0 ? -1L : id;
        this.key = (seen2 & 2) != 0 ? "" : key;
        this.prefill = (seen2 & 4) == 0;
        this.isPrivate = (seen2 & 8) == 0;
        this.privateId = (seen2 & 16) != 0 ? "" : privateId;
    }

    /**
     * Fields get Java defaults (0, null, false), not the serialized defaults; deserialize assigns
     * all five fields after calling this constructor.
     */
    public EditRoute() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditRoute)) {
            return false;
        }
        EditRoute that = (EditRoute) obj;
        // Compares all five fields, so routes that differ only in prefill or isPrivate are not
        // equal.
        if (this.id != that.id) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.key, that.key)) {
            return false;
        }
        if (this.prefill != that.prefill) {
            return false;
        }
        if (this.isPrivate != that.isPrivate) {
            return false;
        }
        return ObjectUtils.areEqual(this.privateId, that.privateId);
    }

    @Override
    public int hashCode() {
        // Folds id, key, prefill and isPrivate in with multiplier 31 through the StringFormat
        // helpers, then adds privateId's hash; privateId must be non-null because its hashCode is
        // called directly.
        return (this.privateId.hashCode() + StringFormat.hashWithBoolean(StringFormat.hashWithBoolean(StringFormat.hashWithString((Long.hashCode(this.id) * 31), 31, this.key), 31, this.prefill), 31, this.isPrivate));
    }

    @Override
    public String toString() {
        // Prints isPrivate under its serialized name "private".
        return "EditRoute(id=" + this.id + ", key=" + this.key + ", prefill=" + this.prefill + ", private=" + this.isPrivate + ", privateId=" + this.privateId + ")";
    }
}
