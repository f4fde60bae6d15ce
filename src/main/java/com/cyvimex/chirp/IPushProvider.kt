package com.cyvimex.chirp

import android.content.Context
import com.cyvimex.chirp.session.User

/**
 * Interface for push provider initialization
 */
interface IPushProvider {
    // Called when the application starts
    fun start(context: Context)
    // Requests push permission
    fun requestPermission()
    // Sets the current user
    fun setUser(user: User)
    // Clears our user if one is already set
    fun clearUser()
    // Fires a trigger event to the push provider
    fun fireTrigger(key: String, value: String)
}
