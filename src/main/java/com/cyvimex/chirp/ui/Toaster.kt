package com.cyvimex.chirp.ui

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Class to handle showing toast messages
 * */
object Toaster {

    /**
     * Show a toast message
     *
     * @param text Text that should be shown
     * @param context The context that the toast should be shown
     * @param showDuration the duration that the toast should be shown [Toast.LENGTH_SHORT] or [Toast.LENGTH_LONG]
     * */
    suspend fun showToast(text: String, context: Context, showDuration: Int = Toast.LENGTH_SHORT) {
        // Toasts must be created and shown on the main thread, so callers may invoke this from any
        // dispatcher.
        withContext(Dispatchers.Main) {
            Toast.makeText(context, text, showDuration).show()
        }
    }
}
