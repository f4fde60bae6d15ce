/*
 * Converts a local track Uri string between its plain form and an AES-CTR-encrypted form under a
 * custom scheme. The encrypted form is the scheme, three slashes, then Base64 of a random 16-byte
 * IV followed by the ciphertext. Decryption splits that payload apart again and uses the same user
 * key. Equality and hashing are defined so that a plain instance and an encrypted instance of the
 * same Uri can compare equal.
 */
package com.cyvimex.chirp.kingfisher

import android.net.Uri
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadUtils
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.random.Random
import kotlin.text.Charsets

// This class stores the local file Uri of audiobook tracks.
// The Uri can be in the `encrypted` form or the `decrypted` form.
// Internally, it will only store the original form given (though not in either of these states necessarily)
// and it will lazily perform the other form.
class AudiobookTrackUri(uri: String) {
    companion object {
        /**
         * Detection is a plain prefix test on the scheme name and does not check for the colon
         * that follows it.
         */
        fun isEncrypted(uri: String) = uri.startsWith(ENCRYPTED_URI_SCHEME)
        fun isEncrypted(uri: Uri) = isEncrypted(uri.toString())

        const val ENCRYPTED_URI_SCHEME = "kffile"

        /**
         * NO_WRAP keeps the Base64 on one line, so the text can sit in the Uri path without line
         * breaks.
         */
        private fun encodeBase64(bytes: ByteArray): String =
            android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP)
                ?: String(bytes, Charsets.ISO_8859_1)

        private fun decodeBase64(string: String): ByteArray =
            android.util.Base64.decode(string.toByteArray(Charsets.UTF_8), android.util.Base64.NO_WRAP)
                ?: string.toByteArray(Charsets.ISO_8859_1)
    }

    constructor(uri: Uri) : this(uri.toString())

    private val original: String = uri

    private val originalIsEncrypted = isEncrypted(original)

    val encrypted: String by lazy {
        if (originalIsEncrypted) {
            original
        } else {
            val cipher = Cipher.getInstance("AES/CTR/NoPadding")
            // A fresh IV is drawn on each encryption, so encrypting the same plain Uri in two
            // instances gives two different strings.
            val iv = Random.nextBytes(16)
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(KingfisherDownloadUtils.userSecretKey, "AES"), IvParameterSpec(iv))
            val uriBytes = original.toByteArray()
            // The IV is placed in front of the ciphertext so that decrypted can read it back from
            // the first 16 bytes.
            val encryptedBytes = iv + cipher.doFinal(uriBytes)

            ENCRYPTED_URI_SCHEME + ":///" + encodeBase64(encryptedBytes)
        }
    }

    val decrypted: String by lazy {
        if (originalIsEncrypted) {
            val cipher = Cipher.getInstance("AES/CTR/NoPadding")

            // Reverses the layout built in encrypted: remove the scheme prefix, then Base64-decode
            // the rest to recover the IV and the ciphertext.
            val stripped = decodeBase64(original.removePrefix("$ENCRYPTED_URI_SCHEME:///"))

            val iv = stripped.take(16).toByteArray()
            val encryptedUriBytes = stripped.drop(16).toByteArray()

            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(KingfisherDownloadUtils.userSecretKey, "AES"), IvParameterSpec(iv))
            String(cipher.doFinal(encryptedUriBytes))
        } else {
            original
        }
    }

    override fun equals(other: Any?): Boolean {
        return when {
            other !is AudiobookTrackUri -> false
            // When both sides hold the same form, the stored strings are compared directly and no
            // decryption takes place.
            other.originalIsEncrypted == originalIsEncrypted -> other.original == original
            else -> other.decrypted == decrypted
        }
    }

    /**
     * Hashes the decrypted form, so a plain instance and an encrypted instance that the else
     * branch finds equal also get the same hash.
     */
    override fun hashCode(): Int {
        return decrypted.hashCode()
    }
}
