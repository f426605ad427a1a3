/*
 * Defines a field-less navigation destination exposed as the shared INSTANCE. serializer() returns
 * the value held by serializerLazy, which is computed on its first request and then reused.
 * Equality depends only on the type and the hash is fixed, so any two ContactsRoute objects are
 * interchangeable.
 */
package com.raldevex.contactctrl.ui.nav;

import kotlinx.serialization.KSerializer;

import unnamed.ContactsSerializerLambda;
import unnamed.LazyFactory;
import unnamed.LazyMode;
import unnamed.LazyValue;
import unnamed.SerializableType;

@SerializableType
public final class ContactsRoute {
    public static final ContactsRoute INSTANCE = new ContactsRoute();
    public static final LazyValue serializerLazy = LazyFactory.create(LazyMode.PUBLICATION, new ContactsSerializerLambda((byte) 21));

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
