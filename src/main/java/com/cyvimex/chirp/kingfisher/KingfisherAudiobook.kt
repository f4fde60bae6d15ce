/*
 * Holds a book's display data, its tracks and chapters, its media version hash and flags for
 * staleness and automatic download; size, cover, update time and author may be absent.
 */
package com.cyvimex.chirp.kingfisher

import java.net.URL
import java.time.Instant

data class KingfisherAudiobook(
    val id: String,
    val coverURL: URL?,
    val displayTitle: String,
    val actualSizeBytes: Long?,
    val audiobookTracks: List<AudiobookTrack>,
    val audiobookChapters: List<AudiobookChapter>,
    val mediaVersionHash: String,
    val mediaUpdatedAt: Instant?,
    val displayAuthor: String? = null,
    val isStale: Boolean = false,
    val shouldAutoDownload: Boolean = false,
)
