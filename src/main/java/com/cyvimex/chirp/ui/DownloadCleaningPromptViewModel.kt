/*
 * Decides whether to prompt the user about cleaning up finished downloads, and records the
 * outcome. The prompt is wanted once a download has completed and the stored flag says the user
 * has not yet been prompted. Marking the prompt shown sets that flag, and enabling cleaning also
 * turns on removal of finished downloads.
 */
package com.cyvimex.chirp.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvimex.chirp.AppConfigRepository
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadCompletedEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

class DownloadCleaningPromptViewModel @Inject constructor(
    private val appConfigRepository: AppConfigRepository,
    private val kingfisherCoreBrokerRepository: KingfisherCoreBrokerRepository
) : ViewModel() {

    val shouldShowDownloadCleaningPrompt: Observable<Boolean> = Observable.combineLatest(
        kingfisherCoreBrokerRepository.getDownloadEventObservable()
            .filter { it is KingfisherDownloadCompletedEvent }
            .map { true }
            .startWith(Observable.just(false)),
        appConfigRepository.observeHasBeenPromptedForDownloadCleaning(),
        BiFunction { downloadedCompleted: Boolean, hasBeenPromptedForDownloadCleaning: Boolean ->
            !hasBeenPromptedForDownloadCleaning && downloadedCompleted
        }
    )

    fun markDownloadCleaningPromptShown() {
        appConfigRepository.updateHasBeenPromptedForDownloadCleaning(true, viewModelScope)
    }

    fun enableDownloadCleaning() {
        // The prompt is recorded as shown before removal of finished downloads is enabled.
        markDownloadCleaningPromptShown()
        appConfigRepository.updateRemoveFinishedDownloads(true, viewModelScope)
    }
}
