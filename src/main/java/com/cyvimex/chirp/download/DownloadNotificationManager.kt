/*
 * Shows status-bar notifications for audiobook downloads and keeps the download service in the
 * foreground while downloads report progress. Each content ID maps to one stable notification ID,
 * so its progress, completion and cancellation all replace or remove the same notification. The
 * first progress notification becomes the foreground one, and the latest other one is held as a
 * backup. On completion or cancellation, the foreground role passes to that backup before the
 * completed notice is posted or the notification is cancelled.
 */
package com.cyvimex.chirp.download

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.cyvimex.chirp.MainActivity
import com.cyvimex.chirp.R
import java.util.concurrent.atomic.AtomicInteger

class DownloadNotificationManager(private val service: AudiobookDownloadService) {
  private val notificationManager: NotificationManager
  /**
   * Counter for fresh IDs; incrementAndGet runs before use, so the first content ID gets 11 and
   * later ones 12, 13 and so on.
   */
  private val newNotificationId = AtomicInteger(10)
  /**
   * Entries are never removed, so a second download of the same content reuses its earlier
   * notification ID.
   */
  private val notificationIds: MutableMap<String, Int> = mutableMapOf()
  private val notificationTitles: MutableMap<String, String> = mutableMapOf()

  private var foregroundNotificationId: Int? = null
  /**
   * Holds at most one waiting download: the non-foreground one that posted progress most recently,
   * with its built notification, so it can be promoted without rebuilding.
   */
  private var backupForegroundNotification: Pair<Int, Notification>? = null

