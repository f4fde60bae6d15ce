/*
 * Suspending wrapper that shows the given refresh-failure message as a toast through Toaster.
 */
package com.cyvimex.chirp.ui

import android.content.Context

internal suspend fun showRefreshFailureToast(
    libraryRefreshFailureMessage: String,
    context: Context
) {
    Toaster.showToast(libraryRefreshFailureMessage, context)
}
