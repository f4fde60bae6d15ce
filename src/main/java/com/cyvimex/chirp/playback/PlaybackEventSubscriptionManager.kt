/*
 * Connects one playback event stream to two subscribers: one that drives the service, and a
 * filtered outage subscriber. Both subscribe on the IO scheduler and deliver on the Android main
 * thread. Each attach first drops every earlier subscription, so at most one pair stays live.
 */
package com.cyvimex.chirp.playback

import android.content.Context
import io.audioengine.mobile.PlaybackEvent
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object PlaybackEventSubscriptionManager {

    private var subscriptions: MutableSet<Subscription> = mutableSetOf()

    fun unsubscribeAll() {
        subscriptions.forEach { it.unsubscribe() }
        subscriptions.clear()
    }

    fun attachAudioServiceAndSubscribe(
        audioService: BackgroundAudioService,
        applicationContext: Context,
        observable: Observable<PlaybackEvent>
    ) {
        unsubscribeAll()
        // A new subscriber is created each time, because an Rx subscriber that has been
        // unsubscribed cannot be subscribed again.
        val playbackEventSubscriber =
            PlaybackEventSubscriber(audioService, applicationContext)
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(playbackEventSubscriber)
            .also { subscriptions.add(it) }

        val potentialOutageSubscriber = PotentialOutageSubscriber()
        observable
            .filter(potentialOutageSubscriber.isRelevantEvent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(potentialOutageSubscriber).also { subscriptions.add(it) }
    }
}
