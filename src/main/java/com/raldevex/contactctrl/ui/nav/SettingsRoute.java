/*
 * Defines a field-less navigation destination available as INSTANCE. The serializer is created by
 * serializerLazy when serializer() first asks for it, and the same value is returned afterwards.
 * equals depends only on the type and hashCode never varies, so all SettingsRoute objects are
 * equal.
 */
package com.raldevex.contactctrl.ui.nav;

import kotlinx.serialization.KSerializer;

import unnamed.LazyFactory;
import unnamed.LazyMode;
import unnamed.LazyValue;
import unnamed.PrivateSerializerLambda;
import unnamed.SerializableType;

@SerializableType
public final class SettingsRoute {
    public static final SettingsRoute INSTANCE = new SettingsRoute();
    public static final LazyValue serializerLazy = LazyFactory.create(LazyMode.PUBLICATION, new PrivateSerializerLambda((byte) 21));

    public SettingsRoute() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SettingsRoute) && true;
    }

    @Override
    public int hashCode() {
        return 1959685212;
    }

    public final KSerializer serializer() {
        return (KSerializer) serializerLazy.getValue();
    }

    @Override
    public String toString() {
        return "SettingsRoute";
    }
}
