/*
 * Describes one chapter of a content item: its position as part and chapter numbers, its duration,
 * size and download status, and its key, URL and playlist token strings. Moshi reads and writes it
 * as JSON through a generated adapter, and @Parcelize lets it be passed through an Android Parcel.
 * Deprecated Java-style accessors and a deprecated Builder sit alongside the constructor. Equality
 * uses only the position fields.
 */
package io.audioengine.mobile

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.audioengine.mobile.DownloadStatus.NOT_DOWNLOADED
import kotlin.DeprecationLevel
import kotlin.ReplaceWith
import kotlinx.android.parcel.Parcelize

/**
 * Moshi codegen builds the adapter at compile time. The part and chapter properties use the
 * part_number and chapter_number JSON keys, and every other property uses its own name.
 */
@JsonClass(generateAdapter = true)
@Parcelize
open class Chapter(
    val contentId: String? = null,
    @Json(name = PART_NUMBER) val part: Int = 0,
    @Json(name = CHAPTER_NUMBER) val chapter: Int = 0,
    val duration: Long = 0,
    val downloadStatus: DownloadStatus = NOT_DOWNLOADED,
    val size: Long = 0,
    val key: String? = null,
    val url: String? = null,
    val playlistToken: String? = null
) : Parcelable {

    /**
     * Each deprecated no-argument accessor below returns the property of the same name. Both can
     * exist because the property getter compiles to getContentId rather than contentId.
     */
    @Deprecated(
        message = "With the move to Kotlin you should use the generated accessor method.",
        replaceWith = ReplaceWith("contentId"),
        level = DeprecationLevel.WARNING
    )
    fun contentId(): String? = contentId

    @Deprecated(
        message = "With the move to Kotlin you should use the generated accessor method.",
        replaceWith = ReplaceWith("part"),
        level = DeprecationLevel.WARNING
    )
    fun part(): Int = part

    @Deprecated(
        message = "With the move to Kotlin you should use the generated accessor method.",
        replaceWith = ReplaceWith("chapter"),
        level = DeprecationLevel.WARNING
    )
    fun chapter(): Int = chapter

    @Deprecated(
        message = "With the move to Kotlin you should use the generated accessor method.",
        replaceWith = ReplaceWith("duration"),
        level = DeprecationLevel.WARNING
    )
    fun duration(): Long = duration

    /**
     * Picks a label from the numbers. Part 0 with chapter 0 gives Introduction, part 0 with
     * chapter 3 gives Chapter 3, and part 2 with chapter 3 gives Part 2, Chapter 3. A nonzero part
     * with chapter 0 falls through to Part 2, Chapter 0.
     */
    fun friendlyName(): String =
        when {
            part == 0 && chapter == 0 -> "Introduction"
            part == 0 -> "Chapter $chapter"
            else -> "Part $part, Chapter $chapter"
        }

    @Deprecated(
        message = "With the move to Kotlin you should use the generated accessor method.",
        replaceWith = ReplaceWith("downloadStatus"),
        level = DeprecationLevel.WARNING
    )
    fun downloadStatus(): DownloadStatus = downloadStatus

    @Deprecated(
        message = "With the move to Kotlin you should use the generated accessor method.",
        replaceWith = ReplaceWith("size"),
        level = DeprecationLevel.WARNING
    )
    fun size(): Long = size

    @Deprecated(
        message = "With the move to Kotlin you should use the generated accessor method.",
        replaceWith = ReplaceWith("key"),
        level = DeprecationLevel.WARNING
    )
    fun key(): String? = key

    @Deprecated(
        message = "With the move to Kotlin you should use the generated accessor method.",
        replaceWith = ReplaceWith("url"),
        level = DeprecationLevel.WARNING
    )
    fun url(): String? = url

    @Deprecated(
        message = "With the move to Kotlin you should use the generated accessor method.",
        replaceWith = ReplaceWith("playlistToken"),
        level = DeprecationLevel.WARNING
    )
    fun playlistToken(): String? = playlistToken

    // Identity is content id, part and chapter only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This compares runtime classes instead of using an is check. As a result, an instance of
        // a subclass of this open class never equals a plain Chapter, which keeps equals
        // symmetric.
        if (javaClass != other?.javaClass) return false

        other as Chapter

        if (contentId != other.contentId) return false
        if (part != other.part) return false
        return chapter == other.chapter
    }

    override fun hashCode(): Int {
        // Hashes exactly the fields that equals compares, so equal chapters share a hash. A null
        // contentId counts as 0: contentId null, part 1 and chapter 2 give 31*(31*0+1)+2 = 33.
        var result = contentId?.hashCode() ?: 0
        result = 31 * result + part
        result = 31 * result + chapter
        return result
    }

    /**
     * Prints every property, unlike equals, so two equal chapters can still print differently.
     */
    override fun toString(): String =
        "Chapter(contentId=$contentId, part=$part, chapter=$chapter, duration=$duration, " +
            "downloadStatus=$downloadStatus, size=$size, key=$key, url=$url, playlistToken=$playlistToken)"

    @Deprecated(
        message = "With the move to Kotlin you should use constructor with named arguments.",
        replaceWith = ReplaceWith("Chapter()"),
        level = DeprecationLevel.WARNING
    )
    /**
     * Copies all nine properties into a new Builder, so a caller can change some of them and build
     * a separate Chapter. The original stays unchanged because its properties are read-only.
     */
    fun toBuilder(): Builder =
            Builder()
                    .contentId(contentId)
                    .part(part)
                    .chapter(chapter)
                    .duration(duration)
                    .downloadStatus(downloadStatus)
                    .size(size)
                    .key(key)
                    .url(url)
                    .playlistToken(playlistToken)

    @Deprecated(
        message = "With the move to Kotlin you should use constructor with named arguments.",
        replaceWith = ReplaceWith("Chapter()"),
        level = DeprecationLevel.WARNING
    )
    /**
     * Its defaults match the constructor defaults, so calling build with no setters gives a
     * chapter equal to Chapter().
     */
    class Builder {
        private var contentId: String? = null
        private var part: Int = 0
        private var chapter: Int = 0
        private var duration: Long = 0
        private var downloadStatus: DownloadStatus = NOT_DOWNLOADED
        private var size: Long = 0
        private var key: String? = null
        private var url: String? = null
        private var playlistToken: String? = null

        fun contentId(contentId: String?) = apply { this.contentId = contentId }

        fun part(part: Int) = apply { this.part = part }

        fun chapter(chapter: Int) = apply { this.chapter = chapter }

        fun duration(duration: Long) = apply { this.duration = duration }

        fun downloadStatus(downloadStatus: DownloadStatus) = apply { this.downloadStatus = downloadStatus }

        fun size(size: Long) = apply { this.size = size }

        fun key(key: String?) = apply { this.key = key }

        fun url(url: String?) = apply { this.url = url }

        fun playlistToken(playlistToken: String?) = apply { this.playlistToken = playlistToken }

        // Arguments are passed by position, so their order must follow the constructor's. Swapping
        // two values of the same type, such as part and chapter, would still compile.
        fun build() =
                Chapter(contentId, part, chapter, duration, downloadStatus, size, key, url, playlistToken)
    }

    companion object {
        const val PART_NUMBER = "part_number"
        const val CHAPTER_NUMBER = "chapter_number"

        @Deprecated(
            message = "With the move to Kotlin you should use constructor with named arguments.",
            replaceWith = ReplaceWith("Chapter()"),
            level = DeprecationLevel.WARNING
        )
        /**
         * Lets Java call Chapter.builder() instead of Chapter.Companion.builder().
         */
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
