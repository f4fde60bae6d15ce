package com.cyvimex.chirp.kingfisher.core.downloads

/**
 * Encrypted and unencrypted download content use two distinct directory names.
 */
private const val ENCRYPTED_DOWNLOAD_CONTENT_DIRECTORY = "audio_file_downloads_enc"
private const val UNENCRYPTED_DOWNLOAD_CONTENT_DIRECTORY = "audio_file_downloads"

/**
 * Shared state of the download machinery. The AES key that encrypts track URLs and downloaded
 * tracks is set when downloads are initialised.
 */
object KingfisherDownloadUtils {
    lateinit var userSecretKey: ByteArray
}
