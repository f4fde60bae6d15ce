/*
 * Registers the Session native module with React Native. For each React context the package
 * supplies one new SessionModule and no view managers.
 */
package com.cyvimex.chirp.session

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class SessionPackage : ReactPackage {
  override fun createViewManagers(reactContext: ReactApplicationContext) = emptyList<ViewManager<*, *>>()

  override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
    val modules = ArrayList<NativeModule>()
    modules.add(SessionModule(reactContext))
    return modules
  }

  /**
   * Returns an empty list. It carries no override modifier, so it matters only to callers that
   * invoke it directly.
   */
  fun createJSModules() = listOf<Class<out JavaScriptModule>>()
}
