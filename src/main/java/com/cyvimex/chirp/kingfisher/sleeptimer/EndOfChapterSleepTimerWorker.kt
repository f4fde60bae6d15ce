package com.cyvimex.chirp.kingfisher.sleeptimer

import android.content.Context

import androidx.hilt.work.HiltWorker
import androidx.media3.common.Player
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters

import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.kingfisher.core.KingfisherAudiobookCompleteEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository
import com.cyvimex.chirp.kingfisher.core.KingfisherInternalTrackChangedEvent
import com.cyvimex.chirp.ui.utils.EndOfChapterSleepTimer

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.awaitFirst

/**
 * Sets an EndOfChapterSleepTimer, waits until playback runs off the end of the current chapter
 * (tracks are chapters) or the book completes, then pauses playback and clears the timer. Track
 * changes the user asks for (seeks, chapter skips) do not end the timer.
 */
@HiltWorker
class EndOfChapterSleepTimerWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val playerActionsRepository: PlayerActionsRepository,
    private val brokerRepository: KingfisherCoreBrokerRepository,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // Runs in the foreground, so WorkManager does not stop it during a chapter longer than ten
        // minutes.
        setForeground(getForegroundInfo())
        playerActionsRepository.updateSleepTimer(EndOfChapterSleepTimer())

        brokerRepository.getKingfisherEventObservable()
            .filter {
                (it is KingfisherInternalTrackChangedEvent &&
                    it.reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) ||
                    it is KingfisherAudiobookCompleteEvent
            }
            .awaitFirst()

        playerActionsRepository.pause(CoroutineScope(Dispatchers.Main))
        playerActionsRepository.updateSleepTimer(null)
        return Result.success()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        return sleepTimerForegroundInfo(
            applicationContext,
            applicationContext.getString(R.string.sleep_timer_end_of_chapter),
        )
    }
}
