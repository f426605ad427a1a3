/*
 * Defines a navigation destination carrying a numeric id and a string key, with a serializer that
 * treats both as required elements. Companion.serializer() hands out the single $serializer
 * instance. serialize writes id, then key, in index order. deserialize accepts elements in
 * whatever order the decoder yields them, records arrivals in a bit mask, and fails unless both
 * arrived. equals and hashCode use both fields, so routes with the same id and key are
 * interchangeable.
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
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

import unnamed.ObjectUtils;

@Serializable
public final class DetailRoute {
    public static final Companion Companion = new Companion();
    public long id;
    public String key;

    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The false flag marks each element as not optional, which is why deserialize insists
            // on both.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.raldevex.contactctrl.ui.nav.DetailRoute", INSTANCE, 2);
            pluginGeneratedSerialDescriptor.addElement("id", false);
            pluginGeneratedSerialDescriptor.addElement("key", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            // Array position must match element index: 0 is the long id and 1 is the string key.
            return new KSerializer[]{LongSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public DetailRoute deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            // Placeholder only; a route is returned only when bit 1 of seen confirms that id was
            // actually read.
            long id = 0L;
            boolean reading = true;
            // Each set bit marks an element that was read.
            int seen = 0;
            String key = null;
            while (reading) {
                // -1 means no elements remain; any index other than 0 or 1 is rejected with
                // UnknownFieldException.
                int k = beginStructure.decodeElementIndex(serialDescriptor);
                if (k != -1) {
                    if (k != 0) {
                        if (k != 1) {
                            throw new UnknownFieldException(k);
                        }
                        key = beginStructure.decodeStringElement(serialDescriptor, 1);
                        seen |= 2;
                    } else {
                        id = beginStructure.decodeLongElement(serialDescriptor, 0);
                        seen |= 1;
                    }
                } else {
                    reading = false;
                }
            }

            beginStructure.endStructure(serialDescriptor);
            // Both bits must be set. For example, input with only key gives seen = 2 and 2 & 3 =
            // 2, which is not 3, so the missing-fields path runs with mask 2 and expected value 3.
            if (3 != (seen & 3)) {
                PluginExceptionsKt.throwMissingFieldException(seen, 3, INSTANCE.getDescriptor());
                // Ends this branch for the compiler; if throwMissingFieldException ever returned,
                // this throws a NullPointerException rather than building a route.
                throw null;
            } else {
                DetailRoute route = new DetailRoute();
                route.id = id;
                route.key = key;
                // Keeps the stores to id and key ordered before the route reference is handed out.
                VarHandle.storeStoreFence();
                return route;
            }
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public void serialize(Encoder encoder, DetailRoute value) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            // Both elements are written every time because neither has a default that could be
            // skipped.
            beginStructure.encodeLongElement(serialDescriptor, 0, value.id);
            beginStructure.encodeStringElement(serialDescriptor, 1, value.key);
            beginStructure.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (DetailRoute) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * key should be non-null, because hashCode calls key.hashCode() directly.
     */
    public DetailRoute(long id, String key) {
        this.id = id;
        this.key = key;
    }

    /**
     * Leaves id at 0 and key null; deserialize uses this constructor and then assigns both fields.
     */
    public DetailRoute() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DetailRoute)) {
            return false;
        }
        DetailRoute that = (DetailRoute) obj;
        if (this.id != that.id) {
            return false;
        }
        return ObjectUtils.areEqual(this.key, that.key);
    }

    @Override
    public int hashCode() {
        // Uses the usual 31 multiplier. For example, id 2 and key "a" give 2 * 31 + 97 = 159.
        return ((Long.hashCode(this.id) * 31) + this.key.hashCode());
    }

    @Override
    public String toString() {
        return "DetailRoute(id=" + this.id + ", key=" + this.key + ")";
    }
}
