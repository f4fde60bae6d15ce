/*
 * Exposes download control to React Native as the module named Download and forwards each call to
 * an AudiobookDownloadService that it starts and binds when created. The service reference arrives
 * later through the ServiceConnection callback, so calls made before binding completes find it
 * null and do nothing. setAudioEngineSessionToken launches again when no binding is recorded, and
 * invalidate releases the binding.
 */
package com.cyvimex.chirp.download

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.EventEmitter
import com.cyvimex.chirp.NotifierLogLevel
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap

import io.audioengine.mobile.AudioEngineException

class DownloadModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Null until onServiceConnected runs; every forwarding call uses ?. so it is skipped while
     * this is null.
     */
    private var downloadService: AudiobookDownloadService? = null
    private var serviceBound: Boolean = false

    /** Defines callbacks for service binding, passed to bindService()  */
    private val connection = object : ServiceConnection {

        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // cast the IBinder and get the AudiobookDownloadService instance
            if (service is AudiobookDownloadService.LocalBinder) {
                downloadService = service.getService()
                // Set only when the binder is the service's LocalBinder; any other binder leaves
                // both fields as they were.
                serviceBound = true
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Only the flag is cleared and the old service reference stays, so later calls still
            // reach that instance.
            serviceBound = false
        }
    }

    init {
        EventEmitter.attachReactContext(reactContext)
        launchService(reactContext)
    }

    override fun getName(): String {
        return "Download"
    }

    override fun invalidate() {
        try {
            // unbindService throws IllegalArgumentException when this connection is not bound, for
            // example after a failed launch; that case is reported as a warning and invalidation
            // continues.
            reactApplicationContext.unbindService(connection)
        } catch (e: IllegalArgumentException) {
            ErrorNotifier.report("unbind download service failed", NotifierLogLevel.WARNING)
        }
        super.invalidate()
    }

    private fun launchService(rctContext: ReactApplicationContext? = null) {
        // startService can throw IllegalStateException when the app may not start services from
        // the background; the failure is reported and nothing is bound.
        try {
            // Falls back to the module's own context when none is passed, as in the relaunch from
            // setAudioEngineSessionToken.
            val context: ReactApplicationContext = rctContext ?: reactApplicationContext
            val downLoadServiceIntent = Intent(context, AudiobookDownloadService::class.java)
            context.startService(downLoadServiceIntent)
            // startService keeps the service running apart from this binding, while
            // BIND_AUTO_CREATE creates it if needed and leads to onServiceConnected.
            context.bindService(downLoadServiceIntent, connection, Context.BIND_AUTO_CREATE)
        } catch (e: IllegalStateException) {
            // report the failed service launch
            ErrorNotifier.report("launch download service failed", NotifierLogLevel.WARNING)
        }
    }

    @ReactMethod
    @Throws(AudioEngineException::class)
    fun setAudioEngineSessionToken(audioEngineSessionToken: String) {
        // Binding finishes later through the connection callback, so the next line uses whatever
        // downloadService is already set.
        if (!serviceBound) {
            launchService()
        }
        downloadService?.initDownloadEngine(audioEngineSessionToken)
    }

    @ReactMethod
    fun startDownload(contentId: String, licenseId: String) {
        downloadService?.startDownload(contentId, licenseId)
    }

    @ReactMethod
    fun cancelDownload(contentId: String) {
        downloadService?.cancelDownload(contentId)
    }

    @ReactMethod
    fun deleteDownload(contentId: String) {
        downloadService?.deleteDownload(contentId)
    }

    @ReactMethod
    fun deleteAll() {
        downloadService?.deleteAll()
    }

    @ReactMethod
    fun setNotificationTitle(contentId: String, title: String) {
        downloadService?.setNotificationTitle(contentId, title)
    }

    @ReactMethod
    fun broadcastCompletionEventIfDownloaded(contentIds: ReadableArray) {
        downloadService?.broadcastCompletionEventIfDownloaded(contentIds)
    }

    @ReactMethod
    fun startBatchDownloads(downloadRequestData: ReadableArray) {
        // Each entry needs contentId, license and displayTitle; a missing one throws at !!, ending
        // the loop with the earlier entries already started.
        for (i in 0 until downloadRequestData.size()) {
            val data: ReadableMap = downloadRequestData.getMap(i)!!
            val contentId: String = data.getString("contentId")!!
            val license: String = data.getString("license")!!
            val displayTitle: String = data.getString("displayTitle")!!
            // For each item the download is started first and then its notification title is set.
            downloadService?.startDownload(contentId, license)
            downloadService?.setNotificationTitle(contentId, displayTitle)
        }
    }
    @ReactMethod
    fun batchDelete(contentIds: ReadableArray) {
        for (i in 0 until contentIds.size()) {
            // Entries must be non-null strings; a null throws at !! after the earlier deletes have
            // run.
            val contentId: String = contentIds.getString(i)!!
            downloadService?.deleteDownload(contentId)
        }
    }
    @ReactMethod
    fun getDownloadStatus(contentIds: ReadableArray, promise: Promise) {
        try {
            // When no service is set the promise resolves with null instead of rejecting; an
            // exception from the service rejects it.
            promise.resolve(downloadService?.getDownloadStatus(contentIds))
        } catch (e: Exception) {
            promise.reject(e)
        }
    }

}
