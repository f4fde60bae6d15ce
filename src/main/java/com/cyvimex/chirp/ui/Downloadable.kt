/*
 * Wraps caller content in a DownloadableScope that carries one audiobook's download actions and
 * its progress observable, all taken from the view model. The download, redownload and forced
 * redownload actions go through safelyPerform. It reads the current prohibited reason and checks
 * free space before calling the model. A blocking reason raises an offline or settings alert held
 * in local state, and a lack of space shows a toast. Cancel and remove call the model directly,
 * with no checks.
 */
package com.cyvimex.chirp.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.DownloadActionsRepository
import com.cyvimex.chirp.ui.audiobook.DownloadProhibitedAlert
import kotlinx.coroutines.launch

@Composable
fun Downloadable(
        audiobookId: String,
        navigateToSettings: () -> Unit,
        model: DownloadableViewModel = hiltViewModel(),
        content: @Composable DownloadableScope.() -> Unit
) {
  // Keyed on model and id, so the audiobook source is fetched once per id rather than on every
  // recomposition.
  val boundAudiobook = remember(model, audiobookId) { model.getAudiobook(audiobookId) }
  // Until the source emits, audiobook is null, so actualSizeBytes reaches hasSpaceToDownload as
  // null.
  val audiobook = boundAudiobook.subscribeAsState(null).value
  val actualSizeBytes = audiobook?.actualSizeBytes

  // Kept as a State object rather than its value, so safelyPerform reads the reason current at
  // click time even inside remembered lambdas.
  val downloadProhibitedReason = model.downloadProhibitedReason.collectAsState(initial = null)

  // TODO: Are these alerts already presented?
  var showOfflineAlert by remember { mutableStateOf(false) }
  // These setters write through the remembered state, so a copy captured by an older remembered
  // callback still raises the same alert.
  val showOfflineAlertCallback = { showOfflineAlert = true }
  var showDownloadProhibitedAlert by remember { mutableStateOf(false) }
  val showDownloadProhibitedAlertCallback = { showDownloadProhibitedAlert = true }

  // TODO: Could share no space alert, offline alert here

  val scope = rememberCoroutineScope()
  val context = LocalContext.current
  // stringResource is composable, so the text is resolved here; the toast lambda runs outside
  // composition.
  val noSpaceMessage = stringResource(R.string.no_space_toast)
  val onNoSpaceDownloadAttemptCallback =
          remember(scope, noSpaceMessage, context) {
            {
              // Launched in the composition's scope, so the toast coroutine is cancelled if
              // Downloadable leaves composition.
              scope.launch { Toaster.showToast(noSpaceMessage, context) }
              // Makes the lambda () -> Unit instead of returning the launched Job, matching
              // noSpaceCallback's type.
              Unit
            }
          }

  // Remembered per id, so every recomposition hands the scope the same progress source.
  val downloadProgress = remember(model, audiobookId) { model.downloadProgress(audiobookId) }
  // Set up the Downloadable Callbacks
  val downloadCallback =
          remember(downloadProhibitedReason, model, actualSizeBytes, audiobookId, onNoSpaceDownloadAttemptCallback) {
            {
              // actualSizeBytes is a key, so this callback is rebuilt once the size arrives and
              // the space check sees it.
              safelyPerform(
                      model = model,
                      actualSizeBytes = actualSizeBytes,
                      audiobookId = audiobookId,
                      noSpaceCallback = onNoSpaceDownloadAttemptCallback,
                      offlineHandler = showOfflineAlertCallback,
                      downloadProhibitedHandler = showDownloadProhibitedAlertCallback,
                      downloadProhibitedReason = downloadProhibitedReason,
                      override = false
              ) { model.startDownload(it) }
            }
          }
  val redownloadCallback =
          remember(downloadProhibitedReason, model, actualSizeBytes, audiobookId, onNoSpaceDownloadAttemptCallback) {
            {
              safelyPerform(
                      model = model,
                      actualSizeBytes = actualSizeBytes,
                      audiobookId = audiobookId,
                      noSpaceCallback = onNoSpaceDownloadAttemptCallback,
                      offlineHandler = showOfflineAlertCallback,
                      downloadProhibitedHandler = showDownloadProhibitedAlertCallback,
                      downloadProhibitedReason = downloadProhibitedReason,
                      override = false
              ) { model.redownload(it) }
            }
          }
  // override = true skips only the prohibited-reason check; the free-space check still runs.
  val forceRedownloadCallback =
          remember(downloadProhibitedReason, model, actualSizeBytes, audiobookId, onNoSpaceDownloadAttemptCallback) {
            {
              safelyPerform(
                      model = model,
                      actualSizeBytes = actualSizeBytes,
                      audiobookId = audiobookId,
                      noSpaceCallback = onNoSpaceDownloadAttemptCallback,
                      offlineHandler = showOfflineAlertCallback,
                      downloadProhibitedHandler = showDownloadProhibitedAlertCallback,
                      downloadProhibitedReason = downloadProhibitedReason,
                      override = true
              ) { model.redownload(it) }
            }
          }
  val cancelCallback =
          remember(model, audiobookId) {
            {
              model.cancelDownload(audiobookId)
              // Forces a Unit result whatever cancelDownload returns, so the callback fits the
              // scope's lambda type.
              Unit
            }
          }
  val removeCallback =
          remember(model, audiobookId) {
            {
              model.removeDownload(audiobookId)
              Unit
            }
          }

  // Alerts are composed ahead of the content, and dismissing one clears its flag so it leaves
  // composition.
  if (showOfflineAlert) {
    OfflineAlert { showOfflineAlert = false }
  }
  if (showDownloadProhibitedAlert) {
    DownloadProhibitedAlert(
            goToSettingsCallback = remember(navigateToSettings) {
              {
                // The alert is cleared before navigating, so it is not still showing if this
                // screen is composed again.
                showDownloadProhibitedAlert = false
                navigateToSettings()
              }
            },
            cancelCallback = {
              showDownloadProhibitedAlert = false
            }
    )
  }

  // content runs with this scope as its receiver, so callers reach the actions without
  // qualification.
  DownloadableScope(
          startDownload = downloadCallback,
          redownload = redownloadCallback,
          forcedRedownload = forceRedownloadCallback,
          cancelDownload = cancelCallback,
          removeDownload = removeCallback,
          downloadProgressObservable = downloadProgress
  )
          .content()
}

