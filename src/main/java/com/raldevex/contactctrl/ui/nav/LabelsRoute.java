/*
 * Defines a field-less navigation destination exposed as INSTANCE. Its serializer is produced by
 * serializerLazy on the first serializer() call and is returned unchanged on every later call.
 * equals checks only the type and hashCode is constant, so every LabelsRoute equals every other.
 */
package com.raldevex.contactctrl.ui.nav;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import unnamed.FavouritesSerializerLambda;

@Serializable
public final class LabelsRoute {
    public static final LabelsRoute INSTANCE = new LabelsRoute();
    public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new FavouritesSerializerLambda((byte) 14));

    public LabelsRoute() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof LabelsRoute) && true;
    }

    @Override
    public int hashCode() {
        return -306415744;
    }

    public final KSerializer serializer() {
        return (KSerializer) serializerLazy.getValue();
    }

    @Override
    public String toString() {
        return "LabelsRoute";
    }
}
