package com.cyvimex.chirp.ui.audiobook

import android.content.Context
import com.cyvimex.chirp.ui.Toaster

/**
 * Passes the caller-supplied book review error message and the context to Toaster.showToast.
 */
suspend fun showBookReviewFailure(bookReviewErrorMessage: String, context: Context) {
    Toaster.showToast(bookReviewErrorMessage, context)
}
