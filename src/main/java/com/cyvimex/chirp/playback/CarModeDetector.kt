/*
 * Keeps one context, set through attachApplicationContext, and reads the UI mode service from it
 * on each isCarMode call.
 */
package com.cyvimex.chirp.playback

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

/**
 * Detects whether the device's UI mode is currently car mode.
 */
object CarModeDetector {

    private var applicationContext: Context? = null

    fun attachApplicationContext(context: Context) {
        applicationContext = context
    }

    fun isCarMode(): Boolean {
        // Returns false until a context is attached, and also when the service cannot be cast to
        // UiModeManager.
        val context = applicationContext ?: return false
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_CAR
    }
}
