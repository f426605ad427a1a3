/*
 * Defines a navigation destination without fields, exposed as the shared INSTANCE. serializer()
 * takes its serializer from serializerLazy, which creates it on first access rather than at class
 * load. equals tests only the type and the hash is fixed, so any PrivateRoute equals any other.
 */
package com.raldevex.contactctrl.ui.nav;

import kotlinx.serialization.KSerializer;

import unnamed.LazyFactory;
import unnamed.LazyMode;
import unnamed.LazyValue;
import unnamed.PrivateSerializerLambda;
import unnamed.SerializableType;

@SerializableType
public final class PrivateRoute {
    public static final PrivateRoute INSTANCE = new PrivateRoute();
    public static final LazyValue serializerLazy = LazyFactory.create(LazyMode.PUBLICATION, new PrivateSerializerLambda((byte) 14));

    public PrivateRoute() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof PrivateRoute) && true;
    }

    @Override
    public int hashCode() {
        return 794847056;
    }

    public final KSerializer serializer() {
        return (KSerializer) serializerLazy.getValue();
    }

    @Override
    public String toString() {
        return "PrivateRoute";
    }
}
