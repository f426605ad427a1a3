/*
 * Defines a navigation destination with no fields, shared as INSTANCE. Its serializer is not built
 * when the class loads: serializer() takes it from serializerLazy on first use and reuses it
 * afterwards.
 */
package com.raldevex.contactctrl.ui.nav;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import unnamed.AddToSerializerLambda;

@Serializable
public final class AddToRoute {
    public static final AddToRoute INSTANCE = new AddToRoute();
    public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new AddToSerializerLambda((byte) 3));

    public AddToRoute() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // With no fields to compare, the type check alone decides equality, so every AddToRoute
        // equals INSTANCE and shares its constant hash.
        return (obj instanceof AddToRoute) && true;
    }

    @Override
    public int hashCode() {
        return 1393777655;
    }

    public final KSerializer serializer() {
        return (KSerializer) serializerLazy.getValue();
    }

    @Override
    public String toString() {
        return "AddToRoute";
    }
}
