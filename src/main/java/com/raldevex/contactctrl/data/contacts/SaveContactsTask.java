/*
 * Saves a contact list to the store's cacheFile in encrypted form and reports success as a
 * Boolean. save loads a key and serializes a version-1 PrivateFileV1. It then encrypts the bytes
 * and writes them, through the store's legacyFile as the temporary sibling, only if they decrypt
 * back to the same bytes. It never suspends; PrivateContactStore runs it on the IO dispatcher.
 */
package com.raldevex.contactctrl.data.contacts;

import java.io.File;
import java.lang.invoke.VarHandle;
import java.util.Arrays;
import java.util.List;

import kotlin.ResultKt;
import kotlin.text.Charsets;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;

import unnamed.KeyProvider;
import unnamed.SecureFileCodec;

public final class SaveContactsTask {
    public final PrivateContactStore store;
    public final List contacts;

    public SaveContactsTask(PrivateContactStore store, List contacts) {
        this.store = store;
        this.contacts = contacts;
    }

    public final boolean save() {
        PrivateContactStore store = this.store;
        File file = store.legacyFile;
        boolean saved;
        try {
            KeyProvider keyProvider = store.keyProvider;
            saved = true;
            // A null key returns false before anything is serialized or written, so the file stays
            // as it was.
            byte[] key = keyProvider.loadKey(true);
            if (key == null) {
                return Boolean.FALSE;
            }
            Json serialization = store.serialization;
            KSerializer serializer = (KSerializer) PrivateFileV1.Companion.serializer();
            List contacts = this.contacts;
            PrivateFileV1 data = new PrivateFileV1();
            data.version = 1;
            data.contacts = contacts;
            VarHandle.storeStoreFence();
            byte[] plainBytes = serialization.encodeToString(serializer, data).getBytes(Charsets.UTF_8);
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
            SecureFileCodec.write(store.cacheFile, file, encryptedBytes);
        } catch (Throwable ex) {
            try {
                file.delete();
            } catch (Throwable deleteError) {
                ResultKt.createFailure(deleteError);
            }
            saved = false;
        }
        return saved;
    }
}
