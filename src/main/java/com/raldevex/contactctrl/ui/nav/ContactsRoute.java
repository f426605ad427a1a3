/*
 * Defines a field-less navigation destination exposed as the shared INSTANCE. serializer() returns
 * the value held by serializerLazy, which is computed on its first request and then reused.
 * Equality depends only on the type and the hash is fixed, so any two ContactsRoute objects are
 * interchangeable.
 */
package com.raldevex.contactctrl.ui.nav;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import unnamed.ContactsSerializerLambda;

@Serializable
public final class ContactsRoute {
    public static final ContactsRoute INSTANCE = new ContactsRoute();
    public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ContactsSerializerLambda((byte) 21));

    public ContactsRoute() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ContactsRoute) && true;
    }

    @Override
    public int hashCode() {
        return -216865236;
    }

    public final KSerializer serializer() {
        return (KSerializer) serializerLazy.getValue();
    }

    @Override
    public String toString() {
        return "ContactsRoute";
    }
}
