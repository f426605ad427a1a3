/*
 * Defines a field-less navigation destination available as INSTANCE. The serializer is created by
 * serializerLazy when serializer() first asks for it, and the same value is returned afterwards.
 * equals depends only on the type and hashCode never varies, so all SettingsRoute objects are
 * equal.
 */
package com.raldevex.contactctrl.ui.nav;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import unnamed.PrivateSerializerLambda;

@Serializable
public final class SettingsRoute {
    public static final SettingsRoute INSTANCE = new SettingsRoute();
    public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new PrivateSerializerLambda((byte) 21));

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
