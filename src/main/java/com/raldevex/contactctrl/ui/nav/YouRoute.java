/*
 * Defines a navigation destination with no fields, shared as INSTANCE. serializer() returns the
 * value that serializerLazy builds on its first request and keeps for later calls. equals checks
 * only the type and the hash is constant, so any YouRoute equals any other.
 */
package com.raldevex.contactctrl.ui.nav;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import unnamed.YouSerializerLambda;

@Serializable
public final class YouRoute {
    public static final YouRoute INSTANCE = new YouRoute();
    public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new YouSerializerLambda((byte) 3));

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
