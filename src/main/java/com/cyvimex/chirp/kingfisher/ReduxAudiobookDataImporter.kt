/*
 * Copies data left in older persisted JSON store files under the app's files directory into the
 * library, user-data, app-config, bookmark and auth layers. run() blocks on a coroutine, checks
 * that at least one of the eight store files exists, then runs seven backfill steps one after
 * another. Each step reads its store through getReduxStore, which parses a whole file into a
 * JSONObject on the IO dispatcher, and reads values through the null-tolerant accessors at the
 * bottom. The audiobook, attribute and prompt steps keep values already stored and only fill
 * nulls, while settings, player speed and login are written as found.
 */
package com.cyvimex.chirp.kingfisher

import android.content.Context
import com.cyvimex.chirp.AppConfigDao
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.kingfisher.bookmarks.Bookmark
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkDao
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import com.cyvimex.chirp.session.AuthRepository
import com.cyvimex.chirp.session.ChirpCountryCode
import com.cyvimex.chirp.session.User
import com.cyvimex.chirp.utils.normalizeForSearch
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no mutable fields of its own, so every call to run() re-reads each store file from disk
 * and repeats every step.
 */
class ReduxAudiobookDataImporter
    @Inject
    constructor(
        @ApplicationContext private val appContext: Context,
        private val libraryDao: LibraryDao,
        private val userDataDao: UserDataDao,
        private val appConfigDao: AppConfigDao,
        private val authRepository: AuthRepository,
        private val bookmarkDao: BookmarkDao,
    ) {
        // Blocks the calling thread until every step has finished. A step that returns a failed
        // Result is reported and the next step still runs, but an exception thrown by a DAO call
        // is not caught here, so it escapes runBlocking and skips the remaining steps.
        fun run() {
            runBlocking {
                // When none of the files exists, nothing is imported and nothing is reported. If
                // only some exist, each step whose own store is missing returns a failure that
                // gets reported.
                if (hasAnyReduxStores()) {
                    backfillAudiobooks().reportFailures()
                    backfillBookReviewPrompts().reportFailures()
                    backfillUserData().reportFailures()
                    backfillSettings().reportFailures()
                    backfillAuthData().reportFailures()
                    backfillPlayerData().reportFailures()
                    backfillBookmarks().reportFailures()
                }
            }
        }

        // Success is ignored and only the failure's throwable is passed on, so a step's outcome is
        // never rethrown to run().
        private fun Result<Unit>.reportFailures() {
            this.onFailure { ErrorNotifier.reportThrowable(it) }
        }

        // any stops at the first path that exists, so this costs at most eight existence checks.
        private fun hasAnyReduxStores(): Boolean {
            return listOf(
                USER_AUDIOBOOKS_STORE_PATH,
                AUDIOBOOKS_STORE_PATH,
                BOOK_DOWNLOADS_STORE_PATH,
                USER_DATA_STORE_PATH,
                AUTH_STORE_PATH,
                SETTINGS_STORE_PATH,
                PLAYER_STORE_PATH,
                BOOKMARKS_STORE_PATH,
            ).any { File(appContext.filesDir, it).exists() }
        }

        // Copies the time a review prompt was seen for each book. Media ids in the prompt map are
        // matched to audiobook records in the collection first and the archive second.
        private suspend fun backfillBookReviewPrompts(): Result<Unit> {
            val audiobookData =
                getReduxAudiobooks()
                    ?: return Result.failure(ImportError("Could not read audiobooks store"))
            val collection = audiobookData.getJSONOrNull("collection")
            val archived = audiobookData.getJSONOrNull("archived")

            val userData =
                getReduxUserData()
                    ?: return Result.failure(ImportError("Could not read user data store"))
            // A user data store with no prompt map counts as success, because there is simply
            // nothing to copy.
            val promptData = userData.getJSONOrNull("bookReviewPromptsSeenAt") ?: return Result.success(Unit)

            // Prompt entries are keyed by media id. Those with no audiobook record or no
            // pelderaId are skipped.
            for (mediaId in promptData.keys()) {
                val record =
                    collection?.getJSONOrNull(mediaId)
                        ?: archived?.getJSONOrNull(mediaId)
                        ?: continue
                val pelderaId =
                    record.getStringOrNull("pelderaId") ?: continue

                // A seen-at time already stored for this pelderaId wins over the imported one. In
                // that case markReviewPromptAsSeen is called again with the same stored value, so
                // the existing value is kept.
                val replaceableRecord = userDataDao.getUserAudiobookAttributes(pelderaId)
                val seenAt =
                    replaceableRecord?.bookReviewPromptSeenAt
                        ?: promptData.getInstantOrNull(mediaId)

                // getInstantOrNull turns a missing value or a 0 timestamp into null, so such
                // entries write nothing.
                if (seenAt != null) {
                    userDataDao.markReviewPromptAsSeen(pelderaId, seenAt)
                }
            }

            return Result.success(Unit)
        }

        // Moves three app-level flags from the user data store into the app config.
        private suspend fun backfillUserData(): Result<Unit> {
            val userData =
                getReduxUserData()
                    ?: return Result.failure(ImportError("Could not read user data store"))
            val appConfig = appConfigDao.getAppConfig()

            // retain the first prompt date if set.
            val firstAppReviewPrompt =
                appConfig.firstAppReviewPrompt
                    ?: userData.getInstantOrNull("appRatingPromptSeenAt")

            if (firstAppReviewPrompt != null) {
                appConfigDao.updateFirstAppReviewPrompt(firstAppReviewPrompt)
            }
            // The prompt is recorded as the current time, not a time read from the store. It is
            // set only when the store says a book was opened and the config has no prompt time
            // yet, so an existing value is never replaced.
            val shouldRecordAutomaticDownloadsPrompt =
                userData.getBooleanOrNull("hasOpenedABook") == true &&
                    appConfig.lastPromptForAutomaticDownloads == null
            if (shouldRecordAutomaticDownloadsPrompt) {
                appConfigDao.setLastAutomaticDownloadsPrompt(Instant.now())
            }
            // Only the presence of a non-zero timestamp matters here. The value itself is dropped,
            // and a stored 0 counts as never prompted.
            val hasBeenPromptedForCleaning =
                userData.getInstantOrNull("downloadCleaningPromptSeenAt") != null
            if (hasBeenPromptedForCleaning) {
                // This is always called with true, so the import can turn the flag on but never
                // off.
                appConfigDao.updateHasBeenPromptedForDownloadCleaning(hasBeenPromptedForCleaning)
            }
            return Result.success(Unit)
        }

        // Settings present in the store overwrite the current config. Missing or non-boolean keys
        // leave the matching setting untouched.
        suspend fun backfillSettings(): Result<Unit> {
            val settings =
                getReduxSettingsStore()
                    ?: return Result.failure(ImportError("Could not read settings store"))
            settings.getBooleanOrNull("wifiDownloadsOnly")?.let {
                appConfigDao.updateWifiOnlyDownloadSettings(it)
            }
            settings.getBooleanOrNull("automaticDownloads")?.let {
                appConfigDao.updateAutomaticDownloadsSetting(it)
            }
            val archiveFinishedBooksAutomatically = settings.getBooleanOrNull("archiveFinishedBooksAutomatically")
            val cleanDownloadsAutomatically = settings.getBooleanOrNull("cleanDownloadsAutomatically") == true
            // Either old flag being true turns on removal of finished downloads. Both false or
            // both absent leave the setting as it is, and nothing here turns it off.
            if (cleanDownloadsAutomatically || archiveFinishedBooksAutomatically == true) {
                appConfigDao.enableRemoveFinishedDownloadsSetting()
            }
            return Result.success(Unit)
        }

        // Logs the user in only when all four credentials can be read. If any of them is missing,
        // login is skipped silently and the step still succeeds.
        suspend fun backfillAuthData(): Result<Unit> {
            val authData =
                getReduxAuthStore()
                    ?: return Result.failure(ImportError("Could not read auth store"))
            val pelderaUserId = authData.getLongOrNull("pelderaUserId")
            val pelderaToken = authData.getStringOrNull("pelderaToken")
            val webToken = authData.getStringOrNull("webToken")
            val email = authData.getStringOrNull("email")

            if (pelderaUserId != null && pelderaToken != null && webToken != null && email != null) {
                val user =
                    User(
                        id = pelderaUserId.toString(),
                        token = pelderaToken,
                        webToken = webToken,
                        email = email,
                        country = ChirpCountryCode.UNKNOWN,
                    )
                // Passes the companion's process-wide scope rather than a scope tied to this call.
                authRepository.login(user, importerScope)
            }
            return Result.success(Unit)
        }

        // Fills null book metadata and user attributes for the audiobooks the library DAO reports
        // as needing a backfill. Only a missing audiobooks store is treated as a failure.
        private suspend fun backfillAudiobooks(): Result<Unit> {
            val audiobooks =
                getReduxAudiobooks()
                    ?: return Result.failure(ImportError("Could not read audiobooks store"))
            // The user-audiobooks and downloads stores are optional. When either is null, its
            // lookups below simply yield null.
            val userAudiobooks = getReduxUserAudiobooks()
            val bookDownloads = getReduxBookDownloads()
            val audiobookIds = libraryDao.getAudiobookIdsNeedingReduxBackfill()
            val collection = audiobooks.getJSONOrNull("collection")
            val archived = audiobooks.getJSONOrNull("archived")
            val userDataCollection = userAudiobooks?.getJSONOrNull("collection")
            val userDataArchived = userAudiobooks?.getJSONOrNull("archived")
            val bookDownloadsCollection = bookDownloads?.getJSONOrNull("collection")
            // Books are loaded in pages of AUDIOBOOK_QUERY_PAGE_SIZE ids, for example 45 ids give
            // queries of 20, 20 and 5.
            audiobookIds.chunked(AUDIOBOOK_QUERY_PAGE_SIZE).forEach { ids ->
                libraryDao.getAudiobooks(ids).forEach {
                    // Records are matched by mediaVersionHash through a linear scan of the store's
                    // keys, so each book costs time in proportion to the store's size. A book
                    // found in neither map is skipped, and the loop moves on to the next one.
                    val audiobookData =
                        collection.findRecordByMediaHash(it.mediaVersionHash)
                            ?: archived.findRecordByMediaHash(it.mediaVersionHash)
                            ?: return@forEach
                    // The user-audiobook store is keyed by the audiobook record's own "id" field,
                    // not by its hash. A record without an id therefore gets no user data.
                    val id = audiobookData.getStringOrNull("id")
                    val userAudiobook =
                        if (id != null) {
                            userDataCollection?.getJSONOrNull(id) ?: userDataArchived?.getJSONOrNull(id)
                        } else {
                            null
                        }
                    // Downloads are looked up only in the downloads collection, matched by the
                    // same hash.
                    val bookDownload =
                        bookDownloadsCollection.findRecordByMediaHash(it.mediaVersionHash)

                    // Every field below keeps the database value when it is non-null and only
                    // falls back to the store value otherwise.
                    val newAuthors = it.displayAuthors ?: audiobookData.getStringOrNull("displayAuthors")
                    val newNarrators =
                        it.displayNarrators ?: audiobookData.getStringOrNull("displayNarrators")
                    val newAbridged = it.abridged ?: audiobookData.getBooleanOrNull("abridged")
                    val newChapterized =
                        it.chapterized ?: audiobookData.getBooleanOrNull("chapterized")
                    val newCopyright = it.copyright ?: audiobookData.getStringOrNull("copyright")
                    val newReleasedOn = it.releasedOn ?: audiobookData.getStringOrNull("releasedOn")
                    // The modified time comes from the store's audioEngineModifiedAt key, and a
                    // stored 0 counts as absent.
                    val newMediaUpdatedAt = it.mediaUpdatedAt ?: audiobookData.getInstantOrNull("audioEngineModifiedAt")
                    val newDurationMs = it.durationMs ?: audiobookData.getLongOrNull("durationMs")?.toInt()
                    val newDisplayRuntime = it.displayRuntime ?: audiobookData.getStringOrNull("runtime")
                    val newSubtitle = it.subtitle ?: audiobookData.getStringOrNull("subTitle")
                    val newDescription = it.description ?: audiobookData.getStringOrNull("description")
                    val newPublisher = it.publisher ?: audiobookData.getStringOrNull("publisher")
                    val newUrlPath = it.urlPath ?: audiobookData.getStringOrNull("url")

                    // The searchable fields are always recomputed, from the display title and from
                    // the merged authors, even when no other field changed.
                    val updated =
                        it.copy(
                            displayAuthors = newAuthors,
                            displayNarrators = newNarrators,
                            searchableTitle =
                                it.displayTitle
                                    .normalizeForSearch(),
                            searchableAuthors = newAuthors.normalizeForSearch(),
                            abridged = newAbridged,
                            chapterized = newChapterized,
                            copyright = newCopyright,
                            releasedOn = newReleasedOn,
                            mediaUpdatedAt = newMediaUpdatedAt,
                            durationMs = newDurationMs,
                            displayRuntime = newDisplayRuntime,
                            subtitle = newSubtitle,
                            description = newDescription,
                            publisher = newPublisher,
                            urlPath = newUrlPath,
                        )
                    // Every matched book is written back, even when the copy equals the loaded
                    // row.
                    libraryDao.updateBook(updated)

                    // Attributes are only updated when the book already has an attributes row. A
                    // missing row is not created here.
                    if (userAudiobook != null || bookDownload != null) {
                        userDataDao.getUserAudiobookAttributes(it.id)?.let { attributes ->
                            val baseAttributes =
                                attributes.copy(
                                    finishedAt =
                                        attributes.finishedAt
                                            ?: userAudiobook?.getInstantOrNull("finishedAt"),
                                    downloadedAt =
                                        attributes.downloadedAt
                                            ?: bookDownload?.getInstantOrNull("downloadedAt"),
                                    createdAt =
                                        attributes.createdAt
                                            ?: userAudiobook?.getInstantOrNull("createdAt"),
                                    pelderaUserAudiobookId =
                                        attributes.pelderaUserAudiobookId
                                            ?: userAudiobook?.getStringOrNull("pelderaId"),
                                )
                            userDataDao.updateUserAudiobookAttributes(
                                baseAttributes,
                            )
                        }
                    }
                }
            }
            return Result.success(Unit)
        }

        // The old store keeps speed as a number read as a Double, and it is narrowed to Float for
        // the config. An absent or non-numeric speed leaves the config unchanged.
        private suspend fun backfillPlayerData(): Result<Unit> {
            val playerData =
                getReduxPlayerStore()
                    ?: return Result.failure(ImportError("Could not read player store"))
            playerData.getDoubleOrNull("speed")?.let {
                appConfigDao.setPlayerSpeed(it.toFloat())
            }
            return Result.success(Unit)
        }

        // Builds Bookmark rows from the bookmarks store, using a map of store keys to pelderaIds
        // taken from the audiobooks store.
        private suspend fun backfillBookmarks(): Result<Unit> {
            val audiobooks =
                getReduxAudiobooks()
                    ?: return Result.failure(ImportError("Could not read audiobook store"))
            val audiobookIds = mutableMapOf<String, String>()
            // If a media id appears in both the collection and the archive, the archived
            // pelderaId overwrites the collection one.
            audiobooks.getJSONOrNull("collection")?.iterateForObjects { mediaId, data ->
                data?.getStringOrNull("pelderaId")?.let { audiobookIds[mediaId] = it }
            }
            audiobooks.getJSONOrNull("archived")?.iterateForObjects { mediaId, data ->
                data?.getStringOrNull("pelderaId")?.let { audiobookIds[mediaId] = it }
            }
            // The audiobooks store is read before the bookmarks store, so if it is missing the
            // step fails even when bookmarks exist.
            val bookmarksStore =
                getReduxBookmarks()
                    ?: return Result.failure(ImportError("Could not read bookmarks store"))
            val bookmarks = mutableListOf<Bookmark>()
            bookmarksStore.getJSONOrNull("collection")?.iterateForArrays { pelderaId, bookmarkArray ->
                bookmarkArray?.forEach { _, bookmarkData ->
                    if (bookmarkData != null) {
                        // The bookmarks collection key is looked up against the media-id keys
                        // built above, and the value found is the audiobook's pelderaId from
                        // the audiobooks store, which becomes the Bookmark's audiobook id.
                        val audiobookId = audiobookIds.get(pelderaId)
                        // An entry without an offset is dropped. A missing or zero creation time
                        // falls back to the current time.
                        val offset = bookmarkData.getLongOrNull("overallOffset")
                        val pelderaBookmarkId = bookmarkData.getStringOrNull("pelderaId")
                        val createdAt = bookmarkData.getInstantOrNull("createdAt")
                        if (audiobookId != null && offset != null) {
                            bookmarks.add(
                                Bookmark(
                                    audiobookId,
                                    offset,
                                    createdAt ?: Instant.now(),
                                    pelderaBookmarkId,
                                ),
                            )
                        }
                    }
                }
            }
            // All collected bookmarks are inserted in a single call, which receives an empty list
            // when nothing matched.
            bookmarkDao.insertBookmarks(bookmarks)
            return Result.success(Unit)
        }

        // Returns the first record, in the object's key order, whose mediaVersionHash equals the
        // given hash. Non-object values, a null receiver or no match all give null.
        private fun JSONObject?.findRecordByMediaHash(mediaHash: String): JSONObject? =
            this?.keys()?.asSequence()?.firstNotNullOfOrNull {
                val record = this.getJSONOrNull(it)
                if (record?.getStringOrNull("mediaVersionHash") == mediaHash) record else null
            }

        private suspend fun getReduxAuthStore(): JSONObject? = getReduxStore(AUTH_STORE_PATH)

        private suspend fun getReduxSettingsStore(): JSONObject? = getReduxStore(SETTINGS_STORE_PATH)

        private suspend fun getReduxUserData(): JSONObject? = getReduxStore(USER_DATA_STORE_PATH)

        private suspend fun getReduxAudiobooks(): JSONObject? = getReduxStore(AUDIOBOOKS_STORE_PATH)

        private suspend fun getReduxUserAudiobooks(): JSONObject? = getReduxStore(USER_AUDIOBOOKS_STORE_PATH)

        private suspend fun getReduxBookDownloads(): JSONObject? = getReduxStore(BOOK_DOWNLOADS_STORE_PATH)

        private suspend fun getReduxPlayerStore(): JSONObject? = getReduxStore(PLAYER_STORE_PATH)

        private suspend fun getReduxBookmarks(): JSONObject? = getReduxStore(BOOKMARKS_STORE_PATH)

        // Reads the whole file as text and parses it. A missing file or malformed JSON gives null,
        // which the caller reports as an ImportError. Read errors other than JSONException are not
        // caught here.
        private suspend fun getReduxStore(storePath: String): JSONObject? =
            withContext(Dispatchers.IO) {
                val store = File(appContext.filesDir, storePath)
                if (!store.exists()) {
                    return@withContext null
                }
                store.bufferedReader().use {
                    try {
                        // Lines are joined without a separator. JSON strings cannot contain raw
                        // line breaks, so dropping them only removes whitespace between tokens.
                        JSONObject(it.lineSequence().joinToString(""))
                    } catch (e: JSONException) {
                        null
                    }
                }
            }

        // The failure carried in step Results. Its message names the store that could not be read.
        data class ImportError(
            override val message: String,
        ) : Exception(message)

        // An absent key or a JSON null gives null without calling the getter. Any exception from
        // the getter, such as getDouble on "fast", is swallowed and also gives null.
        private fun <T> JSONObject.getIfPresent(
            key: String,
            getter: JSONObject.() -> T?,
        ): T? {
            if (!this.has(key) || this.get(key) == JSONObject.NULL) {
                return null
            }
            return runCatching { getter() }.getOrNull()
        }

        private fun JSONObject.getJSONOrNull(key: String): JSONObject? =
            this.getIfPresent(key) {
                getJSONObject(key)
            }

        private fun JSONObject.getStringOrNull(key: String): String? =
            this.getIfPresent(key) {
                getString(key)
            }

        private fun JSONObject.getLongOrNull(key: String): Long? =
            this.getIfPresent(key) {
                getLong(key)
            }

        private fun JSONObject.getDoubleOrNull(key: String): Double? =
            this.getIfPresent(key) {
                getDouble(key)
            }

        private fun JSONObject.getBooleanOrNull(key: String): Boolean? =
            this.getIfPresent(key) {
                getBoolean(key)
            }

        // Reads epoch milliseconds, so 1500 becomes Instant.ofEpochMilli(1500). A stored 0 is
        // treated the same as a missing value.
        private fun JSONObject.getInstantOrNull(key: String): Instant? =
            this.getLongOrNull(key)?.takeIf { it != 0L }?.let {
                Instant.ofEpochMilli(it)
            }

        // Calls back for every index, passing null for elements that are not objects, so callers
        // must handle null.
        private fun JSONArray.forEach(callback: (Int, JSONObject?) -> Unit) {
            for (i in 0 until this.length()) {
                callback(i, this.optJSONObject(i))
            }
        }

        // Visits every key. A value that is not an object is passed on as null rather than
        // skipped.
        private fun JSONObject.iterateForObjects(callback: (String, JSONObject?) -> Unit) {
            this.keys().forEach {
                callback(it, this.optJSONObject(it))
            }
        }

        // Same pattern for array values, where non-array values arrive as null.
        private fun JSONObject.iterateForArrays(callback: (String, JSONArray?) -> Unit) {
            this.keys().forEach {
                callback(it, this.optJSONArray(it))
            }
        }

        companion object {
            /**
             * Created once with the class and shared by all instances. It is not cancelled when
             * run() returns, so work launched in it can outlive the import.
             */
            val importerScope = CoroutineScope(Dispatchers.IO)
            val AUTH_STORE_PATH = "persistStore/reduxPersist-auth"
            val SETTINGS_STORE_PATH = "persistStore/reduxPersist-settings"
            val USER_DATA_STORE_PATH = "persistStore/reduxPersist-userData"
            val AUDIOBOOKS_STORE_PATH = "persistStore/reduxPersist-audiobooks"
            val BOOK_DOWNLOADS_STORE_PATH = "persistStore/reduxPersist-bookDownloads"
            val USER_AUDIOBOOKS_STORE_PATH = "persistStore/reduxPersist-userAudiobooks"
            val PLAYER_STORE_PATH = "persistStore/reduxPersist-player"
            val BOOKMARKS_STORE_PATH = "persistStore/reduxPersist-bookmarks"
            /**
             * Number of ids passed to each getAudiobooks query in backfillAudiobooks.
             */
            val AUDIOBOOK_QUERY_PAGE_SIZE = 20
        }
    }
