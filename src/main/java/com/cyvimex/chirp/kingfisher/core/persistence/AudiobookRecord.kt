/*
 * Stores one audiobook as a Room row in the "audiobooks" table, keyed by its string id, and turns
 * it back into a KingfisherAudiobook. The searchable title and authors columns are filled at
 * construction by running the display title and authors through normalizeForSearch, unless a
 * caller passes them explicitly. The FTS table indexes those columns. isStale and
 * shouldAutoDownload are the only mutable fields.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.cyvimex.chirp.kingfisher.AudiobookChapter
import com.cyvimex.chirp.kingfisher.AudiobookTrack
import com.cyvimex.chirp.kingfisher.KingfisherAudiobook
import com.cyvimex.chirp.utils.normalizeForSearch
import java.net.URL
import java.time.Instant

@Entity(tableName = "audiobooks")
data class AudiobookRecord(
    @PrimaryKey val id: String,
    val coverURL: URL,
    val displayTitle: String,
    val actualSizeBytes: Long?,
    val mediaVersionHash: String,
    var isStale: Boolean,
    var shouldAutoDownload: Boolean,
    val displayAuthors: String?,
    val displayNarrators: String?,
    val searchableTitle: String = displayTitle.normalizeForSearch(),
    val searchableAuthors: String = displayAuthors.normalizeForSearch(),
    val durationMs: Int?,
    val abridged: Boolean? = null,
    val chapterized: Boolean? = null,
    val copyright: String? = null,
    val description: String? = null,
    val publisher: String? = null,
    val releasedOn: String? = null,
    val displayRuntime: String? = null,
    val subtitle: String? = null,
    val mediaUpdatedAt: Instant? = null,
    val urlPath: String? = null,
    val seriesName: String? = null,
    val seriesNumber: Int? = null,
    val seriesId: Int? = null,
    val seriesSlug: String? = null,
) {
    /**
     * Builds the domain model from this row plus the tracks and chapters the caller supplies.
     * Authors, narrators, duration and every field from abridged onward are not passed to it.
     */
    fun toKingfisherModel(
        tracks: List<AudiobookTrack>,
        chapters: List<AudiobookChapter>,
    ) = KingfisherAudiobook(
        id, coverURL, displayTitle, actualSizeBytes,
        audiobookTracks = tracks,
        audiobookChapters = chapters,
        mediaVersionHash = mediaVersionHash,
        mediaUpdatedAt = mediaUpdatedAt,
        isStale = isStale,
        shouldAutoDownload = shouldAutoDownload
    )
}
