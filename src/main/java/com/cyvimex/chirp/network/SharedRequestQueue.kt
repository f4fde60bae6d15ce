/*
 * Holds one process-wide Volley RequestQueue, created lazily with double-checked locking on the
 * companion object. Later calls return the same instance and ignore their context.
 */
package com.cyvimex.chirp.network

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

internal class SharedRequestQueue private constructor(context: Context) {
    companion object {
        @Volatile
        private var INSTANCE: SharedRequestQueue? = null
        fun getInstance(context: Context) =
              INSTANCE ?: synchronized(this) {
                 INSTANCE ?: SharedRequestQueue(context).also { INSTANCE = it }
              }
    }

    val requestQueue: RequestQueue = Volley.newRequestQueue(context)
}
