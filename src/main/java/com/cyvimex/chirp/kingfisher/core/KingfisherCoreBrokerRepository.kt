/*
 * Binds once to the KingfisherCoreBroker service when constructed and republishes the connected
 * broker through a BehaviorSubject, so subscribers get it whether they subscribe before or after
 * the connection. onServiceConnected stores the broker in coreBroker and emits it. A disconnect
 * only reports a warning and keeps the last broker. The two getters follow whichever broker was
 * emitted most recently, so nothing flows until a connection exists.
 */
package com.cyvimex.chirp.kingfisher.core

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.NotifierLogLevel
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadEvent
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class KingfisherCoreBrokerRepository @Inject constructor(
    @ApplicationContext applicationContext: Context
) {
    var coreBroker: KingfisherCoreBroker? = null
    val brokerObservable: BehaviorSubject<KingfisherCoreBroker> = BehaviorSubject.create()

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, binder: IBinder?) {
            // A binder of any other type is ignored: coreBroker stays null and nothing is emitted.
            if (binder is KingfisherCoreBroker.LocalBinder) {
                val broker = binder.service
                coreBroker = broker
                brokerObservable.onNext(broker)
            }
        }

        override fun onServiceDisconnected(className: ComponentName) {
            ErrorNotifier.report(
                message = "CoreBroker service unexpectedly disconnected",
                logLevel = NotifierLogLevel.WARNING
            )
        }
    }

    init {
        applicationContext.bindService(
            Intent(applicationContext, KingfisherCoreBroker::class.java),
            connection,
            Context.BIND_AUTO_CREATE
        )
    }

    /**
     * switchMap drops the previous broker's stream whenever a new broker is emitted.
     */
    fun getDownloadEventObservable(): Observable<KingfisherDownloadEvent> {
        return brokerObservable
            .map { it.downloadEventObservable }
            .switchMap { it }
    }

    fun getKingfisherEventObservable(): Observable<KingfisherEvent> {
        return brokerObservable.switchMap { it.playbackEventObservable }
    }
}
