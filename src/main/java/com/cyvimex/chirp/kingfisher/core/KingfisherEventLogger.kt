/*
 * Observer that writes every event, error and lifecycle step of one stream to Logcat under the tag
 * KF, labelled with sourceName. subscribeToObservable registers the logger itself as the observer.
 * The Disposable passed to onSubscribe is not kept, so the logger stays attached until the stream
 * ends.
 */
package com.cyvimex.chirp.kingfisher.core

import android.util.Log
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

class KingfisherEventLogger(private val sourceName: String) : Observer<KFEventInterface> {
    fun subscribeToObservable(observable: Observable<out KFEventInterface>) {
        observable.subscribe(this)
    }

    override fun onSubscribe(d: Disposable) {
        Log.d("KF", "This KingfisherEventLogger has subscribed to an observable ($sourceName).")
    }

    override fun onNext(event: KFEventInterface) {
        Log.d("KF", "Kingfisher $sourceName event: $event")
    }

    override fun onError(e: Throwable) {
        // Errors are logged at error level with the full stack trace; under the Rx contract no
        // events follow.
        Log.e("KF", e.stackTraceToString())
    }

    override fun onComplete() {
        Log.d("KF", "This KingfisherEventLogger's observable ($sourceName) has completed.")
    }
}
