/*
 * Exposes Library to JavaScript as the React Native module "Library" and converts between bridge
 * types and Library's types. setAudiobookMetadata builds AudiobookMetadata from a ReadableMap with
 * a sorted chapter list. Progress passes through as Doubles that Library truncates to Long.
 * getAllAudiobookProgress turns the stored map back into nested bridge maps and resolves them
 * through a promise. The setters return nothing to JavaScript, so their failures surface only as
 * native exceptions.
 */
package com.cyvimex.chirp.library

import com.cyvimex.chirp.library.data.AudiobookMetadata
import com.cyvimex.chirp.library.data.Chapter
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

class LibraryModule(private val reactContext: ReactApplicationContext) :
        ReactContextBaseJavaModule(reactContext) {

    /**
     * Opens the SharedPreferences through the application context rather than the React context.
     */
    private val library = Library(reactContext.applicationContext)

    @ReactMethod
    fun setAudiobookMetadata(contentId: String, json: ReadableMap) {
        // If "chapters" is missing, the ?. chain yields null and no metadata is written. Chapters
        // are sorted by part and then chapter, e.g. (2,1),(1,3),(1,1) becomes (1,1),(1,3),(2,1),
        // so that Library.confirmIfLastChapter can use the list's last entry.
        json.getArray("chapters")
                ?.run {
                    (0 until size())
                            .map { i ->
                                val chapterValue = getMap(i)
                                // A null chapter entry or a missing title throws at !!. Duration
                                // and offset arrive as doubles and are truncated, so 61.8 becomes
                                // 61.
                                Chapter(
                                        contentId = contentId,
                                        title = chapterValue?.getString("title")!!,
                                        chapterNumber = chapterValue.getInt("chapterNumber"),
                                        partNumber = chapterValue.getInt("partNumber"),
                                        duration = chapterValue.getDouble("duration").toLong(),
                                        offsetFromBookStart =
                                                chapterValue
                                                        .getDouble("offsetFromBookStart")
                                                        .toLong()
                                )
                            }
                            .sortedWith(compareBy({ it.partNumber }, { it.chapterNumber }))
                }
                ?.let { chapters ->
                    library.setAudiobookMetadata(
                            contentId,
                            AudiobookMetadata(
                                    contentId = contentId,
                                    pelderaId = json.getString("pelderaId")!!,
                                    title = json.getString("title")!!,
                                    author = json.getString("author")!!,
                                    coverImagePath = json.getString("coverImagePath")!!,
                                    chapters = chapters
                            )
                    )
                }
    }

    @ReactMethod
    fun setAudiobookLicense(contentId: String, license: String) {
        library.setAudiobookLicense(contentId, license)
    }

    @ReactMethod
    fun setAudiobookProgress(contentId: String, overallOffset: Double, recordedAt: Double) {
        library.setAudiobookProgress(contentId, overallOffset, recordedAt)
    }

    @ReactMethod
    fun removeAudiobook(contentId: String) {
        library.removeAudiobook(contentId)
    }

    @ReactMethod
    fun clear() {
        library.clear()
    }

    @ReactMethod
    fun getAllAudiobookProgress(promise: Promise) {
        // Resolves to a map of content id to {overallOffset, recordedAt}; an empty store resolves
        // to an empty map.
        val allMappedProgress = library.getAllAudiobookProgress()
        val newJsonObject =
                Arguments.createMap().apply {
                    allMappedProgress.forEach { (contentId, progressData) ->
                        putMap(
                                contentId,
                                Arguments.createMap().apply {
                                    // The bridge map has no long type, so the values go out as
                                    // doubles, exact only up to 2^53.
                                    putDouble("overallOffset", progressData.overallOffset.toDouble())
                                    putDouble("recordedAt", progressData.recordedAt.toDouble())
                                }
                        )
                    }
                }
        promise.resolve(newJsonObject)
    }

    /**
     * JavaScript reaches this module under this name, e.g. NativeModules.Library.
     */
    override fun getName(): String {
        return "Library"
    }
}
