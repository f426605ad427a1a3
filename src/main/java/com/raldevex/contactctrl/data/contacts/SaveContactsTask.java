/*
 * Saves a contact list to the store's legacyFile in encrypted form and reports success as a
 * Boolean. q builds a fresh task with the same store and contacts, and f runs it through s. s
 * loads a key and serializes a version-1 PrivateFileV1. It then encrypts the bytes and writes them
 * only if they decrypt back to the same bytes.
 */
package com.raldevex.contactctrl.data.contacts;

import java.io.File;
import java.lang.invoke.VarHandle;
import java.util.Arrays;
import java.util.List;

import kotlinx.serialization.KSerializer;

import unnamed.KeyProvider;
import unnamed.SecureFileCodec;
import unnamed.bn;
import unnamed.cx;
import unnamed.dx;
import unnamed.gj0;
import unnamed.gt0;
import unnamed.sj2;
import unnamed.u92;
import unnamed.vl1;
import unnamed.xv;

public final class SaveContactsTask extends u92 implements gj0 {
    /**
     * Set by q to the value it receives; f passes a cx here.
     */
    public Object scope;
    public final PrivateContactStore store;
    public final List contacts;

    /**
     * super receives 2 and the completion; every copy q makes shares the same store and contacts.
     */
    public SaveContactsTask(PrivateContactStore store, List contacts, xv completion) {
        super(2, completion);
        this.store = store;
        this.contacts = contacts;
    }

    @Override
    public final Object f(Object value, Object completion) {
        cx scope = (cx) value;
        return ((SaveContactsTask) q((xv) completion, scope)).s(sj2.a);
    }

    @Override
    public final xv q(xv completion, Object value) {
        SaveContactsTask task = new SaveContactsTask(store, contacts, completion);
        task.scope = value;
        return task;
    }

    @Override
    public final Object s(Object result) {
        PrivateContactStore store = this.store;
        File file = store.legacyFile;
        cx scope = (cx) this.scope;
        dx suspended = dx.COROUTINE_SUSPENDED;
        vl1.E(result);
        boolean saved;
        try {
            KeyProvider keyProvider = store.dispatcher;
            saved = true;
            // A null key returns false before anything is serialized or written, so the file stays
            // as it was.
            byte[] key = keyProvider.loadKey(true);
            if (key == null) {
                return Boolean.FALSE;
            }
            gt0 serialization = store.serialization;
            KSerializer serializer = (KSerializer) PrivateFileV1.Companion.serializer();
            List contacts = this.contacts;
            PrivateFileV1 data = new PrivateFileV1();
            data.version = 1;
            data.contacts = contacts;
            VarHandle.storeStoreFence();
            byte[] plainBytes = serialization.b(serializer, data).getBytes(bn.a);
            // Only keep the encrypted bytes if they decrypt back to the original
            byte[] encryptedBytes = null;
            try {
                byte[] candidate = SecureFileCodec.encrypt(key, plainBytes);
                if (Arrays.equals(SecureFileCodec.decrypt(key, candidate), plainBytes)) {
                    encryptedBytes = candidate;
                }
            } catch (Exception ignored) {}
            // Encryption errors and round-trip mismatches both end here and return false without
            // touching the file.
            if (encryptedBytes == null) {
                return Boolean.FALSE;
            }
            byte[] header = SecureFileCodec.HEADER;
            SecureFileCodec.write(store.context, file, encryptedBytes);
        } catch (Throwable ex) {
            try {
                file.delete();
            } catch (Throwable deleteError) {
                vl1.n(deleteError);
            }
            saved = false;
        }
        return saved;
    }
}
