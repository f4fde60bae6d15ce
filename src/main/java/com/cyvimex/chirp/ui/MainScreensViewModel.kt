/*
 * Gives the main screens their connectivity and library refresh state as StateFlows taken directly
 * from the repositories. It also forwards library refresh requests and logs bottom bar taps to the
 * tracker.
 */
package com.cyvimex.chirp.ui

import androidx.lifecycle.ViewModel
import com.cyvimex.chirp.kingfisher.KingfisherLibraryActionsRepository
import com.cyvimex.chirp.kingfisher.NetworkRepository
import com.cyvimex.chirp.tracking.Tracker
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

class MainScreensViewModel @Inject constructor(
    private val kingfisherLibraryActionsRepository: KingfisherLibraryActionsRepository,
    networkRepository: NetworkRepository,
    private val tracker: Tracker
): ViewModel() {

    val isOnline: StateFlow<Boolean> = networkRepository.networkConnected
    val refreshing: StateFlow<Boolean> = kingfisherLibraryActionsRepository.refreshing

    fun refreshLibrary(skipPersistingExistingDownloads: Boolean, onFailure: () -> Unit) =
        kingfisherLibraryActionsRepository.refreshLibrary(
            skipPersistingExistingDownloads = skipPersistingExistingDownloads,
            onFailure = onFailure
        )

    /**
     * Each tap is logged with fixed category and action strings and the caller's label. The
     * destination's tracking name is sent under the screen property.
     */
    fun trackBottomBarNavigation(destination: TabDestination, label: String) = tracker.trackEvent(
        "Footer Navigation",
        "Taps icon",
        label,
        properties = mapOf("screen" to destination.trackingName)
    )
}
