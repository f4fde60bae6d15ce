/*
 * Sends token-authenticated requests to the audiobook API through a single process-wide instance.
 * Both calls take the session token and add their request to the shared Volley queue, so results
 * reach callers only through the listeners they pass in. searchUserLibrary sends a GET to a search
 * endpoint. updateAudiobookPosition posts a GraphQL mutation with the playback offset.
 */
package com.cyvimex.chirp.api

import android.content.Context
import android.net.Uri
import com.android.volley.Request
import com.android.volley.Response
import com.cyvimex.chirp.network.PelderaGraphQLRequest
import com.cyvimex.chirp.network.PelderaJsonObjectRequest
import com.cyvimex.chirp.network.SharedRequestQueue
import com.cyvimex.chirp.session.Session
import org.json.JSONObject

class PelderaApi private constructor(
    context: Context
) {
    companion object {
        private const val API_BASE_URL = "https://api.audiobooks.example/api"
        private const val GRAPHQL_URL = "$API_BASE_URL/graphql"

        @Volatile private var instance: PelderaApi? = null

        /**
         * The volatile field lets the fast path skip the lock. The second null check inside
         * synchronized stops two threads from both constructing an instance. Only the first
         * caller's context is used.
         */
        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                instance ?: PelderaApi(context).also { instance = it }
            }
    }

    private val session: Session = Session(context)
    private val sharedRequestQueue: SharedRequestQueue = SharedRequestQueue.getInstance(context)

    fun searchUserLibrary(
        query: String,
        successHandler: Response.Listener<JSONObject>,
        errorHandler: Response.ErrorListener
    ) {
        // Uri.encode escapes the query, so "a b&c" becomes "a%20b%26c" and cannot add extra URL
        // parameters.
        val requestUrl = "${API_BASE_URL}/android_auto/search?q=${Uri.encode(query)}"

        val request = PelderaJsonObjectRequest(
            method = Request.Method.GET,
            url = requestUrl,
            pelderaToken = session.pelderaToken,
            jsonRequest = null,
            successHandler,
            errorHandler
        )

        sharedRequestQueue.requestQueue.add(request)
    }

    fun updateAudiobookPosition(
        pelderaId: String,
        overallOffset: Long,
        successHandler: Response.Listener<JSONObject>? = null,
        errorHandler: Response.ErrorListener? = null
    ) {
        // The id and offset are written straight into the mutation text. recordedAt is epoch
        // seconds as a quoted string, and trimIndent strips the shared leading indentation.
        val query = """
            mutation {
                updateUserAudiobookPosition(
                    audiobookId: "$pelderaId"
                    currentOverallOffsetMs: $overallOffset
                    reason: "android auto playback interval update",
                    recordedAt: "${System.currentTimeMillis() / 1000}"
                ) {
                    userAudiobook {
                        id
                    }
                }
            }

        """.trimIndent()

        // The request body is a JSON object whose single "query" field holds the mutation text.
        val jsonRequest = JSONObject(mapOf("query" to query))
        val request = PelderaGraphQLRequest(
            graphQlUrl = GRAPHQL_URL,
            pelderaToken = session.pelderaToken,
            jsonRequest = jsonRequest,
            successHandler,
            errorHandler,
        )

        // Both listeners default to null, so callers may send the update without handling its
        // result.
        sharedRequestQueue.requestQueue.add(request)
    }
}
