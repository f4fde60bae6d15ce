package com.cyvimex.chirp.kingfisher.core

import com.cyvimex.chirp.kingfisher.DownloadActionsRepository
import com.cyvimex.chirp.kingfisher.NetworkRepository
import com.cyvimex.chirp.ui.utils.IoDispatcher
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

@Singleton
class KingfisherNetworkWatcher
@Inject
constructor(
    val networkRepository: NetworkRepository,
    val downloadActionsRepository: DownloadActionsRepository,
    @param:IoDispatcher private val dispatcher: CoroutineDispatcher,
) {
    // Started lazily, so nothing collects network state until startWatcher is called.
    private val networkWatcher =
        CoroutineScope(dispatcher).launch(start = CoroutineStart.LAZY) {
            // distinctUntilChanged runs before filter, so only a change to wifi passes. Repeated
            // true values while already on wifi never trigger downloads.
            networkRepository.isWifiConnected
                // only start downloads when the connection changes to wifi
                .distinctUntilChanged()
                .filter { it }
                // There are lots of network changes on start up which can flood the
                // system with downloading requests. Here a debounce is added so that
                // the watcher only files one request every minute
                .debounce(debounceDuration)
                .collect { downloadActionsRepository.downloadEligibleBooksIfApplicable(scope = this) }
        }

    // Job.start only acts on the first call. Later calls do not restart or duplicate the
    // collector.
    fun startWatcher() {
        networkWatcher.start()
    }

    companion object {
        val debounceDuration = 1.minutes
    }
}
