/*
 * Defines a navigation destination holding a single uri string, serialized as one required
 * element. deserialize loops until the decoder reports -1, accepts only index 0, and builds a
 * route only if uri arrived. serialize always writes uri. There are no explicit constructors, so
 * deserialize creates the route through the implicit no-argument constructor and then assigns uri.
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
public final class ImportRoute {
    public static final Companion Companion = new Companion();
    public String uri;

    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.raldevex.contactctrl.ui.nav.ImportRoute", INSTANCE, 1);
            // false makes uri required, so input without it reaches the missing-fields path in
            // deserialize.
            pluginGeneratedSerialDescriptor.addElement("uri", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            return new KSerializer[] { StringSerializer.INSTANCE };
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public ImportRoute deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            boolean reading = true;
            // Bit 1 is set once uri has been read.
            int seen = 0;
            String uri = null;

            while (reading) {
                int k = beginStructure.decodeElementIndex(serialDescriptor);
                if (k == -1) {
                    reading = false;
                } else {
                    // Index 0 is the only element, so any other index, such as 1, is rejected at
                    // once.
                    if (k != 0) {
                        throw new UnknownFieldException(k);
                    }

                    // If uri appears more than once, seen stays 1 and the last value read is kept.
                    uri = beginStructure.decodeStringElement(serialDescriptor, 0);
                    seen |= 1;
                }
            }

            beginStructure.endStructure(serialDescriptor);
            // With a single element the mask can only be 0 or 1, and 0 means uri never appeared.
            if (1 != seen) {
                PluginExceptionsKt.throwMissingFieldException(seen, 1, INSTANCE.getDescriptor());
                // Ends the branch for the compiler; the method never returns a route whose uri was
                // missing.
                throw null;
            } else {
                ImportRoute route = new ImportRoute();
                route.uri = uri;
                // Orders the store to uri before the route is returned.
                VarHandle.storeStoreFence();
                return route;
            }
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public void serialize(Encoder encoder, ImportRoute value) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            // Written unconditionally because the element has no default to skip.
            beginStructure.encodeStringElement(serialDescriptor, 0, value.uri);
            beginStructure.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (ImportRoute) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImportRoute)) {
            return false;
        }
        ImportRoute that = (ImportRoute) obj;
        return ObjectUtils.areEqual(this.uri, that.uri);
    }

    @Override
    public int hashCode() {
        // uri must be non-null here, because the hash is the string's own hashCode.
        return this.uri.hashCode();
    }

    @Override
    public String toString() {
        return StringFormat.concat("ImportRoute(uri=", this.uri, ")");
    }
}
