/*
 * Wraps an upstream DataSource so that the bytes returned to callers come back AES-encrypted as
 * they are read. open() opens the upstream and then an AesCipherDataSink on the same DataSpec.
 * read() fills the caller's buffer from upstream and passes that range through the sink. Built
 * with two arguments, the sink encrypts the buffer in place, and the inner no-op sink drops the
 * write. close() releases the cipher before the upstream.
 */
package com.cyvimex.chirp.kingfisher.core.downloads.encryption

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.AesCipherDataSink
import androidx.media3.datasource.DataSink
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener

internal class AesEncryptingDataSource(private val secretKey: ByteArray, private val upstream: DataSource) : DataSource {
    private var cipherDataSink: AesCipherDataSink? = null

    override fun addTransferListener(transferListener: TransferListener) =
        upstream.addTransferListener(transferListener)

    override fun open(dataSpec: DataSpec): Long {
        val openLength = upstream.open(dataSpec)
        val sink = AesCipherDataSink(secretKey, NoOpDataSink())
        sink.open(dataSpec)
        cipherDataSink = sink

        return openLength
    }

    override fun read(target: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) {
            return 0
        }
        val filled = upstream.read(target, offset, length)
        if (filled == C.RESULT_END_OF_INPUT) {
            return C.RESULT_END_OF_INPUT
        }
        // Needs open() to have run first, or this throws. Only the bytes actually filled are
        // encrypted, and the buffer is left alone at end of input.
        cipherDataSink!!.write(target, offset, filled)

        return filled
    }

    override fun getUri(): Uri? = upstream.uri

    override fun getResponseHeaders(): Map<String, List<String>> =
        upstream.responseHeaders

    override fun close() {
        // Clearing the sink lets close() run without a prior open and stops later reads from
        // reusing old cipher state.
        cipherDataSink?.close()
        cipherDataSink = null
        upstream.close()
    }

    /**
     * Only a required target for AesCipherDataSink, since the encrypted bytes already sit in the
     * caller's buffer.
     */
    private class NoOpDataSink : DataSink {
        override fun open(dataSpec: DataSpec) {
            /* no-op */
        }

        override fun write(buffer: ByteArray, offset: Int, length: Int) {
            /* no-op */
        }

        override fun close() {
            /* no-op */
        }
    }
}
