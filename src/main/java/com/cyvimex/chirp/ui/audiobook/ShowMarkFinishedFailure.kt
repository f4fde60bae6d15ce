package com.cyvimex.chirp.ui.audiobook

import android.content.Context
import com.cyvimex.chirp.ui.Toaster

/**
 * Passes a fixed mark-finished failure message and the context to Toaster.showToast.
 */
suspend fun showMarkFinishedFailure(context: Context) {
    Toaster.showToast("Failed to mark audiobook as finished", context)
}
