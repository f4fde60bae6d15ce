/*
 * Turns a playback event stream into listened-day records, with one record per local date. A start
 * event stamps the session start, and stop or completion events clear that stamp. Each position
 * update then tests the elapsed time against that stamp. Once the threshold is met, the date goes
 * into an in-memory set, and a coroutine stores the day, queues it for syncing and recalculates
 * streaks.
 */
package com.cyvimex.chirp.kingfisher

import com.cyvimex.chirp.kingfisher.core.KingfisherAudiobookCompleteEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherPlaybackStartedEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherPlaybackStoppedEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherPositionUpdateEvent
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Singleton
class ListenedDaysRecorder @Inject constructor(
    private val listenedDayRepository: ListenedDayRepository,
    private val listenedDaysSyncer: ListenedDaysSyncer,
    private val listeningStreaksRepository: ListeningStreaksRepository
) : Observer<KingfisherEvent> {

    companion object {
        const val LISTEN_THRESHOLD_SECONDS = 90L
    }

    private var playbackStartedAt: Instant? = null
    /**
     * No event clears this set, so for as long as this singleton lives, a date already recorded is
     * skipped even after a stop and a new start.
     */
    private val recordedDaysThisSession = mutableSetOf<LocalDate>()
    private val ioScope = CoroutineScope(Dispatchers.IO)

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(event: KingfisherEvent) {
        when (event) {
            is KingfisherPlaybackStartedEvent -> {
                playbackStartedAt = event.emittedAt
            }
            is KingfisherPlaybackStoppedEvent -> {
                playbackStartedAt = null
            }
            is KingfisherAudiobookCompleteEvent -> {
                playbackStartedAt = null
            }
            is KingfisherPositionUpdateEvent -> {
                recordListenedDayIfEligible(event.emittedAt)
            }
            else -> {}
        }
    }

    // A day counts once playback has run continuously for the threshold; each day is recorded once per session.
    private fun recordListenedDayIfEligible(emittedAt: Instant) {
        val startedAt = playbackStartedAt ?: return
        // The seconds are truncated. For example, a start at 10:00:00 and an update at 10:01:29.9
        // give 89, which is still below 90.
        val elapsed = Duration.between(startedAt, emittedAt).seconds
        if (elapsed < LISTEN_THRESHOLD_SECONDS) return

        // The date uses the system default zone, so an update at 23:59 local time counts for that
        // day even if UTC has already moved on.
        val date = emittedAt
            .atZone(ZoneId.systemDefault())
            .toLocalDate()

        if (date in recordedDaysThisSession) return
        recordedDaysThisSession.add(date)

        val day = ListenedDay(date = date, syncedAt = null)
        val event = ListenedDayEvent(date = date)

        // The three steps run in order inside one coroutine, so the streak recalculation comes
        // after the insert and the enqueue.
        ioScope.launch {
            listenedDayRepository.insertIfMissing(day)
            listenedDaysSyncer.enqueue(event)
            listeningStreaksRepository.recalculate()
        }
    }

    /**
     * The sync time defaults to the moment of the call, and the launched Job is returned.
     */
    fun recordSyncedFromPeldera(date: LocalDate, syncedAt: Instant = Instant.now()) =
        ioScope.launch {
            listenedDayRepository.upsertWithSyncedAt(date, syncedAt)
        }

    /**
     * Errors and completion are ignored, so the session stamp and the set of dates stay as they
     * were.
     */
    override fun onError(e: Throwable) {}
    override fun onComplete() {}
}
