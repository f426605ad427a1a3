/*
 * Defines a navigation destination without fields, exposed as the shared INSTANCE. serializer()
 * takes its serializer from serializerLazy, which creates it on first access rather than at class
 * load. equals tests only the type and the hash is fixed, so any PrivateRoute equals any other.
 */
package com.raldevex.contactctrl.ui.nav;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import unnamed.PrivateSerializerLambda;

@Serializable
public final class PrivateRoute {
    public static final PrivateRoute INSTANCE = new PrivateRoute();
    public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new PrivateSerializerLambda((byte) 14));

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
