/*
 * The encrypted container of the private contacts file: HEADER, a random 12-byte nonce, then the
 * AES/GCM ciphertext with its 128-bit tag. write puts bytes into a sibling file first and renames
 * it over the target, so a crash never leaves a half-written file under the target's name.
 */
package unnamed

import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object SecureFileCodec {
    @JvmField
    val HEADER: ByteArray = "CCPC1".encodeToByteArray()

    private const val NONCE_SIZE = 12
    private const val TAG_BITS = 128
    private val random = SecureRandom()

    @JvmStatic
    fun encrypt(key: ByteArray, plain: ByteArray): ByteArray {
        // A fresh nonce per write: GCM must never reuse one with the same key.
        val nonce = ByteArray(NONCE_SIZE).also(random::nextBytes)
        return HEADER + nonce + cipher(Cipher.ENCRYPT_MODE, key, nonce).doFinal(plain)
    }

    /** Throws when the key is wrong or the bytes were changed (the GCM tag does not match). */
    @JvmStatic
    fun decrypt(key: ByteArray, bytes: ByteArray): ByteArray {
        val start = HEADER.size + NONCE_SIZE
        val nonce = bytes.copyOfRange(HEADER.size, start)
        return cipher(Cipher.DECRYPT_MODE, key, nonce).doFinal(bytes, start, bytes.size - start)
    }

    @JvmStatic
    fun write(target: File, tmp: File, bytes: ByteArray) {
        tmp.writeBytes(bytes)
        // An atomic move is a rename, which swaps the new file in for the old one in one step.
        Files.move(tmp.toPath(), target.toPath(), StandardCopyOption.ATOMIC_MOVE)
    }

    private fun cipher(mode: Int, key: ByteArray, nonce: ByteArray): Cipher =
        Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(mode, SecretKeySpec(key, "AES"), GCMParameterSpec(TAG_BITS, nonce))
        }
}
