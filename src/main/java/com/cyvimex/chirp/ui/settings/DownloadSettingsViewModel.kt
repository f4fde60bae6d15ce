/*
 * Exposes the download settings from AppConfigRepository as flows and writes changes back through
 * it, passing viewModelScope. Changing the book-finished option also enqueues a one-time
 * FinishedBooksHandler background job for the options that act on finished books.
 */
package com.cyvimex.chirp.ui.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.cyvimex.chirp.AppConfigRepository
import com.cyvimex.chirp.kingfisher.core.downloads.FinishedBooksHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class DownloadSettingsViewModel @Inject constructor (private val appConfigRepository: AppConfigRepository) : ViewModel() {

    companion object {
        const val DOWNLOAD_SETTINGS_JOB_TAG = "DownloadSettings.WorkManagerJobTag"
    }

    /**
     * Each flow is taken from the repository's watch methods, so collectors see later updates
     * rather than a single snapshot.
     */
    val automaticDownloads : Flow<Boolean> = appConfigRepository.watchAutomaticDownloadsSetting()
    val wifiOnlyDownload : Flow<Boolean> = appConfigRepository.watchWifiOnlyDownloadSettings()
    val onBookFinishedSetting : Flow<BookFinishedSetting> = appConfigRepository.watchOnBookFinishedSetting()

    fun updateAutomaticDownloadsSetting(flag: Boolean) {
        appConfigRepository.updateAutomaticDownloadsSetting(flag, viewModelScope)
    }

    fun updateWifiOnlyDownloadSettings(flag: Boolean) {
        appConfigRepository.updateWifiOnlyDownloadSettings(flag, viewModelScope)
    }

    fun updateBookFinishedSetting(option: Int, context: Context) {
        // Unknown integers map to null, so an out-of-range option such as 5 is ignored: nothing is
        // saved or scheduled.
        val new = BookFinishedSetting.fromInt(option)
        if (new != null) {
            appConfigRepository.updateOnBookFinishedSetting(new, viewModelScope)
            when (new) {
                // Both options enqueue the same tagged one-time job, while NONE schedules nothing.
                BookFinishedSetting.REMOVE_DOWNLOAD, BookFinishedSetting.ARCHIVE -> {
                    // The tag lets WorkManager find or cancel these jobs together.
                    val workRequest: WorkRequest = OneTimeWorkRequest.Builder(FinishedBooksHandler::class.java)
                        .addTag(DOWNLOAD_SETTINGS_JOB_TAG)
                        .build()
                    WorkManager.getInstance(context).enqueue(workRequest)
                }
                BookFinishedSetting.NONE -> {
                    // NOP
                }
            }
        }
    }
}
