/*
 * Registers KingfisherModule as the only native module of this package, building a new one, and
 * with it a new CoreApi binding, each time React Native asks for modules; it supplies no view
 * managers or JavaScript modules.
 */
package com.cyvimex.chirp.kingfisher

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class KingfisherPackage : ReactPackage {
  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    return emptyList()
  }

  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    val modules: MutableList<NativeModule> = mutableListOf()
    modules.add(KingfisherModule(reactContext))
    return modules
  }

  fun createJSModules(): List<Class<out JavaScriptModule>> {
    return emptyList()
  }
}
