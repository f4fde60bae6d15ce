package com.cyvimex.chirp

import com.cyvimex.chirp.kingfisher.NetworkRepository
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Creates a structured error report containing relevant app state and diagnostic information.
 */
@Singleton
class ErrorReportCreator @Inject constructor(
    private val appConfigRepository: AppConfigRepository,
    private val playerActionsRepository: PlayerActionsRepository,
    private val networkRepository: NetworkRepository,
    private val libraryDao: LibraryDao,
    private val userDataDao: UserDataDao,
) {
    companion object {
        /**
         * Limits how many ids go into each getAudiobooksWithEverything call. For example, 120 ids
         * give three calls of 50, 50 and 20.
         */
        private const val CHUNK_SIZE = 50
    }

    /**
     * Collects diagnostic data from all relevant repositories and data sources.
     * Gathers app configuration, app rating prompt seen timestamps, audiobook data, network state, and player state.
     * @return A map containing categorized diagnostic information for error reporting.
     */
    suspend fun collectReportData(): Map<String, String> {
        // Read once and passed to collectPlayerData, so the prompt times and the player speed come
        // from the same config.
        val config = appConfigRepository.getAppConfig()
        val appReviewPrompt = mapOf(
            "first" to config.firstAppReviewPrompt.toString(),
            "second" to config.secondAppReviewPrompt.toString(),
        )
        // Each section is flattened with toString, so values use Kotlin map text such as
        // "{online=true, unmetered=false}" rather than JSON.
        return mutableMapOf(
            "appRatingPromptSeenAt" to appReviewPrompt.toString(),
            "audiobooks" to collectAudiobookData().toString(),
            "networkInfo" to collectNetworkData().toString(),
            "player" to collectPlayerData(config).toString(),
        )
    }

    /**
     * Collects partial audiobook info for all audiobooks in the local database.
     * Processes audiobooks in batches of 50, fetching complete audiobook data for each chunk.
     * @return A map of audiobook IDs to their audiobook info.
     */
    suspend fun collectAudiobookData(): Map<String, String> {
        val result = mutableMapOf<String, String>()
        // An empty library makes no batch calls and returns an empty map.
        val allAudiobookIds = libraryDao.getAllAudiobookIds()

        allAudiobookIds.chunked(CHUNK_SIZE).forEach { chunk ->
            val audiobookData = libraryDao.getAudiobooksWithEverything(chunk)
            // Results are keyed by audiobook id, so an id that the batch query does not return is
            // absent, and a repeated id overwrites the earlier entry.
            audiobookData.forEach { audiobookWithDetails ->
                result[audiobookWithDetails.audiobook.id] = mapOf(
                    "mediaVersionHash" to audiobookWithDetails.audiobook.mediaVersionHash,
                    "currentOverallOffset" to (audiobookWithDetails.position?.overallOffset?.toString() ?: "null"),
                    "chapterCount" to audiobookWithDetails.chapters.size.toString(),
                    "bookmarksCount" to audiobookWithDetails.bookmarks.size.toString(),
                    "downloadStatus" to (audiobookWithDetails.attributes?.downloadStatus?.toString() ?: "null"),
                    "downloadedAt" to (audiobookWithDetails.attributes?.downloadedAt?.toString() ?: "null"),
                    "finishedAt" to (audiobookWithDetails.attributes?.finishedAt?.toString() ?: "null"),
                    "reviewPromptSeenAt" to (audiobookWithDetails.attributes?.bookReviewPromptSeenAt?.toString() ?: "null"),
                ).toString()
            }
        }
        return result
    }

    /**
     * Collects network connectivity state information.
     * @return A map containing network status including online state and unmetered connection status.
     */
    fun collectNetworkData(): Map<String, String> = mutableMapOf<String, String>().apply {
        put("online", (networkRepository.isOnline()).toString())
        put("unmetered", (networkRepository.isUnmetered()).toString())
    }

    /**
     * Collects player-related diagnostic data providing current playback state.
     * @return A map containing player speed, the most recently recorded position, and the current player state.
     */
    suspend fun collectPlayerData(appConfig: AppConfig): Map<String, String> = mutableMapOf<String, String>().apply {
        put("speed", (appConfig.playerSpeed).toString())
        // Read from stored user data, so it can differ from the live player state recorded below,
        // and both are kept. A null position gives "null" for both fields.
        val position = userDataDao.getMostRecentlyRecordedUserAudiobookPosition()
        put(
            "position",
            mapOf(
                "audiobookId" to (position?.audiobookId)
                    .toString(),
                "overallOffset"
                    to (position?.overallOffset)
                    .toString(),
            ).toString(),
        )
        // Read once when the report is built. A null state gives "null" for both fields.
        val playerState = playerActionsRepository.playerState.value
        put(
            "state",
            mapOf(
                "audiobookId" to (playerState?.audiobookId).toString(),
                "state" to (playerState?.playbackState).toString(),
            ).toString(),
        )
    }
}
