/*
 * Shows the given text as a toast through Toaster, as a suspending call.
 */
package com.cyvimex.chirp.ui.settings

import android.content.Context
import com.cyvimex.chirp.ui.Toaster

suspend fun showSendErrorLogsToast(sendErrorLogsToastText: String, context: Context) {
    Toaster.showToast(sendErrorLogsToastText, context)
}
