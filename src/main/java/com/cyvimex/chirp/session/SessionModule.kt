/*
 * Exposes session storage to JavaScript as a React Native native module. Each @ReactMethod
 * forwards one string value, or one removal, to a single Session created along with the module,
 * and clear resets all of it at once. Every method returns nothing to JavaScript, so callers get
 * no confirmation that a value was stored.
 */
package com.cyvimex.chirp.session

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class SessionModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  /**
   * JavaScript looks the module up under this name.
   */
  override fun getName() = "Session"

  private val session = Session(reactContext.applicationContext)

  @ReactMethod
  fun setAudioEngineToken(audioEngineToken: String) {
    session.setAudioEngineToken(audioEngineToken)
  }

  @ReactMethod
  fun setUserId(userId: String) {
    session.setUserId(userId)
  }

  @ReactMethod
  fun setInstallationId(installationId: String) {
    session.setInstallationId(installationId)
  }

  @ReactMethod
  fun removeUserId() {
    session.clearUserId()
  }

  @ReactMethod
  fun removeInstallationId() {
    session.clearInstallationId()
  }

  @ReactMethod
  fun clear() {
    // Also clears the Peldera token, which has no setter here; removeUserId and
    // removeInstallationId leave both tokens in place.
    session.clearAudioEngineToken()
    session.clearPelderaToken()
    session.clearUserId()
    session.clearInstallationId()
  }
}
