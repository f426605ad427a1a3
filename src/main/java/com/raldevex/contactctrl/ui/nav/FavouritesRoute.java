/*
 * Defines a navigation destination with no fields, used through the shared INSTANCE. serializer()
 * returns whatever serializerLazy computed on its first access, so the serializer is created at
 * most once per lazy holder. Any FavouritesRoute equals any other and all share one fixed hash.
 */
package com.raldevex.contactctrl.ui.nav;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import unnamed.FavouritesSerializerLambda;

@Serializable
public final class FavouritesRoute {
    public static final FavouritesRoute INSTANCE = new FavouritesRoute();
    public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new FavouritesSerializerLambda((byte) 0));

    public FavouritesRoute() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof FavouritesRoute) && true;
    }

    @Override
    public int hashCode() {
        return 1746522741;
    }

    public final KSerializer serializer() {
        // The cast is needed because the lazy holder's value is untyped.
        return (KSerializer) serializerLazy.getValue();
    }

    @Override
    public String toString() {
        return "FavouritesRoute";
    }
}
