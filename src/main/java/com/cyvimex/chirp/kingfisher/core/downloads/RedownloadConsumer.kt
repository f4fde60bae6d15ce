/*
 * Listens to the manager's download events and restarts each listed audiobook once a public or
 * internal Deleted event arrives for it, recording the id in startedDownloads. When that set
 * matches expectedDownloads, it disposes the subscription held in deletionSubscription, which
 * stops further listening.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import kotlin.jvm.internal.Ref

internal class RedownloadConsumer<T>(
    val audiobookIds: List<String>,
    val manager: KingfisherAudiobookDownloadManager,
    val userInitiated: Boolean,
    val startedDownloads: MutableSet<String>,
    val expectedDownloads: Set<String>,
    val deletionSubscription: Ref.ObjectRef<Disposable>,
) : Consumer<KingfisherDownloadEvent> {

    override fun accept(event: KingfisherDownloadEvent) {
        when (event) {
            // redownload path; only start the new download once
            // the book's deletion has been signalled
            is KingfisherDownloadDeletedEvent,
            is KingfisherInternalDownloadDeletedEvent -> {
                if (audiobookIds.contains(event.audiobookId)) {
                    // A listed id that gets a second deletion event is started again, while the
                    // set keeps a single entry for it.
                    manager.startDownloads(listOf(event.audiobookId), userInitiated)
                    // record that this download ID has been started
                    startedDownloads.add(event.audiobookId)
                }
            }
            else -> {}
        }

        // Set equality ignores order, and this check runs on every event, unrelated ones included;
        // the safe call skips dispose while element holds no subscription yet.
        if (startedDownloads == expectedDownloads) {
            deletionSubscription.element?.dispose()
        }
    }
}
