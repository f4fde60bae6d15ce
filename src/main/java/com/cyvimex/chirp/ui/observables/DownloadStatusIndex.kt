/*
 * A singleton that builds per-audiobook download progress streams from the broker's shared
 * download event observable.
 */
package com.cyvimex.chirp.ui.observables

import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadProgressEvent
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DownloadStatusIndex @Inject constructor(
    private val brokerRepository: KingfisherCoreBrokerRepository
) {
    fun downloadProgress(audiobookId: String): Observable<Float> {
        // The filter keeps only progress events whose id matches this audiobook, which makes the
        // cast in the map step below hold.
        return brokerRepository.getDownloadEventObservable().filter {
            it is KingfisherDownloadProgressEvent && it.audiobookId == audiobookId
        }.map {
            (it as KingfisherDownloadProgressEvent).progress
        }
    }
}
