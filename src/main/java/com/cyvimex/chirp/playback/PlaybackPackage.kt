/*
 * Registers PlaybackModule as the only native module for React Native and supplies no view
 * managers or JavaScript modules.
 */
package com.cyvimex.chirp.playback

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class PlaybackPackage : ReactPackage {

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()

    /**
     * A new PlaybackModule is created for each React context passed in, and each module binds to
     * the service on construction.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> =
            listOf(PlaybackModule(reactContext)).toMutableList()

    fun createJSModules(): List<Class<out JavaScriptModule>> = emptyList()
}
