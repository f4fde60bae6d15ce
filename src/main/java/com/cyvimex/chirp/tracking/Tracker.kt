/*
 * Records analytics events. Each trackEvent call adds an error-reporting breadcrumb, and for a
 * sampled share of calls it builds a JSON payload on an IO coroutine and pushes it onto a
 * RetryQueue. The queue later delivers events through sendEvent, which posts the payload and
 * returns a Boolean so the queue can decide whether to retry under its policy of five attempts and
 * a 20-minute online retry period. The queue's start is reached here only through startRetryQueue,
 * and the test setters replace the queue and the HTTP client.
 */
package com.cyvimex.chirp.tracking

import android.content.Context
import android.os.Build
import com.cyvimex.chirp.AppConfigRepository
import com.cyvimex.chirp.BuildConfig
import com.cyvimex.chirp.Clock
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.RetryPolicy
import com.cyvimex.chirp.RetryQueue
import com.cyvimex.chirp.getSettings
import com.cyvimex.chirp.kingfisher.NetworkRepository
import com.cyvimex.chirp.session.Session
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

@Singleton
class Tracker @Inject constructor(
    @ApplicationContext val context: Context,
    val session: Session,
    private val appConfigRepository: AppConfigRepository,
    private val networkRepository: NetworkRepository,
    clientEventRepository: ClientEventRepository
) {

    /**
     * The queue stores events through clientEventRepository and delivers them with sendEvent; it
     * is a var so setRetryQueueForTests can swap it.
     */
    var queue = RetryQueue(
        retryableRepository = clientEventRepository,
        networkRepository = networkRepository,
        deliverFn = ::sendEvent,
        retryPolicy = RetryPolicy(maxAttempts = 5, onlineRetryPeriod = 20.minutes)
    )

    private var client = OkHttpClient()
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * sampledNumber is drawn from 0..99. With samplingRate 30, only values 0 to 29 queue the
     * event, which is about 30 percent of calls. A rate of 100 queues every event and 0 queues
     * none, while the breadcrumb is added either way.
     */
    fun trackEvent(
        category: String,
        action: String,
        label: String? = null,
        value: String? = null,
        properties: Map<String, Any> = mapOf(),
        samplingRate: Int = 100,
        sampledNumber: Int = (0..99).random()
    ) {
        // A null label or value shows as "no label" or "no value" here, but as an empty string in
        // the sent payload.
        val breadcrumbMetaData = mutableMapOf<String, Any>(
            "category" to category,
            "action" to action,
            "label" to (label ?: "no label"),
            "value" to (value ?: "no value")
        )
        // Property keys such as "action" overwrite the fixed breadcrumb entries of the same name.
        breadcrumbMetaData.putAll(properties)
        ErrorNotifier.addBreadcrumb(action, breadcrumbMetaData)
        // Only a sampled share of events is queued for sending
        if (sampledNumber < samplingRate) {
            // createPayload suspends, so it runs inside the coroutine, and client_timestamp is
            // taken when the coroutine runs rather than at call time.
            scope.launch {
                val payload =
                    createPayload(category, action, label, value, properties)
                queue.push(ClientEvent(payload, 0))
            }
        }
    }

    /**
     * The result is true only for a 2xx response. Any exception during the call resumes with false
     * instead of throwing, which lets the queue treat it as a failed attempt.
     */
    suspend fun sendEvent(event: ClientEvent): Boolean {
        val request = Request.Builder()
            .url(clientEventsUrl)
            .addHeader("User-Agent", "Chirp/android/${BuildConfig.VERSION_NAME}")
            .post(
                JSONObject(event.payload).toString().toRequestBody(JSON_MEDIA_TYPE)
            ).build()

        return suspendCoroutine { continuation ->
            try {
                // execute blocks the calling thread, and use closes the response once its status
                // is read.
                client.newCall(request).execute().use { response ->
                    continuation.resume(response.isSuccessful)
                }
            } catch (e: Exception) {
                continuation.resume(false)
            }
        }
    }

    suspend fun createPayload(
        category: String,
        action: String,
        label: String?,
        value: String?,
        properties: Map<String, Any>
    ): String {
        val appConfig = appConfigRepository.getAppConfig()
        val settings = appConfig.getSettings()

        val props = properties.toMutableMap()
        // Settings are added after the caller's properties, so a setting overrides a property that
        // has the same key.
        props.putAll(settings)

        val payload = mapOf(
            "category" to EVENTS_TYPE,
            "client_timestamp" to Clock.currentTimeSeconds(),
            "client_platform" to CLIENT_PLATFORM,
            "client_version" to BuildConfig.VERSION_NAME,
            "event_category" to category,
            "event_action" to action,
            "event_label" to (label ?: ""),
            "event_value" to (value ?: ""),
            "properties" to props,
            "user_id" to session.userId,
            "is_online" to networkRepository.isOnline(),
            "OSVersion" to "android ${Build.VERSION.RELEASE}"
        )

        // The payload is serialized to a string so it can be stored in a ClientEvent and re-parsed
        // in sendEvent.
        return JSONObject(payload).toString()
    }

    fun setRetryQueueForTests(queue: RetryQueue<ClientEvent>) {
        this.queue = queue
    }

    fun setClientForTests(client: OkHttpClient) {
        this.client = client
    }

    fun startRetryQueue() {
        queue.start()
    }

    companion object {
        /** The build's BuildConfig.CLIENT_EVENTS_URL, or the "chirp.clientEventsUrl" system property that tests set. */
        val clientEventsUrl: String
            get() = System.getProperty("chirp.clientEventsUrl") ?: BuildConfig.CLIENT_EVENTS_URL
        private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
        private const val CLIENT_PLATFORM = "android"
        private const val EVENTS_TYPE = "zazu_event"
    }
}
