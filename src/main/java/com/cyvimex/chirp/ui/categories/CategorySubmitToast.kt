/*
 * Shows the submit message as a toast by delegating to Toaster.showToast with the given context.
 */
package com.cyvimex.chirp.ui.categories

import android.content.Context

import com.cyvimex.chirp.ui.Toaster

private suspend fun showCategorySubmitToast(
    toastMessage: String,
    context: Context,
) {
    Toaster.showToast(toastMessage, context)
}
