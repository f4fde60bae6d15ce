/*
 * Checks whether a service with the given class name appears among the running services that
 * ActivityManager reports.
 */
package com.cyvimex.chirp

import android.app.ActivityManager
import android.content.Context

object ServiceTools {
    fun isServiceRunning(context: Context, serviceClassName: String): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Integer.MAX_VALUE asks for every entry, and the match compares the full class name
        // exactly.
        return activityManager.getRunningServices(Integer.MAX_VALUE).any {
            it.service.className == serviceClassName
        }
    }
}
