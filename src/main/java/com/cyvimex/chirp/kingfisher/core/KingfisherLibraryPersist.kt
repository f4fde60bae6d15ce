/*
 * Persists a batch of server audiobooks and turns off auto-download for books that ExoPlayer
 * already reports as downloaded. Each book's download status is read once up front and reused for
 * the filtering and for the user-data write. The steps are called in this order: library
 * persistence, then user data, then the auto-download flags.
 */
package com.cyvimex.chirp.kingfisher.core

import com.cyvimex.chirp.kingfisher.KingfisherAudiobook
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithEverything

internal suspend fun KingfisherLibrary.persistAudiobooks(
    audiobooks: Collection<AudiobookWithEverything>,
    skipIfDownloaded: Boolean,
    onComplete: ((List<KingfisherAudiobook>) -> Unit)?
) {
    val statuses = audiobooks.associate { it.audiobook.id to getExoplayerDownloadStatus(it.audiobook.id) }
    val existingBooks = libraryDao.getBooksAndDownloadInfo(audiobooks.map { it.audiobook.id })
        .toSet()
        .associateBy { it.id }
    val newlyCompletedDownloads = mutableSetOf<String>()
    val updatedAudiobooks = audiobooks.map { book ->
        val existing = existingBooks[book.audiobook.id]
        val isDownloaded = statuses[book.audiobook.id] == KfDownloadStatus.DOWNLOADED
        // Only existing, non-stale books flagged for auto-download are changed, and a finished
        // download clears their flag.
        if (existing != null && existing.shouldAutoDownload && !existing.isStale) {
            if (isDownloaded) newlyCompletedDownloads.add(book.audiobook.id)
            book.copy(
                audiobook = book.audiobook.copy(
                    shouldAutoDownload = !isDownloaded
                )
            )
        } else {
            book
        }
    }
    // With skipIfDownloaded set, downloaded books skip library persistence but still reach
    // persistUserData below.
    val booksToPersist = updatedAudiobooks.filter {
        !skipIfDownloaded ||
            statuses[it.audiobook.id] != KfDownloadStatus.DOWNLOADED
    }
    if (booksToPersist.isNotEmpty()) {
        persistLibrary(booksToPersist, onComplete)
    } else {
        // The callback still fires, with an empty list, when nothing is persisted.
        onComplete?.invoke(emptyList())
    }
    if (audiobooks.isNotEmpty()) {
        persistUserData(audiobooks, statuses)
    }
    if (skipIfDownloaded && newlyCompletedDownloads.isNotEmpty()) {
        markShouldAutoDownload(newlyCompletedDownloads, false)
    }
}
