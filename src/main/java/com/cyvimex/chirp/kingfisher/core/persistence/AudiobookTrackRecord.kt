/*
 * Stores one playable track of an audiobook, and the row is deleted along with its parent
 * audiobook. toKingfisherModel converts the row to the AudiobookTrack model. contains checks
 * whether a whole-book offset falls inside this track's span.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.cyvimex.chirp.kingfisher.AudiobookTrack
import com.cyvimex.chirp.kingfisher.AudiobookTrackUri
import com.cyvimex.chirp.kingfisher.TrackId

@Entity(
    tableName = "audiobook_tracks",
    foreignKeys = [
        ForeignKey(
            entity = AudiobookRecord::class,
            parentColumns = ["id"],
            childColumns = ["audiobookId"],
            onDelete = ForeignKey.CASCADE,
        )
    ],
    indices = [Index(value = ["audiobookId"])]
)
data class AudiobookTrackRecord(
    val audiobookId: String,
    val partNumber: Int,
    val chapterNumber: Int,
    val mediaUrl: String,

    /**
     * Length of this track in milliseconds.
     */
    val durationMs: Int,

    /**
     * Offset from the start of the entire audiobook.
     */
    val offsetFromBookStartMs: Int,

    val mediaVersionHash: String,
) {
    /**
     * Stays null until Room assigns a value on insert, because autoGenerate treats a null key as
     * unset.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null

    val trackId: TrackId
        get() = TrackId(audiobookId, mediaVersionHash)

    val trackUri: AudiobookTrackUri
        get() = AudiobookTrackUri(mediaUrl)

    fun toKingfisherModel(): AudiobookTrack {
        return AudiobookTrack(
            trackId = trackId,
            partNumber = partNumber,
            chapterNumber = chapterNumber,
            trackUri = trackUri,
            durationMs = durationMs,
            offsetFromBookStartMs = offsetFromBookStartMs
        )
    }

    /**
     * The range is half-open. For example, with offset 60000 and duration 30000, both 60000 and
     * 89999 match, but 90000 belongs to the next track.
     */
    fun contains(bookOffsetMs: Long): Boolean {
        return bookOffsetMs >= this.offsetFromBookStartMs &&
                bookOffsetMs < this.offsetFromBookStartMs + this.durationMs
    }
}
