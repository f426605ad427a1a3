/*
 * Defines a navigation destination identified by a single string id, serialized as one required
 * element. Companion.serializer() returns the one $serializer instance. serialize always writes
 * id. deserialize reads until the decoder signals -1, rejects any index but 0, and throws through
 * the missing-fields path if id never arrived. equals and hashCode depend only on id.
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
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

import unnamed.ObjectUtils;
import unnamed.StringFormat;

@Serializable
public final class PrivateDetailRoute {
    public static final Companion Companion = new Companion();
    public String id;

    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.raldevex.contactctrl.ui.nav.PrivateDetailRoute", INSTANCE, 1);
            // Not optional: deserialize refuses input that lacks "id".
            pluginGeneratedSerialDescriptor.addElement("id", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public PrivateDetailRoute deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            String id = null;
            boolean reading = true;
            // Becomes 1 once id has been read; it stays 1 if id repeats, and the later value wins.
            int seen = 0;

            while (reading) {
                int k = beginStructure.decodeElementIndex(serialDescriptor);
                if (k == -1) {
                    reading = false;
                } else {
                    // Only index 0 is defined, so an index such as 2 raises
                    // UnknownFieldException immediately.
                    if (k != 0) {
                        throw new UnknownFieldException(k);
                    }

                    id = beginStructure.decodeStringElement(serialDescriptor, 0);
                    seen |= 1;
                }
            }

            beginStructure.endStructure(serialDescriptor);
            // seen is either 0 or 1 here; 0 means the input had no id element.
            if (1 != seen) {
                PluginExceptionsKt.throwMissingFieldException(seen, 1, INSTANCE.getDescriptor());
                // Ends the branch for the compiler; a route without id is never returned.
                throw null;
            } else {
                PrivateDetailRoute route = new PrivateDetailRoute();
                route.id = id;
                // Orders the store to id before the route reference leaves the method.
                VarHandle.storeStoreFence();
                return route;
            }
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public void serialize(Encoder encoder, PrivateDetailRoute value) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            // No default exists for id, so it is encoded every time.
            beginStructure.encodeStringElement(serialDescriptor, 0, value.id);
            beginStructure.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PrivateDetailRoute) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * id should be non-null, because hashCode dereferences it directly.
     */
    public PrivateDetailRoute(String id) {
        this.id = id;
    }

    /**
     * Leaves id null; deserialize uses this and then sets id.
     */
    public PrivateDetailRoute() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PrivateDetailRoute)) {
            return false;
        }
        PrivateDetailRoute that = (PrivateDetailRoute) obj;
        return ObjectUtils.areEqual(this.id, that.id);
    }

    @Override
    public int hashCode() {
        // Equal ids give equal hashes, which matches equals comparing only id.
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        return StringFormat.concat("PrivateDetailRoute(id=", this.id, ")");
    }
}
