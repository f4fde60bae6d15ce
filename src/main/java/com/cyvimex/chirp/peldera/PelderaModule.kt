/*
 * Exposes a React Native module named Peldera, through which JavaScript hands a token to be stored
 * in the app's Session.
 */
package com.cyvimex.chirp.peldera

import com.cyvimex.chirp.session.Session
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class PelderaModule(private val reactContext: ReactApplicationContext): ReactContextBaseJavaModule(reactContext) {
    @ReactMethod
    fun setPelderaToken(pelderaToken: String?) {
      // A null token from JavaScript is stored as an empty string, and each call builds a new
      // Session on the application context.
      Session(reactContext.applicationContext).setPelderaToken(pelderaToken ?: "")
    }

    override fun getName(): String {
      return "Peldera"
    }
}
