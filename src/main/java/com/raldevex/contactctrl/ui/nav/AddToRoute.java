/*
 * Defines a navigation destination with no fields, shared as INSTANCE. Its serializer is not built
 * when the class loads: serializer() takes it from serializerLazy on first use and reuses it
 * afterwards.
 */
package com.raldevex.contactctrl.ui.nav;

import kotlinx.serialization.KSerializer;

import unnamed.AddToSerializerLambda;
import unnamed.LazyFactory;
import unnamed.LazyMode;
import unnamed.LazyValue;
import unnamed.SerializableType;

@SerializableType
public final class AddToRoute {
    public static final AddToRoute INSTANCE = new AddToRoute();
    public static final LazyValue serializerLazy = LazyFactory.create(LazyMode.PUBLICATION, new AddToSerializerLambda((byte) 3));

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
