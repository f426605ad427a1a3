/*
 * The key of the private contacts file. FileKeyStore keeps it as raw bytes in keyFile inside the
 * app's private files directory; a new key is written to tmpKeyFile and renamed over keyFile.
 * ContactCtrlApp sets the three fields before the store is used.
 */
package unnamed

import java.io.File
import javax.crypto.KeyGenerator

interface KeyProvider {
    /** The stored key. Without one, [create] makes and stores a new key; otherwise it is null. */
    fun loadKey(create: Boolean): ByteArray?
}

/** Makes a random 256-bit AES key. */
class DataKeyGenerator {
    fun generate(): ByteArray = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().encoded
}

class FileKeyStore : KeyProvider {
    lateinit var keyGenerator: DataKeyGenerator
    lateinit var keyFile: File
    lateinit var tmpKeyFile: File

    override fun loadKey(create: Boolean): ByteArray? {
        if (keyFile.exists()) return keyFile.readBytes()
        // Readers ask with create=false, so only a save makes the first key.
        if (!create) return null
        val key = keyGenerator.generate()
        SecureFileCodec.write(keyFile, tmpKeyFile, key)
        return key
    }
}
