/*
 * Reports whether a screen reader is running by asking the system accessibility manager, looked up
 * once from the application context, for enabled services that give spoken feedback.
 */
package com.cyvimex.chirp

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AccessibilityRepository @Inject constructor(
    @ApplicationContext context: Context
) {
    /**
     * Null when the system service is missing or is not an AccessibilityManager, and then
     * isScreenReaderEnabled gives false.
     */
    private val accessibilityManager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager

    fun isScreenReaderEnabled(): Boolean =
        accessibilityManager?.let {
            it.isEnabled && it.getEnabledAccessibilityServiceList(
                AccessibilityServiceInfo.FEEDBACK_SPOKEN
            ).isNotEmpty()
        } ?: false
}
