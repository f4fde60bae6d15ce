/*
 * Sends library search queries as GET requests through a lazily created, process-wide singleton
 * that owns one Volley request queue and one session. getInstance creates the instance once.
 * searchUserLibrary builds the URL, attaches the session token and enqueues the request. Results
 * and failures reach the caller only through the listeners it passes, never as a return value.
 */
package com.cyvimex.chirp.peldera

import android.content.Context
import android.net.Uri
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.cyvimex.chirp.kingfisher.core.pelderaApiRoot
import com.cyvimex.chirp.network.PelderaJsonObjectRequest
import com.cyvimex.chirp.session.Session
import org.json.JSONObject

/**
 * [PelderaRestApi] wraps the `android_auto/search` REST endpoint, which searches the user's
 * library.
 *
 * Please do not add anything here. Instead, use a GraphQL query or mutation.
 */
@Deprecated(
    "This API accessor is only used for library searches initiated by " +
            "KingfisherPlaybackPreparer and should eventually be removed. Please do not add " +
            "additional capabilities to this class. Instead, find or create a GraphQL way to " +
            "accomplish interactions with Peldera."
)
class PelderaRestApi private constructor(context: Context) {
    private val session: Session = Session(context)
    private val requestQueue: RequestQueue = Volley.newRequestQueue(context)

    companion object {
        @Volatile
        private var INSTANCE: PelderaRestApi? = null

        // This uses double-checked locking. The volatile read skips the lock once the instance is
        // set, and the second check inside synchronized stops two threads from each creating one.
        // Contexts passed after the first successful call are ignored.
        fun getInstance(context: Context): PelderaRestApi {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: PelderaRestApi(context).also {
                    INSTANCE = it
                }
            }
        }
    }

    fun searchUserLibrary(
        query: String,
        successHandler: Response.Listener<JSONObject>,
        errorHandler: Response.ErrorListener
    ) {
        // Uri.encode escapes the query so that spaces, & and = stay inside the q parameter; for
        // example "a b" becomes q=a%20b.
        val url = "$pelderaApiRoot/android_auto/search?q=${Uri.encode(query)}"

        val request = PelderaJsonObjectRequest(
            method = Request.Method.GET,
            url = url,
            pelderaToken = session.pelderaToken,
            jsonRequest = null,
            listener = successHandler,
            errorListener = errorHandler
        )

        // add only enqueues the request; Volley sends it later on its own dispatcher threads.
        this.requestQueue.add(request)
    }
}
