/*
 * Registers DownloadModule as the only native module React Native creates for this package; it
 * supplies no view managers or JavaScript modules.
 */
package com.cyvimex.chirp.download

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class DownloadPackage : ReactPackage {
  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    return emptyList()
  }

  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    val modules: MutableList<NativeModule> = ArrayList()
    // A new module is built from the given context each time React Native asks for this package's
    // modules.
    modules.add(DownloadModule(reactContext))
    return modules
  }

  fun createJSModules(): List<Class<out JavaScriptModule>> {
    return emptyList()
  }
}
