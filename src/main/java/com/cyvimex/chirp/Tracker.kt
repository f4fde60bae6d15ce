/*
 * Builds analytics event payloads and posts them as JSON through the shared Volley queue.
 * trackEvent returns early in the dev flavor. Otherwise it builds a map from the event fields plus
 * the session identifiers and passes it to sendEvent. The stored application context is shared
 * state: until attachApplicationContext runs, the user and installation ids are null and no
 * request is queued.
 */
package com.cyvimex.chirp

import android.content.Context
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.cyvimex.chirp.network.SharedRequestQueue
import com.cyvimex.chirp.session.Session
import org.json.JSONObject

object Tracker {
    private val logTag = Tracker::class.java.simpleName

    fun trackEvent(
        category: String,
        action: String,
        screen: String,
        label: String?,
        value: String?,
        properties: Map<String, String?> = mapOf(),
    ) {
        // Events are not tracked in the dev flavor.
        if (BuildConfig.FLAVOR == "dev") {
            return
        }

        val payload = createPayload(category, action, screen, label, value, properties)

        sendEvent(payload)
    }

    /**
     * Set by attachApplicationContext, and read by both createPayload and sendEvent.
     */
    private var context: Context? = null

    fun attachApplicationContext(context: Context) {
        this.context = context
    }

    fun createPayload(
        category: String,
        action: String,
        screen: String,
        label: String?,
        value: String?,
        properties: Map<String, String?>,
    ): Map<String, Any?> {
        // Whole seconds, truncated by integer division: 5999 ms becomes 5, which is then sent as
        // the string "5".
        val timestamp = System.currentTimeMillis() / 1000
        // ?. Has null safety. So if context is null, session is null.
        val session = context?.let { Session(it) }
        val userId = session?.userId
        val installationId = session?.installationId
        return mapOf(
            "category" to "zazu_event",
            "client_timestamp" to timestamp.toString(),
            "client_platform" to "android",
            "client_version" to BuildConfig.VERSION_NAME,
            "event_category" to category,
            "event_action" to action,
            "event_label" to label,
            "event_value" to value,
            "properties" to properties,
            "user_id" to userId,
            "screen" to screen,
            "is_online" to true,
            "installation_id" to installationId
        )
    }

    private fun sendEvent(event: Map<String, Any?>) {
        val eventJsonObject = JSONObject(event)

        val jsonRequest = JsonObjectRequest(
            Request.Method.POST,
            "https://events.analytics.example/events",
            eventJsonObject,
            null, // Neither the success nor the error case is handled.
            null,
        )

        // With no attached context the request is dropped without any signal.
        context?.let { SharedRequestQueue.getInstance(it).requestQueue.add(jsonRequest) }
    }
}
