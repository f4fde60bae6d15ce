/*
 * Saves playback positions from a stream of player events into the local database. Each
 * position-update, playback-stopped or audiobook-complete event becomes a blocking savePosition
 * call stamped with the current epoch second. All other events and stream signals are ignored.
 * savePosition first updates the book's finished state through handleFinishedAtChanges, then
 * stores the position only if the cached book accepts the offset.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import android.content.Context
import com.cyvimex.chirp.kingfisher.core.KingfisherAudiobookCompleteEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherPlaybackStoppedEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherPositionUpdateEvent
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.time.Instant
import kotlinx.coroutines.runBlocking

class PositionRecorder(context: Context) : Observer<KingfisherEvent> {
    private val db = KingfisherDatabase.getDatabaseInstance(context)

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(event: KingfisherEvent) {
        // The timestamp is the wall-clock second when the event is handled, not a time carried by
        // the event.
        val playbackTime = Instant.now().epochSecond
        if (event is KingfisherPositionUpdateEvent) {
            // runBlocking holds the caller's thread until the database work ends, so each event is
            // saved before the next is handled.
            runBlocking { savePosition(event.audiobookId, event.overallOffset, playbackTime) }
        } else if (event is KingfisherPlaybackStoppedEvent) {
            runBlocking { savePosition(event.audiobookId, event.overallOffset, playbackTime) }
        } else if (event is KingfisherAudiobookCompleteEvent) {
            runBlocking { savePosition(event.audiobookId, event.overallOffset, playbackTime) }
        }
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }


    private suspend fun savePosition(audiobookId: String, offset: Long, timestamp: Long) {
        val position = UserAudiobookPosition(audiobookId, timestamp, offset)

        val audiobook = db.libraryDao().getAudiobook(audiobookId)

        // Starts true, so a position for a book missing from the library is stored without any
        // check.
        var isPlausiblePosition = true
        // Finished-state changes run before the plausibility check, so they still apply when the
        // position itself is dropped.
        if (audiobook != null) {
            // Mark the book as finished when the new offset reaches its end, or as unfinished
            // when a newer position lies before the end.
            handleFinishedAtChanges(audiobook, offset, timestamp)

            // We only store a position if the position is plausible for the cached book.
            isPlausiblePosition = audiobook.isPlausiblePositionForBook(offset)
        }

        if (!isPlausiblePosition) {
            // TODO: log this case.
            return
        }

        db.userDataDao().insertUserAudiobookPosition(position)
    }

    private suspend fun handleFinishedAtChanges(audiobook: AudiobookRecord, offset: Long, timestamp: Long) {
        val currentFinishedAt = db.userDataDao().getUserAudiobookAttributes(audiobook.id)?.finishedAt
        val endOfBook = audiobook.isFinished(offset)
        // An end-of-book offset on a book already marked finished keeps its first finish time.
        val shouldMarkBookAsFinished = endOfBook && currentFinishedAt == null
        // Only strictly newer positions count: with finishedAt at second 1000, a non-end position
        // at 1200 clears the mark, while one at 1000 leaves it.
        val positionIsMoreRecentThanFinishedAt = currentFinishedAt != null && currentFinishedAt.epochSecond < timestamp
        val shouldMarkBookAsUnfinished = !endOfBook && positionIsMoreRecentThanFinishedAt
        if (shouldMarkBookAsFinished) {
            val finishedAt = Instant.ofEpochSecond(timestamp)
            db.userDataDao().markAudiobookAsFinished(audiobook.id, finishedAt)
        } else if (shouldMarkBookAsUnfinished) {
            db.userDataDao().markAudiobookAsUnfinished(audiobook.id)
        }
    }

}