/**
 * Gates an action for audiobookId: a prohibited reason blocks it unless override is set, then
 * callback runs only when the model reports enough space for actualSizeBytes.
 */
private fun safelyPerform(
        model: DownloadableViewModel,
        actualSizeBytes: Long?,
        audiobookId: String,
        noSpaceCallback: () -> Unit,
        offlineHandler: () -> Unit,
        downloadProhibitedHandler: () -> Unit,
        downloadProhibitedReason:
                State<DownloadActionsRepository.DownloadProhibitedReason?>,
        override: Boolean,
        callback: (String) -> Unit
) {

  // A non-null reason ends the call with no download, except when override makes return@let fall
  // through to the space check.
  downloadProhibitedReason.value?.let { reason ->
    if (override) return@let

    // Reasons other than OFFLINE and SETTINGS_VIOLATION hit else, so the call ends with neither an
    // alert nor a download.
    when (reason) {
      DownloadActionsRepository.DownloadProhibitedReason.OFFLINE -> offlineHandler()
      DownloadActionsRepository.DownloadProhibitedReason.SETTINGS_VIOLATION ->
              downloadProhibitedHandler()
      else -> Unit
    }
    // Returns from safelyPerform itself, not just the let block, so the space check and callback
    // are skipped.
    return
  }

  // For example, with override = true and an OFFLINE reason, control reaches here and downloads
  // only if space allows.
  if (model.hasSpaceToDownload(actualSizeBytes)) {
    callback(audiobookId)
  } else {
    noSpaceCallback()
  }
}
