/*
 * Defines a navigation destination with no fields, shared as INSTANCE. serializer() returns the
 * value that serializerLazy builds on its first request and keeps for later calls. equals checks
 * only the type and the hash is constant, so any YouRoute equals any other.
 */
package com.raldevex.contactctrl.ui.nav;

import kotlinx.serialization.KSerializer;

import unnamed.LazyFactory;
import unnamed.LazyMode;
import unnamed.LazyValue;
import unnamed.SerializableType;
import unnamed.YouSerializerLambda;

@SerializableType
public final class YouRoute {
    public static final YouRoute INSTANCE = new YouRoute();
    public static final LazyValue serializerLazy = LazyFactory.create(LazyMode.PUBLICATION, new YouSerializerLambda((byte) 3));

    public YouRoute() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof YouRoute) && true;
    }

    @Override
    public int hashCode() {
        return -1134792908;
    }

    public final KSerializer serializer() {
        return (KSerializer) serializerLazy.getValue();
    }

    @Override
    public String toString() {
        return "YouRoute";
    }
}
