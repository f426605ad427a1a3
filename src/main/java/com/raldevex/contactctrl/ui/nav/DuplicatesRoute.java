/*
 * Defines a field-less navigation destination held in the shared INSTANCE. Its serializer comes
 * from serializerLazy, which builds the value when serializer() first asks for it. equals checks
 * only the type and hashCode is a constant, so all DuplicatesRoute objects compare equal.
 */
package com.raldevex.contactctrl.ui.nav;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import unnamed.ContactsSerializerLambda;

@Serializable
public final class DuplicatesRoute {
    public static final DuplicatesRoute INSTANCE = new DuplicatesRoute();
    public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ContactsSerializerLambda((byte) 29));

    public DuplicatesRoute() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof DuplicatesRoute) && true;
    }

    @Override
    public int hashCode() {
        return -1100599977;
    }

    public final KSerializer serializer() {
        // Each call returns the same lazily built serializer instead of creating a new one.
        return (KSerializer) serializerLazy.getValue();
    }

    @Override
    public String toString() {
        return "DuplicatesRoute";
    }
}
