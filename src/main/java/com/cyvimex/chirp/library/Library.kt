/*
 * Persists audiobook metadata, listening progress and license strings in three private
 * SharedPreferences stores, each keyed by content id. Metadata and progress are stored as JSON
 * strings through kotlinx.serialization, while licenses are stored as given. The getters throw
 * NoAudiobookStoredException when an id is absent. removeAudiobook and clear keep the three stores
 * in step by deleting an id from all of them. confirmIfLastChapter and search read the stored
 * metadata back to answer playback and lookup questions.
 */
package com.cyvimex.chirp.library

import android.content.Context
import android.content.SharedPreferences
import com.cyvimex.chirp.library.data.AudiobookMetadata
import com.cyvimex.chirp.library.data.AudiobookProgressData
import io.audioengine.mobile.Chapter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

const val LIBRARY_SHARED_PREFERENCES_KEY = "com.cyvimex.chirp.library_metadata"
const val AUDIOBOOK_PROGRESS_SHARED_PREFERENCES_KEY = "com.cyvimex.chirp.audiobook_progress"
const val AUDIOBOOK_LICENSE_SHARED_PREFERENCES_KEY = "com.cyvimex.chirp.audiobook_license"

class Library(context: Context) {
    /**
     * Maps content id to AudiobookMetadata JSON; its key set decides which books
     * getAllAudiobookMetadata and search can see.
     */
    private val librarySharedPreferences: SharedPreferences =
            context.getSharedPreferences(LIBRARY_SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)
    private val audiobookProgressSharedPreferences: SharedPreferences =
            context.getSharedPreferences(AUDIOBOOK_PROGRESS_SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)
    private val audiobookLicenseSharedPreferences: SharedPreferences =
            context.getSharedPreferences(AUDIOBOOK_LICENSE_SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)

    /**
     * Overwrites any earlier entry for the id; apply() updates the in-memory copy at once and
     * writes to disk asynchronously.
     */
    fun setAudiobookMetadata(contentId: String, audiobookMetadata: AudiobookMetadata) {
        librarySharedPreferences
                .edit()
                .putString(contentId, Json.encodeToString(audiobookMetadata))
                .apply()
    }

    fun setAudiobookLicense(contentId: String, license: String) {
        audiobookLicenseSharedPreferences.edit().putString(contentId, license).apply()
    }

    /**
     * Double-to-Long conversion truncates toward zero, so an offset of 12.9 is stored as 12.
     */
    fun setAudiobookProgress(contentId: String, overallOffset: Double, recordedAt: Double) {
        setAudiobookProgress(contentId, overallOffset.toLong(), recordedAt.toLong())
    }

    /**
     * When called from Kotlin, recordedAt defaults to the current system time. The Double overload
     * above is used from the React Native bridge and passes the timestamp received from it.
     */
    fun setAudiobookProgress(
            contentId: String,
            overallOffset: Long,
            recordedAt: Long = System.currentTimeMillis()
    ) {
        // Each write replaces the previous record, so only the latest offset and timestamp are
        // kept per id.
        audiobookProgressSharedPreferences
                .edit()
                .putString(
                        contentId,
                        Json.encodeToString(AudiobookProgressData(overallOffset, recordedAt))
                )
                .apply()
    }

    /**
     * An id absent from one of the stores is simply skipped by remove, so partial entries are
     * cleared too.
     */
    fun removeAudiobook(contentId: String) {
        librarySharedPreferences.edit().remove(contentId).apply()
        audiobookProgressSharedPreferences.edit().remove(contentId).apply()
        audiobookLicenseSharedPreferences.edit().remove(contentId).apply()
    }

    fun clear() {
        // Each loop reads one store's keys at that moment. apply() updates the in-memory map
        // immediately, so ids removed by an earlier loop are already gone, and the later loops
        // pick up ids that exist only in progress or license storage.
        librarySharedPreferences.all.keys.forEach { removeAudiobook(it) }
        audiobookProgressSharedPreferences.all.keys.forEach { removeAudiobook(it) }
        audiobookLicenseSharedPreferences.all.keys.forEach { removeAudiobook(it) }
    }

