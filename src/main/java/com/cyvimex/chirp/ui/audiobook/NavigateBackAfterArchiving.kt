package com.cyvimex.chirp.ui.audiobook

/**
 * Invokes the supplied callback once, synchronously, and leaves the actual back navigation to that
 * callback.
 */
fun navigateBackAfterArchiving(navigateBackAfterArchivingCallback: () -> Unit) {
    navigateBackAfterArchivingCallback()
}
