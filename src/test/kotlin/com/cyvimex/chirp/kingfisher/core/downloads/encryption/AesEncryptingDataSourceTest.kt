/*
 * Downloads generated bytes into a Media3 SimpleCache through AesEncryptingDataSource, then checks
 * the stored form three ways. First, it is complete and differs from the plaintext. Second, it
 * equals what AesCipherDataSink writes for the same key and URI. Third, AesCipherDataSource
 * reading the cache files gives the plaintext back, either whole or from an offset. Each test gets
 * a fresh temporary folder and cache, so downloads stay separate between tests.
 */
package com.cyvimex.chirp.kingfisher.core.downloads.encryption

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.AesCipherDataSink
import androidx.media3.datasource.AesCipherDataSource
import androidx.media3.datasource.ByteArrayDataSink
import androidx.media3.datasource.ByteArrayDataSource
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSourceUtil
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.test.core.app.ApplicationProvider
import java.security.SecureRandom
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A track downloaded through AesEncryptingDataSource into a cache, as the download manager of
 * KingfisherDownloadUtils stores it, is encrypted at rest and plays back through AesCipherDataSource.
 */
@RunWith(RobolectricTestRunner::class)
class AesEncryptingDataSourceTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * A random key is drawn per instance, so every check compares bytes made with the same key,
     * never fixed ciphertext.
     */
    private val secretKey = ByteArray(16).also { SecureRandom().nextBytes(it) }
    /**
     * The content is computed from each index, so the expected plaintext is known without a file.
     */
    private val content = ByteArray(300_000) { (it * 31 + 7).toByte() }
    private val uri = Uri.parse("kffile:///track-1")
    private lateinit var cache: SimpleCache

    @Before
    fun setUp() {
        // NoOpCacheEvictor keeps every byte written, so the cached byte count can be checked
        // against the full size.
        cache = SimpleCache(
            folder.newFolder("audio_file_downloads_enc"),
            NoOpCacheEvictor(),
            StandaloneDatabaseProvider(ApplicationProvider.getApplicationContext())
        )
        // The upstream source encrypts as it is read, so what the cache writes is ciphertext.
        val downloadSource = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory { AesEncryptingDataSource(secretKey, ByteArrayDataSource(content)) }
            .createDataSourceForDownloading()
        // CacheWriter reads the whole DataSpec from position zero and writes it into the cache
        // before any test runs.
        CacheWriter(downloadSource, DataSpec(uri), null, null).cache()
    }

    @After
    fun tearDown() {
        // Releasing the cache frees its folder, which a SimpleCache holds exclusively while open.
        cache.release()
    }

    @Test
    fun storesTheWholeTrackEncrypted() {
        // A length of C.LENGTH_UNSET counts cached bytes to the end; the encrypted form has
        // exactly the plaintext's length.
        assertEquals(content.size.toLong(), cache.getCachedBytes(uri.toString(), 0, C.LENGTH_UNSET.toLong()))

        // A CacheDataSource with no upstream reads the raw cached bytes, which here are the
        // ciphertext.
        val stored = readAll(CacheDataSource(cache, null), DataSpec(uri))
        assertEquals(content.size, stored.size)
        assertFalse(stored.contentEquals(content))
    }

    @Test
    fun storesTheSameBytesAsTheEncryptorsCipherSink() {
        // The track encryptor copies old plaintext downloads through AesCipherDataSink keyed by the
        // request URI; both ways must give the same stored form.
        val sink = ByteArrayDataSink()
        val cipherSink = AesCipherDataSink(secretKey, sink)
        // The key string on the DataSpec is the URI, the same string the cache stores the download
        // under; both paths must use one key for the streams to match.
        cipherSink.open(DataSpec.Builder().setUri(uri).setKey(uri.toString()).build())
        // A copy is written because the sink, without a scratch buffer, encrypts the given array
        // in place.
        cipherSink.write(content.copyOf(), 0, content.size)
        cipherSink.close()

        assertArrayEquals(sink.data, readAll(CacheDataSource(cache, null), DataSpec(uri)))
    }

    @Test
    fun playsBackDecryptedFromTheStartAndAfterASeek() {
        val playback = CacheDataSource.Factory()
            .setCache(cache)
            .setCacheReadDataSourceFactory { AesCipherDataSource(secretKey, FileDataSource()) }
            .setCacheWriteDataSinkFactory(null)

        assertArrayEquals(content, readAll(playback.createDataSource(), DataSpec(uri)))

        // An offset in the middle of the stream shows decryption can begin there, not only at byte
        // 0.
        val position = 123_457
        assertArrayEquals(
            content.copyOfRange(position, content.size),
            readAll(playback.createDataSource(), DataSpec.Builder().setUri(uri).setPosition(position.toLong()).build())
        )
    }

    /**
     * The source is closed even when reading throws, so a failing read does not leave cache spans
     * held.
     */
    private fun readAll(dataSource: DataSource, dataSpec: DataSpec): ByteArray {
        dataSource.open(dataSpec)
        try {
            return DataSourceUtil.readToEnd(dataSource)
        } finally {
            dataSource.close()
        }
    }
}
