/*
 * Defines the sealed family of sleep timers, each exposing its mode. It also registers the
 * notification channel that sleep timer notifications post to, using localized name and
 * description strings.
 */
package com.cyvimex.chirp.ui.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.cyvimex.chirp.R

sealed interface SleepTimer {
    val mode: SleepTimerMode

    companion object {
        const val NOTIFICATION_CHANNEL_ID = "sleep_timer_notification_channel"
        /**
         * Low importance lets the notification appear without making a sound.
         */
        private const val NOTIFICATION_IMPORTANCE = NotificationManager.IMPORTANCE_LOW

        fun createNotificationChannel(context: Context) {
            val channelName = context.getString(R.string.sleep_timer_notification_channel_name)
            val channelDescription = context.getString(R.string.sleep_timer_notification_channel_description)

            val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NOTIFICATION_IMPORTANCE)
            channel.description = channelDescription

            // With badges off, these notifications add no dot to the launcher icon.
            channel.setShowBadge(false)

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Creating a channel whose id already exists does not make a second channel, so
            // calling this again on each start is harmless.
            notificationManager.createNotificationChannel(channel)
        }
    }
}
