/*
 * Defines the error-reporting contract. start is documented as running during app initiation. The
 * other members attach the user, tags and extras, record breadcrumbs classified by CrumbType, and
 * send throwables or plain messages at a NotifierLogLevel, each with its own tags and extras.
 */
package com.cyvimex.chirp

import android.content.Context
import com.cyvimex.chirp.session.User

interface IErrorNotifier {
    enum class CrumbType {
        ERROR,
        LOG,
        MANUAL,
        NAVIGATION,
        PROCESS,
        REQUEST,
        STATE,
        USER,
    }

    /**
     * Called during app initiation
     */
    fun start(context: Context)

    fun setUser(user: User)
    fun clearUser()

    fun setTag(key: String, value: Any?)
    fun clearTag(key: String)

    fun setExtra(key: String, value: Any?)
    fun clearExtra(key: String)

    /**
     * Breadcrumbs default to an empty data map and the MANUAL type.
     */
    fun addBreadcrumb(message: String, data: Map<String, Any?> = mapOf(), crumbType: CrumbType = CrumbType.MANUAL)

    fun setLibrarySizeTags(size: Int?)

    /**
     * Only the error is required; the other arguments default to no message, ERROR level and empty
     * maps.
     */
    fun reportThrowable(
        error: Throwable,
        additionalMessage: String? = null,
        logLevel: NotifierLogLevel = NotifierLogLevel.ERROR,
        tags: Map<String, String> = mutableMapOf<String, String>(),
        extra: Map<String, String> = mutableMapOf<String, String>()
    )

    fun report(
        message: String,
        logLevel: NotifierLogLevel,
        tags: Map<String, String> = mapOf(),
        extra: Map<String, String> = mapOf()
    )
}
