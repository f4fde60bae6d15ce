package com.cyvimex.chirp.kingfisher.sleeptimer

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters

import com.cyvimex.chirp.R
import com.cyvimex.chirp.ZazuNotification
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.ui.utils.DurationSleepTimer
import com.cyvimex.chirp.ui.utils.SleepTimer

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

/**
 * Counts down the "initialTime" input (ms), publishing the time left to
 * PlayerActionsRepository.sleepTimer once a second, then pauses playback and clears the timer.
 * A cancelled worker (cancelSleepTimer, or a new timer replacing this one) leaves the timer state
 * alone, since the canceller sets it.
 */
@HiltWorker
class DurationSleepTimerWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val playerActionsRepository: PlayerActionsRepository,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        var remainingMs = inputData.getInt(INITIAL_TIME_KEY, 0)
        // Runs in the foreground, so WorkManager does not stop a timer longer than ten minutes.
        setForeground(getForegroundInfo())

        while (remainingMs > 0) {
            playerActionsRepository.updateSleepTimer(DurationSleepTimer(durationMs = remainingMs))
            val tickMs = minOf(remainingMs, TICK_MS)
            delay(tickMs.toLong())
            remainingMs -= tickMs
        }

        playerActionsRepository.pause(CoroutineScope(Dispatchers.Main))
        playerActionsRepository.updateSleepTimer(null)
        return Result.success()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val minutes = inputData.getInt(INITIAL_TIME_KEY, 0) / 60_000
        return sleepTimerForegroundInfo(
            applicationContext,
            applicationContext.getString(R.string.sleep_timer_option_label, minutes),
        )
    }

    companion object {
        private const val INITIAL_TIME_KEY = "initialTime"
        private const val TICK_MS = 1000
    }
}

/**
 * The ongoing notification both sleep timer workers show while they run, on the sleep timer
 * channel.
 */
internal fun sleepTimerForegroundInfo(context: Context, contentText: String): ForegroundInfo {
    SleepTimer.createNotificationChannel(context)
    val notification = NotificationCompat.Builder(context, SleepTimer.NOTIFICATION_CHANNEL_ID)
        .setSmallIcon(R.drawable.ic_headphones)
        .setContentTitle(context.getString(R.string.sleep_timer_button_label))
        .setContentText(contentText)
        .setOngoing(true)
        .build()

    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        ForegroundInfo(
            ZazuNotification.SLEEP_TIMER.id,
            notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK,
        )
    } else {
        ForegroundInfo(ZazuNotification.SLEEP_TIMER.id, notification)
    }
}