  init {
    notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // Clear all notifications on start up
    cancelNotifications()

    // Channels exist only from Android 8.0 (API 26); older versions ignore the channel IDs given
    // to the builders.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createProgressChannel()
      createCompletionChannel()
    }
  }

  fun cancelNotifications() {
    notificationManager.cancelAll()
  }

  private fun getNotificationId(contentId: String): Int {
    return if (notificationIds.containsKey(contentId)) {
      notificationIds[contentId]!!
    } else {
      val notificationID = newNotificationId.incrementAndGet()
      notificationIds[contentId] = notificationID
      notificationID
    }
  }

  fun setNotificationTitle(contentId: String, title: String) {
    notificationTitles[contentId] = title
  }

  private fun getNotificationTitle(contentId: String): String {
    return notificationTitles[contentId] ?: "Audiobook Downloading"
  }

  fun progressNotification(contentId: String, percentComplete: Int) {
    // A value of 100 or more posts nothing, and the ongoing notification stays as it was until
    // handleDownloadComplete replaces it.
    if (percentComplete >= 100) return

    // Rebuilt on every update with a determinate bar: 42 shows as 42 of 100 with the text "42%
    // Downloaded".
    val builder: NotificationCompat.Builder =
      NotificationCompat.Builder(service, CHANNEL_PROGRESS_ID)
        .setContentTitle(getNotificationTitle(contentId))
        .setContentText("$percentComplete% Downloaded")
        .setContentIntent(createContentIntent())
        .setOngoing(true)
        .setSmallIcon(R.drawable.ic_cloud_storage_download)
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .setPriority(NotificationCompat.PRIORITY_LOW)
        .setProgress(100, percentComplete, false)

    val notificationId = getNotificationId(contentId)

    // The first download's notification keeps the service in the foreground;
    // any other one is remembered so it can take over when that one finishes
    if (foregroundNotificationId == null) {
      service.startForeground(notificationId, builder.build())
      foregroundNotificationId = notificationId
    } else {
      val notification = builder.build()
      notificationManager.notify(notificationId, notification)
      if (foregroundNotificationId == null || notificationId != foregroundNotificationId) {
        backupForegroundNotification = Pair(notificationId, notification)
      }
    }
  }

  private fun completedNotification(contentId: String) {
    val builder =
      NotificationCompat.Builder(service, CHANNEL_COMPLETE_ID)
        .setContentTitle(getNotificationTitle(contentId))
        .setProgress(100, 100, false)
        .setContentText("Download Complete")
        .setContentIntent(createContentIntent())
        .setOngoing(false)
        .setSmallIcon(R.drawable.ic_cloud_done)
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .setPriority(NotificationCompat.PRIORITY_LOW)

    val notificationId =
      getNotificationId(contentId)

    // Uses the download's own ID, so it replaces the progress notification in place, and
    // setOngoing(false) lets the user dismiss it.
    notificationManager.notify(notificationId, builder.build())
  }

  /**
   * If this download owns the foreground, stopForeground(true) removes its notification and any
   * backup is restarted as the foreground one; with no backup, the service leaves the foreground
   * state. If this download was only the backup, the backup is dropped so a finished download is
   * never promoted later.
   */
  private fun ensureNotForegroundedNotification(contentId: String) {
    val notificationId = getNotificationId(contentId)

    if (foregroundNotificationId != null && foregroundNotificationId == notificationId) {
      service.stopForeground(true)
      foregroundNotificationId = null
      backupForegroundNotification?.let { (id, notification) ->
        service.startForeground(id, notification)
        backupForegroundNotification = null
        foregroundNotificationId = id
      }
    } else if (backupForegroundNotification?.first == notificationId) {
      backupForegroundNotification = null
    }
  }

  /**
   * Order matters: the handoff runs first because stopForeground(true) removes the notification
   * with this ID, which would otherwise take the just-posted completion notice with it.
   */
  fun handleDownloadComplete(contentId: String) {
    ensureNotForegroundedNotification(contentId)
    completedNotification(contentId)
  }

  fun cancelDownloadNotification(contentId: String) {
    ensureNotForegroundedNotification(contentId)
    // For a content ID never seen before, this allocates a fresh ID and cancels a notification
    // that does not exist, which does nothing.
    val notificationId = getNotificationId(contentId)
    notificationManager.cancel(notificationId)
  }

  private fun createContentIntent(): PendingIntent {
    val intent =
      Intent(service, MainActivity::class.java)
        .putExtra(MainActivity.SKIP_SPLASH_SCREEN, true)
        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

    // All notifications share one request code and the same intent, so FLAG_UPDATE_CURRENT keeps
    // earlier PendingIntents valid each time one is built.
    return PendingIntent.getActivity(
      service,
      REQUEST_CODE,
      intent,
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
  }

  @RequiresApi(Build.VERSION_CODES.O)
  private fun createProgressChannel() {
    if (notificationManager.getNotificationChannel(CHANNEL_PROGRESS_ID) == null) {
      val channel =
        NotificationChannel(
          CHANNEL_PROGRESS_ID,
          CHANNEL_NAME,
          NotificationManager.IMPORTANCE_LOW
        )
      channel.enableLights(false)
      channel.description = "Audiobook Download In Progress"

      notificationManager.createNotificationChannel(channel)
    }
  }

  @RequiresApi(Build.VERSION_CODES.O)
  private fun createCompletionChannel() {
    // Unlike the progress channel, this one shows a badge and enables lights; both channels share
    // the same user-visible name.
    if (notificationManager.getNotificationChannel(CHANNEL_COMPLETE_ID) == null) {
      val channel =
        NotificationChannel(
          CHANNEL_COMPLETE_ID,
          CHANNEL_NAME,
          NotificationManager.IMPORTANCE_LOW
        )
      channel.setShowBadge(true)
      channel.enableLights(true)
      channel.description = "Audiobook Download Complete"

      notificationManager.createNotificationChannel(channel)
    }
  }

  companion object {
    private const val CHANNEL_COMPLETE_ID = "chirp_download_complete"
    private const val CHANNEL_PROGRESS_ID = "chirp_download_progress"
    private const val REQUEST_CODE = 500
    private const val CHANNEL_NAME = "Chirp Books"
  }
}