    fun getAudiobookMetadata(contentId: String): AudiobookMetadata {
        // contains() guards the lookup so the !! only runs when a value exists; malformed JSON
        // still makes decodeFromString throw a serialization exception.
        return when (librarySharedPreferences.contains(contentId)) {
            true -> Json.decodeFromString(librarySharedPreferences.getString(contentId, null)!!)
            false -> throw NoAudiobookStoredException(contentId)
        }
    }

    fun getAudiobookProgress(contentId: String): AudiobookProgressData {
        return when (audiobookProgressSharedPreferences.contains(contentId)) {
            true -> {
                Json.decodeFromString(
                        audiobookProgressSharedPreferences.getString(contentId, null)!!
                )
            }
            false -> {
                throw NoAudiobookStoredException(contentId)
            }
        }
    }

    fun getAudiobookLicense(contentId: String): String {
        return when (audiobookLicenseSharedPreferences.contains(contentId)) {
            true -> {
                audiobookLicenseSharedPreferences.getString(contentId, null)!!
            }
            false -> {
                throw NoAudiobookStoredException(contentId)
            }
        }
    }

    /**
     * Lets callers test for a license without catching the exception that getAudiobookLicense
     * throws.
     */
    fun hasAudiobookLicense(contentId: String): Boolean {
        return audiobookLicenseSharedPreferences.contains(contentId)
    }

    /**
     * Every key comes from the store itself, so the per-key lookup does not hit the missing-id
     * exception; the order is whatever getAll yields.
     */
    fun getAllAudiobookMetadata(): List<AudiobookMetadata> =
            librarySharedPreferences.all.keys.map { getAudiobookMetadata(it) }

    fun getAllAudiobookProgress(): Map<String, AudiobookProgressData> =
            audiobookProgressSharedPreferences.all.entries.associate {
                // The cast matches the JSON strings setAudiobookProgress writes; any non-string
                // value in this store would throw ClassCastException.
                it.key to Json.decodeFromString<AudiobookProgressData>(it.value as String)
            }

    fun confirmIfLastChapter(currentAEChapter: Chapter?): Boolean {
        val contentId = currentAEChapter?.contentId
        var isLastChapter = false
        // A null chapter, a chapter without a content id, or a book with no stored metadata all
        // give false.
        if (currentAEChapter != null && contentId != null) {
            try {
                // Relies on chapters being sorted by part and then chapter, as LibraryModule
                // stores them. An empty chapter list makes last() throw NoSuchElementException,
                // which this catch does not cover.
                val lastChapter = getAudiobookMetadata(contentId).chapters.last()
                // Both numbers must match: chapter 12 of part 1 is not last when the stored last
                // entry is chapter 12 of part 2.
                if (lastChapter.chapterNumber == currentAEChapter.chapter &&
                                lastChapter.partNumber == currentAEChapter.part
                ) {
                    isLastChapter = true
                }
            } catch (e: NoAudiobookStoredException) {}
        }
        return isLastChapter
    }

    fun search(query: String): String {
        val storedAudiobooks = getAllAudiobookMetadata()
        // Example: "lord of the rings" tokenizes to [lord, rings], which matches the title "The
        // Lord of the Rings". A query made only of stop words yields no tokens, so containsAll is
        // true and the first stored book is returned.
        val queryTokens = tokenizeForSearch(query)
        // Identify the first audiobookMetadata whose title contains all tokens
        val match =
                storedAudiobooks.firstOrNull { tokenizeForSearch(it.title).containsAll(queryTokens) }
        return match?.contentId ?: throw NoSearchResultFoundException(query)
    }

    /**
     * Splits on single whitespace characters; empty tokens from consecutive spaces are dropped
     * before matching.
     */
    private fun tokenizeForSearch(rawText: String): List<String> {
        // Punctuation is kept, so the title word "rings," does not match the query token "rings".
        val stopWords = listOf("a", "an", "at", "and", "in", "is", "of", "on", "the", "to")
        return rawText
                .lowercase()
                .split("\\s".toRegex())
                .map { it.trim() }
                .filter { it.isNotEmpty() && !stopWords.contains(it) }
    }
}
