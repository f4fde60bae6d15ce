package io.audioengine.mobile

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import timber.log.Timber

/** Decrypting implementation of an InputStream */
class CryptoFileInputStream
/** @param file The underlying file to read from/decrypt. */
@Throws(FileNotFoundException::class, AudioEngineException::class)
constructor(file: File, crypto: MrCrypto, skey: String) : InputStream(), SeekableInputStream {

  /** Instance of MrCrypto in charge of decrypting the underlying file. */
  protected var crypto: MrCrypto = crypto

  /** Input stream from underlying file. */
  private val fileInputStream: FileInputStream = FileInputStream(file) // Raw, encrypted.
  // Holds one decrypted chunk of crypto.chunkSize bytes.
  private val decryptedBuf: ByteArray

  /** Pre-computed start position for a new decrypted chunk. */
  private var decryptedIndex: Int = 0

  // Count of valid bytes in a short final chunk; stays at the buffer size until one is read.
  private var endOfChunk: Int = 0

  private var remainingSeekOffset: Int = 0

  /** File position where chunk data begins once crypto is set up. */
  private var dataStart: Long = 0

  init {
    // Crypto is set up on the stream before chunkSize is read for the buffer.
    try {
      crypto.decryptFrom(fileInputStream, skey)
    } catch (e: Exception) {
      fileInputStream.close()
      throw e
    }
    dataStart = fileInputStream.channel.position()

    decryptedBuf = ByteArray(crypto.chunkSize)
    // Starting at the buffer size makes the first read decrypt a chunk.
    decryptedIndex = decryptedBuf.size
    endOfChunk = decryptedBuf.size
    remainingSeekOffset = 0
  }

  @Throws(IOException::class)
  override fun seekTo(n: Long) {
    val chunkSize = crypto.chunkSize
    val chunkOverhead = crypto.chunkOnDiskSize - chunkSize

    // With chunkSize 1000 and chunkOnDiskSize 1016, n = 2500 gives chunk 2, 500 bytes left over,
    // and a skip of 2032 bytes.
    val chunkIndex = n / chunkSize
    remainingSeekOffset = (n - chunkIndex * chunkSize).toInt()

    val correctedOffset = chunkIndex * (chunkSize + chunkOverhead)
    Timber.d(
        "Seeking to position: %s actual position: %s remaining: %s",
        n,
        correctedOffset,
        remainingSeekOffset)
    fileInputStream.channel.position(dataStart + correctedOffset)
    decryptedIndex = decryptedBuf.size
    endOfChunk = decryptedBuf.size
  }

  @Throws(IOException::class)
  override fun close() {
    fileInputStream.close()
  }

  /** Reads the next byte of data from the input stream. */
  @Throws(IOException::class)
  override fun read(): Int {
    // End of decrypted chunk? Decrypt more!
    if (decryptedIndex >= decryptedBuf.size) {
      decryptedIndex = 0

      // After a seek, the first byte returned comes from inside the chunk at the leftover offset.
      if (0 != remainingSeekOffset) {
        decryptedIndex = remainingSeekOffset
        remainingSeekOffset = 0
      }

      try {
        val read = crypto.read(decryptedBuf, 0)
        if (read == -1) {
          Timber.d("got -1 from crypto. returning -1")
          return -1
        }
        // A short read marks the final chunk; the else branch returns -1 once reads pass its end.
        if (read < decryptedBuf.size) {
          endOfChunk = read
        }
      } catch (e: AudioEngineException) {
        // Wrapped because read() may only throw IOException.
        throw IOException(e)
      }
    } else if (decryptedIndex >= endOfChunk) { // we read a fragment
      Timber.d("endOflastChunk returning -1")
      return -1
    }

    // Masked to 0..255 so a byte is never mistaken for -1, end of stream.
    return decryptedBuf[decryptedIndex++].toInt() and 0xff
  }
}
