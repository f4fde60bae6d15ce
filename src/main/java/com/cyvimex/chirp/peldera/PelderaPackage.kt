/*
 * Plugs the Peldera native module into React Native, which calls createNativeModules and
 * createViewManagers when it sets up a React context.
 */
package com.cyvimex.chirp.peldera

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import java.util.ArrayList

class PelderaPackage : ReactPackage {
  /**
   * Supplies no native UI views, so this package adds only the JavaScript-callable module.
   */
  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    return listOf()
  }

  /**
   * Registers only the Peldera module, built fresh for each React context.
   */
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    val modules = ArrayList<NativeModule>()
    modules.add(PelderaModule(reactContext))
    return modules
  }

  /**
   * Declares no JavaScript modules; lacking the override modifier, it is an ordinary method.
   */
  fun createJSModules(): List<Class<out JavaScriptModule?>?> {
    return listOf()
  }
}
