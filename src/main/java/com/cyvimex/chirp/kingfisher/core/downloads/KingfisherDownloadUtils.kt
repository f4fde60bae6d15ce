package com.cyvimex.chirp.kingfisher.core.downloads

import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.media3.common.MediaItem
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.AesCipherDataSource
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.ResolvingDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.DefaultDownloadIndex
import androidx.media3.exoplayer.offline.DefaultDownloaderFactory
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.WritableDownloadIndex
import com.cyvimex.chirp.kingfisher.AudiobookTrackUri
import com.cyvimex.chirp.kingfisher.TrackId
import com.cyvimex.chirp.kingfisher.core.downloads.encryption.AesEncryptingDataSource
import com.cyvimex.chirp.tracking.Tracker
import java.io.File
import java.security.SecureRandom

/**
 * Encrypted and unencrypted download content use two distinct directory names.
 */
private const val ENCRYPTED_DOWNLOAD_CONTENT_DIRECTORY = "audio_file_downloads_enc"
private const val UNENCRYPTED_DOWNLOAD_CONTENT_DIRECTORY = "audio_file_downloads"

/**
 * The download index and both caches share media3's database, opened through
 * MigratoryDatabaseOpener so the index's migrations run before anything reads it.
 */
private const val DOWNLOAD_DATABASE_VERSION = 1

/**
 * The AES key is made once per install and kept in these private preferences, so downloads and
 * encrypted track URIs stay readable across launches.
 */
private const val DOWNLOAD_PREFERENCES = "com.cyvimex.chirp.downloads"
private const val USER_SECRET_KEY = "userSecretKey"
private const val USER_SECRET_KEY_BYTES = 16

/**
 * Holds the media3 download pieces shared by the player, the download service and the encryption
 * jobs. initialize must run (from the application) before any other member is read.
 */
object KingfisherDownloadUtils : ExoplayerDownloadInstanceFactory {
    lateinit var applicationContext: Context
        private set

    lateinit var tracker: Tracker
        private set

    /**
     * Built on first use and kept until the utils are marked stale and initialized again.
     */
    private var instances: Instances? = null
    private var stale = false

    @Synchronized
    fun initialize(context: Context, tracker: Tracker) {
        applicationContext = context.applicationContext
        this.tracker = tracker
        if (stale) {
            instances?.release()
            instances = null
            stale = false
        }
    }

    /**
     * Called when the core is reset. The pieces in use stay as they are; the next initialize
     * builds new ones.
     */
    @Synchronized
    fun markStale() {
        stale = true
    }

    val userSecretKey: ByteArray
        get() = instances().userSecretKey

    override val downloadIndex: WritableDownloadIndex
        get() = instances().downloadIndex

    override val downloadManager: DownloadManager
        get() = instances().downloadManager

    val unencryptedDownloadCache: Cache
        get() = instances().unencryptedDownloadCache

    val encryptedDownloadCache: Cache
        get() = instances().encryptedDownloadCache

    /**
     * Reads the encrypted cache first, then the unencrypted cache, then the network. Neither cache
     * is written while playing; only downloads fill them.
     */
    val cacheDataSourceFactory: DataSource.Factory
        get() = instances().cacheDataSourceFactory

    /**
     * Track media items carry the track id as their media id; any other media id gives null.
     */
    fun getTrackId(mediaItem: MediaItem): TrackId? = TrackId.fromString(mediaItem.mediaId)

    /**
     * Download ids are track ids; an unmigrated id (a bare media hash) gives null.
     */
    fun getTrackId(downloadRequest: DownloadRequest): TrackId? = TrackId.fromString(downloadRequest.id)

    @Synchronized
    private fun instances(): Instances =
        instances ?: Instances(applicationContext).also { instances = it }

    private class Instances(context: Context) {
        val userSecretKey: ByteArray = loadUserSecretKey(context)

        private val databaseProvider = MigratoryDatabaseOpener(
            context,
            StandaloneDatabaseProvider.DATABASE_NAME,
            DOWNLOAD_DATABASE_VERSION
        )

        val downloadIndex = DefaultDownloadIndex(databaseProvider)

        val unencryptedDownloadCache = SimpleCache(
            File(context.filesDir, UNENCRYPTED_DOWNLOAD_CONTENT_DIRECTORY),
            NoOpCacheEvictor(),
            databaseProvider
        )

        val encryptedDownloadCache = SimpleCache(
            File(context.filesDir, ENCRYPTED_DOWNLOAD_CONTENT_DIRECTORY),
            NoOpCacheEvictor(),
            databaseProvider
        )

        // Track URIs are stored in their kffile form; the network only ever sees the decrypted URL.
        private val httpDataSourceFactory = ResolvingDataSource.Factory(DefaultHttpDataSource.Factory()) { dataSpec ->
            dataSpec.withUri(Uri.parse(AudiobookTrackUri(dataSpec.uri).decrypted))
        }

        // New downloads are encrypted on their way into the encrypted cache, keyed by the request
        // URI, so removing a download removes its encrypted content.
        val downloadManager = DownloadManager(
            context,
            downloadIndex,
            DefaultDownloaderFactory(
                CacheDataSource.Factory()
                    .setCache(encryptedDownloadCache)
                    .setUpstreamDataSourceFactory {
                        AesEncryptingDataSource(userSecretKey, httpDataSourceFactory.createDataSource())
                    }
            )
        )

        val cacheDataSourceFactory: DataSource.Factory = CacheDataSource.Factory()
            .setCache(encryptedDownloadCache)
            .setCacheReadDataSourceFactory { AesCipherDataSource(userSecretKey, FileDataSource()) }
            .setCacheWriteDataSinkFactory(null)
            .setUpstreamDataSourceFactory(
                CacheDataSource.Factory()
                    .setCache(unencryptedDownloadCache)
                    .setCacheWriteDataSinkFactory(null)
                    .setUpstreamDataSourceFactory(httpDataSourceFactory)
            )

        fun release() {
            downloadManager.release()
            unencryptedDownloadCache.release()
            encryptedDownloadCache.release()
            databaseProvider.close()
        }

        private fun loadUserSecretKey(context: Context): ByteArray {
            val preferences = context.getSharedPreferences(DOWNLOAD_PREFERENCES, Context.MODE_PRIVATE)
            preferences.getString(USER_SECRET_KEY, null)?.let {
                return Base64.decode(it, Base64.NO_WRAP)
            }
            val key = ByteArray(USER_SECRET_KEY_BYTES).also { SecureRandom().nextBytes(it) }
            preferences.edit().putString(USER_SECRET_KEY, Base64.encodeToString(key, Base64.NO_WRAP)).commit()
            return key
        }
    }
}
