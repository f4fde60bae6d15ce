/*
 * Connects the app to OneSignal push and in-app messaging: start initializes the SDK, then logs
 * the stored session user in or logs out. Every later call goes through safelyLaunch, which runs
 * the work only once the SDK is initialized and otherwise reports an error, so start must come
 * first. In-app messages stay paused while no user is logged in.
 */
package com.cyvimex.chirp

import android.content.Context
import com.cyvimex.chirp.session.Session
import com.cyvimex.chirp.session.User
import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object OneSignalPushProvider: IPushProvider {
    /**
     * Mutable, and read at each safelyLaunch call.
     */
    var coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO

    override fun start(context: Context) {
        OneSignal.Debug.logLevel = LogLevel.NONE
        // Blocks the caller until initWithContext has returned on the main thread.
        runBlocking(Dispatchers.Main) {
            OneSignal.initWithContext(context, "<ONESIGNAL_APP_ID>")
        }
        OneSignal.InAppMessages.paused = true

        // Login on startup if a user exists
        val user = Session(context).user
        if(user != null) {
            setUser(user)
        } else {
            clearUser()
        }
    }

    override fun requestPermission() {
        safelyLaunch {
            OneSignal.Notifications.requestPermission(true)
        }
    }

    override fun fireTrigger(key: String, value: String) {
        safelyLaunch {
            OneSignal.InAppMessages.addTrigger(key, value)
        }
    }

    override fun setUser(user: User) {
        safelyLaunch {
            // Login and addEmail fail independently: each error is reported, and messages are
            // unpaused either way.
            try {
                OneSignal.login(user.id)
            } catch (e: Exception) {
                ErrorNotifier.reportThrowable(e, "OneSignal.login failed")
            }

            try {
                OneSignal.User.addEmail(user.email)
            } catch (e: Exception) {
                ErrorNotifier.reportThrowable(e, "OneSignal.User.addEmail failed")
            }

            OneSignal.InAppMessages.paused = false
        }
    }

    override fun clearUser() {
        safelyLaunch {
            OneSignal.logout()
            OneSignal.InAppMessages.paused = true
        }
    }

    private fun safelyLaunch(block: suspend CoroutineScope.() -> Unit) {
        if(OneSignal.isInitialized) {
            // Each call makes a fresh scope, so launched jobs are neither tracked nor cancelled
            // together.
            CoroutineScope(coroutineDispatcher).launch(block = block)
        } else {
            ErrorNotifier.report(
                "Attempted OneSignal activity before calling initWithContext",
                NotifierLogLevel.ERROR,
            )
        }
    }
}
