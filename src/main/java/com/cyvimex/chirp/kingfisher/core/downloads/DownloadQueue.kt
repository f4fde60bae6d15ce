/*
 * Limits how many track downloads and deletions run at once. While a slot is free, a request runs
 * its function at once; otherwise it is only marked as queued on its book request. Queued work is
 * read back later through DownloadTracker. Completion and failure callbacks free a slot and pull
 * in the next queued item. A single-thread scheduler, started in init, regularly resets both
 * counters from DownloadTracker's in-progress lists and fills any free slots.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

import com.cyvimex.chirp.kingfisher.TrackId

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class DownloadQueue(
        private val downloadFunc:
                (KingfisherTrackDownloadRequest, KingfisherBookDownloadRequest) -> Unit,
        private val deletionFunc: (TrackId, KingfisherBookDownloadRequest) -> Unit,
        private val MAX_CONCURRENT_DOWNLOADS : Int,
        private val MAX_CONCURRENT_DELETIONS: Int
    ) {
        /**
         * Slots in use; callbacks change it, and each poller run overwrites it with the tracker's
         * in-progress count.
         */
        private var numDownloads = AtomicInteger(0)
        private var numDeletions = AtomicInteger(0)
        private val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)

        init {
            startProcessingDownloadQueue()
        }
    
        fun shutdown() {
            // Interrupts a poller pass that is running and cancels later ones; downloads and
            // deletions already invoked are not touched here.
            scheduler.shutdownNow()
        }
    
        /**
         * Shares its monitor with the poller block, so a start here never interleaves with a
         * reset.
         */
        @Synchronized
        fun downloadOrQueue(trackRequest: KingfisherTrackDownloadRequest, bookRequest: KingfisherBookDownloadRequest) {
            if (numDownloads.get() < MAX_CONCURRENT_DOWNLOADS) {
                downloadFunc.invoke(trackRequest, bookRequest)
                numDownloads.incrementAndGet()
            } else {
                bookRequest.trackDownloadQueued(trackRequest.trackId)
            }
        }
    
        fun deleteOrQueue(trackId: TrackId, downloadRequest: KingfisherBookDownloadRequest) {
            if (numDeletions.get() < MAX_CONCURRENT_DELETIONS) {
                deletionFunc.invoke(trackId, downloadRequest)
                numDeletions.incrementAndGet()
            } else {
                downloadRequest.trackDeletionQueued(trackId)
            }
        }
    
        // Methods to bring in the next download or deletion in queue
        fun startDownloadFromQueue() : Boolean {
            // Only the head of the queue is tried; if its book request is no longer tracked,
            // nothing starts and false is returned.
            val queuedDownload = DownloadTracker.getQueuedDownloads().firstOrNull()

            if (queuedDownload != null) {
                DownloadTracker.getDownloadRequest(queuedDownload.audiobookId)?.let {
                    downloadFunc.invoke(queuedDownload, it)
                    numDownloads.incrementAndGet()
                    return true
                }
            }

            return false
        }
    
        fun startDeletionFromQueue() : Boolean {
            val queuedDeletion = DownloadTracker.getQueuedDeletions().firstOrNull()

            if (queuedDeletion != null) {
                DownloadTracker.getDownloadRequest(queuedDeletion.audiobookId)?.let {
                    deletionFunc.invoke(queuedDeletion.trackId, it)
                    numDeletions.incrementAndGet()
                    return true
                }
            }

            return false
        }

        fun recordDownloadFailed() {
            // With a limit of 3 and 3 running, the decrement gives 2, which is under the limit, so
            // one queued download starts.
            if (numDownloads.decrementAndGet() < MAX_CONCURRENT_DOWNLOADS) {
                startDownloadFromQueue()
            }
        }

        fun recordDownloadCompleted() {
            if (numDownloads.decrementAndGet() < MAX_CONCURRENT_DOWNLOADS) {
                startDownloadFromQueue()
            }
        }

        fun recordDeletionCompleted() {
            // Same pattern as downloads: freeing a deletion slot pulls in at most one queued
            // deletion.
            if (numDeletions.decrementAndGet() < MAX_CONCURRENT_DELETIONS) {
                startDeletionFromQueue()
            }
        }


        /**
         * Each call schedules another periodic task on the one scheduler, first after 10 seconds,
         * then every 30.
         */
        fun startProcessingDownloadQueue() {
            scheduler.scheduleAtFixedRate({
              synchronized(this@DownloadQueue) {
                numDownloads.set(DownloadTracker.getInProgressDownloads().size)
                numDeletions.set(DownloadTracker.getInProgressDeletions().size)

                // A limit of 3 with 1 in progress gives 2 starts; a zero or negative result makes
                // the range 0..-1 empty, so nothing starts.
                val numDownloadsToTrigger =
                    MAX_CONCURRENT_DOWNLOADS - numDownloads.get()
                for (i in 0..(numDownloadsToTrigger - 1)) {
                    // Stops at the first start that fails, so the remaining free slots wait for
                    // the next run or a completion callback.
                    if (!startDownloadFromQueue()) {
                        break
                    }
                }

                val numDeletionsToTrigger = MAX_CONCURRENT_DELETIONS - numDeletions.get()
                for (i in 0..(numDeletionsToTrigger - 1)) {
                    if (!startDeletionFromQueue()) {
                        break
                    }
                }
              }
            }, DOWNLOAD_QUEUE_POLLER_INITIAL_DELAY, DOWNLOAD_QUEUE_POLLER_RUN_FREQUENCY, TimeUnit.SECONDS)
        }
    
    }
