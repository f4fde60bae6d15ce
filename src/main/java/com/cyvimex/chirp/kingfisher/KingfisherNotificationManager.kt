/*
 * Drives the media playback notification for a service. It builds an ExoPlayer
 * PlayerNotificationManager and fills it with the title, chapter text and cover art taken from the
 * library and from a stream of playback events. It also keeps the service in the foreground while
 * the notification is ongoing. Events passed to subscribeToObservable set loadedAudiobookId and
 * currentOffset, which the description adapter reads on each redraw. A change of audiobook starts
 * a Picasso load whose callbacks store the bitmap and invalidate the notification. If moving to
 * the foreground is refused, the notification is kept and retried on the next app resume, and
 * shutdown clears that retry.
 */
package com.cyvimex.chirp.kingfisher

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.support.v4.media.session.MediaSessionCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.MainActivity
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.core.KingfisherEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherLibrary
import com.cyvimex.chirp.kingfisher.core.KingfisherPlaybackStartedEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherPositionUpdateEvent
import com.cyvimex.chirp.tracking.Tracker
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class KingfisherNotificationManager(
    private val service: Service,
    private val library: KingfisherLibrary,
    private val tracker: Tracker,
) {
    companion object {
        /**
         * Used both as the notification id given to the builder and, through onNotificationPosted,
         * as the id passed to startForeground.
         */
        const val CHIRP_PLAYBACK_NOTIFICATION_ID: Int = 412
        /**
         * With FLAG_UPDATE_CURRENT, every content intent built with this code replaces the extras
         * of the earlier pending intent.
         */
        private const val REQUEST_CODE: Int = 502
        private const val CHANNEL_ID: String = "chirp_kingfisher_playback_channel"
    }

    /**
     * Null while a load is pending or after it fails, and getCurrentLargeIcon returns it as is, so
     * the notification then shows no large icon.
     */
    private var coverImageBitmap: Bitmap? = null
    /**
     * Only checked for null, as a gate before chapter text is shown.
     */
    private var currentOffset: Long? = null
    /**
     * Set by playback-started events and compared against each new event to decide whether the
     * cover must be reloaded.
     */
    private var loadedAudiobookId: String? = null

    // ================
    // Playback notification
    // ================

    private val coverImageTarget: CoverImageCallbacks = CoverImageCallbacks()
    /**
     * Kept as a field so that shutdown can reach its retry state and lifecycle observer.
     */
    private val notificationListener = KFPlayerNotificationListener()

    private val playerNotificationManager =
        PlayerNotificationManager
            .Builder(service, CHIRP_PLAYBACK_NOTIFICATION_ID, CHANNEL_ID)
            .setChannelNameResourceId(R.string.notification_channel)
            .setChannelDescriptionResourceId(R.string.notification_channel_description)
            .setNotificationListener(notificationListener)
            .setMediaDescriptionAdapter(KFMediaDescriptionAdapter())
            .build()

    fun configureNotificationSettings(
        exoplayer: Player,
        mediaSession: MediaSessionCompat,
    ) {
        // The session token links the notification to the media session, so system media controls
        // act on the same session.
        this.playerNotificationManager.setMediaSessionToken(mediaSession.sessionToken)
        // Notification buttons act on this wrapper rather than directly on the given player.
        this.playerNotificationManager.setPlayer(KingfisherForwardingPlayer(exoplayer, tracker))
        this.playerNotificationManager.setColorized(true)
        this.playerNotificationManager.setSmallIcon(R.drawable.ic_headphones)
        this.playerNotificationManager.setUseFastForwardActionInCompactView(true)
        this.playerNotificationManager.setUseRewindActionInCompactView(true)
    }

    fun subscribeToObservable(observable: Observable<KingfisherEvent>) {
        // Events are handled on whatever thread the observable emits on, and the Disposable is not
        // kept.
        observable.subscribe(this.KingfisherEventObserver())
    }

    fun setCoverImage(coverImageUrl: URL) {
        // Picasso holds targets only weakly, which is why the target lives in a field rather than
        // being created per call.
        Picasso.get().load(coverImageUrl.toString()).into(this.coverImageTarget)
    }

    fun updateNotification() {
        // Makes the manager rebuild the notification and query the description adapter again.
        this.playerNotificationManager.invalidate()
    }

    fun shutdown() {
        this.notificationListener.shutdown()
    }

    inner class KFPlayerNotificationListener :
        PlayerNotificationManager.NotificationListener {
        var pendingForegroundNotificationUpdate: Pair<Int, Notification>? = null
        val appLifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle

        // If moving the service to the foreground failed, retry the next time the app
        // becomes active.
        val appLifecycleObserver =
            object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    // Resume is a point where foregrounding is allowed again; the pending pair is
                    // cleared only after startForeground returns.
                    pendingForegroundNotificationUpdate?.let { pendingNotification ->
                        val (notificationId, notification) = pendingNotification
                        ErrorNotifier.addBreadcrumb("Moving broker to foreground after failed attempt")
                        service.startForeground(notificationId, notification, FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
                        pendingForegroundNotificationUpdate = null
                    }
                }
            }

        /**
         * Registration happens during construction, and adding a lifecycle observer must run on
         * the main thread, so the manager has to be created there.
         */
        init {
            appLifecycle.addObserver(appLifecycleObserver)
        }

        override fun onNotificationPosted(
            notificationId: Int,
            notification: Notification,
            ongoing: Boolean,
        ) {
            // Only ongoing notifications promote the service; a non-ongoing post leaves any
            // pending retry in place.
            if (ongoing) {
                val pendingUpdate =
                    try {
                        service.startForeground(notificationId, notification, FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
                        null
                    } catch (e: ForegroundServiceStartNotAllowedException) {
                        ErrorNotifier.addBreadcrumb("ForegroundServiceStartNotAllowedException when foregrounding broker")
                        Pair(notificationId, notification)
                    }
                // Null after a success, which cancels any older retry.
                pendingForegroundNotificationUpdate = pendingUpdate
            }
        }

        override fun onNotificationCancelled(
            notificationId: Int,
            dismissedByUser: Boolean,
        ) {
            // Passing true also removes the notification, and the cleared pending pair stops a
            // later resume from re-promoting the service.
            service.stopForeground(true)
            pendingForegroundNotificationUpdate = null
        }

        fun shutdown() {
            this.pendingForegroundNotificationUpdate = null
            // Removing an observer must happen on the main thread, so the removal is posted there
            // and shutdown itself can be called from any thread.
            CoroutineScope(Dispatchers.Main).launch {
                appLifecycle.removeObserver(appLifecycleObserver)
            }
        }
    }

    inner class KFMediaDescriptionAdapter : PlayerNotificationManager.MediaDescriptionAdapter {
        override fun createCurrentContentIntent(player: Player): PendingIntent {
            // SINGLE_TOP reuses MainActivity when it is already on top, and the extra is read
            // there to skip the splash screen.
            val intent = Intent(service, MainActivity::class.java)
            intent.putExtra("SkipSplashScreen", true)
            intent.setFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP,
            )
            return PendingIntent.getActivity(
                service,
                REQUEST_CODE,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        }

        /**
         * Text appears only after both a position update and a playback start have arrived. For
         * example, right after a start event with no offset yet, this returns null and no chapter
         * line shows. A track with no chapter in the library also yields null.
         */
        override fun getCurrentContentText(player: Player): CharSequence? {
            val trackId =
                this@KingfisherNotificationManager.let {
                    if (it.currentOffset != null && it.loadedAudiobookId != null) {
                        player.currentMediaItem?.let { currentMediaItem ->
                            currentMediaItem.trackId
                        }
                    } else {
                        null
                    }
                }
            return trackId
                ?.let {
                    this@KingfisherNotificationManager.library
                        .getChapterForTrack(trackId)
                        ?.displayName
                }
        }

        override fun getCurrentContentTitle(player: Player): CharSequence {
            // Title fallback order is the generic name when no audiobook is loaded, then the media
            // item's metadata title, then the library's title for the book, then the generic name
            // again.
            if (this@KingfisherNotificationManager.loadedAudiobookId == null) {
                return "Chirp Audiobook"
            }

            player.currentMediaItem?.let {
                it.mediaMetadata.title?.let { title ->
                    return title
                }
            }
            this@KingfisherNotificationManager.loadedAudiobookId?.let { audiobookId ->
                this@KingfisherNotificationManager.library.getAudiobookTitle(audiobookId)?.let { title ->
                    return title
                }
            }
            return "Chirp Audiobook"
        }

        /**
         * Always answers from the cached bitmap and never uses the callback; redraws come from the
         * invalidation in CoverImageCallbacks instead.
         */
        override fun getCurrentLargeIcon(
            player: Player,
            callback: PlayerNotificationManager.BitmapCallback,
        ): Bitmap? = this@KingfisherNotificationManager.coverImageBitmap
    }

    inner class KingfisherEventObserver : Observer<KingfisherEvent> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(event: KingfisherEvent) {
            when (event) {
                is KingfisherPlaybackStartedEvent -> {
                    // A repeated start event for the same book keeps the current art. If
                    // getCoverUrl returns null for a new book, the previous book's bitmap stays in
                    // place.
                    val hasAudiobookIdChanged = this@KingfisherNotificationManager.loadedAudiobookId != event.audiobookId
                    if (hasAudiobookIdChanged) {
                        this@KingfisherNotificationManager.library.getCoverUrl(event.audiobookId)?.let { coverUrl ->
                            this@KingfisherNotificationManager.setCoverImage(coverUrl)
                        }
                    }
                    this@KingfisherNotificationManager.loadedAudiobookId = event.audiobookId
                }

                is KingfisherPositionUpdateEvent -> currentOffset = event.overallOffset

                else -> {}
            }
        }

        override fun onError(e: Throwable) {
            ErrorNotifier.addBreadcrumb(
                "KingfisherNotificationManager EventObserver onError",
                mapOf("throwable" to e.toString()),
            )
        }

        override fun onComplete() {}
    }

    inner class CoverImageCallbacks : Target {
        override fun onBitmapLoaded(
            bitmap: Bitmap?,
            from: Picasso.LoadedFrom?,
        ) {
            // The bitmap may be null here, which clears the art just as a failure does.
            this@KingfisherNotificationManager.coverImageBitmap = bitmap
            this@KingfisherNotificationManager.updateNotification()
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            // Clears the bitmap without invalidating, so the old art stays on screen until the
            // load finishes or fails.
            this@KingfisherNotificationManager.coverImageBitmap = null
        }

        override fun onBitmapFailed(
            e: java.lang.Exception?,
            errorDrawable: Drawable?,
        ) {
            // Redraws so the failed load shows no art rather than the previous book's.
            this@KingfisherNotificationManager.coverImageBitmap = null
            this@KingfisherNotificationManager.updateNotification()
        }
    }
}
