/*
 * Registers LibraryModule with React Native: the package contributes no view managers and a single
 * native module created with the application's React context.
 */
package com.cyvimex.chirp.library

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class LibraryPackage : ReactPackage {
    override fun createViewManagers(
            reactContext: ReactApplicationContext
    ): List<ViewManager<*, *>> = emptyList()

    override fun createNativeModules(
            reactContext: ReactApplicationContext
    ): MutableList<NativeModule> = mutableListOf(LibraryModule(reactContext))

    /**
     * Supplies an empty list of JavaScript module classes.
     */
    fun createJSModules(): List<Class<out JavaScriptModule>> = emptyList()
}
