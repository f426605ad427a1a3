/*
 * Defines a field-less navigation destination exposed as INSTANCE. Its serializer is produced by
 * serializerLazy on the first serializer() call and is returned unchanged on every later call.
 * equals checks only the type and hashCode is constant, so every LabelsRoute equals every other.
 */
package com.raldevex.contactctrl.ui.nav;

import kotlinx.serialization.KSerializer;

import unnamed.FavouritesSerializerLambda;
import unnamed.LazyFactory;
import unnamed.LazyMode;
import unnamed.LazyValue;
import unnamed.SerializableType;

@SerializableType
public final class LabelsRoute {
    public static final LabelsRoute INSTANCE = new LabelsRoute();
    public static final LazyValue serializerLazy = LazyFactory.create(LazyMode.PUBLICATION, new FavouritesSerializerLambda((byte) 14));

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
