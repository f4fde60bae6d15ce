/*
 * Shared shape for query results that join an audiobook with its chapters and tracks, plus a
 * default conversion into the KingfisherAudiobook model.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import com.cyvimex.chirp.kingfisher.AudiobookChapter
import com.cyvimex.chirp.kingfisher.KingfisherAudiobook

interface IAudiobookWithTracksAndChapters {
    val audiobook: AudiobookRecord
    val chapters: List<AudiobookChapterRecord>
    val tracks: List<AudiobookTrackRecord>

    fun toKingfisherAudiobook(): KingfisherAudiobook {
        // Both lists keep their query order; chapters are rebuilt field by field instead of
        // through a converter.
        return audiobook.toKingfisherModel(
            tracks = tracks.map { it.toKingfisherModel() },
            chapters = chapters.map { AudiobookChapter(it.audiobookId, it.durationMs, it.offsetFromBookStartMs, it.displayName) }
        )
    }
}
