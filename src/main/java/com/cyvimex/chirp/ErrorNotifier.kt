package com.cyvimex.chirp

import android.content.Context
import android.content.Intent
import com.cyvimex.chirp.kingfisher.core.downloads.toDebugString
import com.cyvimex.chirp.session.AuthAware
import com.cyvimex.chirp.session.User
import kotlinx.coroutines.CoroutineScope

/**
 * Singleton facade for error reporting throughout the application.
 *
 * Implements IErrorNotifier by delegating to the current notifier instance. By default uses a
 * BugsnagErrorNotifier, but can be configured with a different implementation for testing.
 */
object ErrorNotifier : IErrorNotifier, AuthAware {
    /**
     * Every override reads this field on each call, so calls made after setNotifierForTestsOnly go
     * to the new notifier.
     */
    private var notifier: IErrorNotifier = BugsnagErrorNotifier

    /**
     * Gets the current error notifier instance.
     *
     * @return The currently active IErrorNotifier implementation.
     */
    fun getNotifier() = notifier

    override fun start(context: Context) = notifier.start(context)

    override fun setUser(user: User) = notifier.setUser(user)

    override fun clearUser() = notifier.clearUser()

    /**
     * setUser runs on every login, whether or not the user changed.
     */
    override fun handleLogin(
        user: User,
        userHasChanged: Boolean,
        coroutineScope: CoroutineScope,
    ) = setUser(user)

    override fun handleLogout() = clearUser()

    override fun reportThrowable(
        error: Throwable,
        additionalMessage: String?,
        logLevel: NotifierLogLevel,
        tags: Map<String, String>,
        extra: Map<String, String>,
    ) = notifier.reportThrowable(
        error = error,
        additionalMessage = additionalMessage,
        logLevel = logLevel,
        tags = tags,
        extra = extra,
    )

    override fun report(
        message: String,
        logLevel: NotifierLogLevel,
        tags: Map<String, String>,
        extra: Map<String, String>,
    ) = notifier.report(
        message = message,
        logLevel = logLevel,
        tags = tags,
        extra = extra,
    )

    override fun setTag(
        key: String,
        value: Any?,
    ) = notifier.setTag(
        key = key,
        value = value,
    )

    override fun setExtra(
        key: String,
        value: Any?,
    ) = notifier.setExtra(
        key = key,
        value = value,
    )

    override fun clearTag(key: String) = notifier.clearTag(key = key)

    override fun clearExtra(key: String) = notifier.clearExtra(key = key)

    override fun setLibrarySizeTags(size: Int?) = notifier.setLibrarySizeTags(size)

    override fun addBreadcrumb(
        message: String,
        data: Map<String, Any?>,
        crumbType: IErrorNotifier.CrumbType,
    ) = notifier.addBreadcrumb(message, data, crumbType)

    /**
     * Captures relevant debugging information from an intent.
     *
     * Records the intent's action, flags, data, categories, and extras as error reporting extras
     * for debugging purposes.
     *
     * @param intent The intent to capture information from.
     * @param label A prefix for the extra keys to distinguish between different intents.
     */
    fun captureIntent(
        intent: Intent?,
        label: String,
    ) {
        // A null intent records nothing, and extras left by an earlier capture under the same
        // label stay as they were. A different label writes separate keys, while the same label
        // overwrites them.
        intent?.let {
            // Absent values are stored as "(none)", so a captured intent that lacks a field can be
            // told apart from one that was never captured.
            setExtra("${label}_action", intent.action ?: "(none)")
            // Stored as the decimal Int value of the flags.
            setExtra("${label}_flags", intent.flags.toString())
            setExtra("${label}_data", intent.dataString ?: "(none)")
            setExtra("${label}_extras", it.extras.toDebugString())
            setExtra(
                "${label}_categories",
                intent.categories?.joinToString(", ") ?: "(none)",
            )
        }
    }

    /**
     * Replaces the current error notifier with a new implementation.
     *
     * Note: This is for tests only and should not be used in production code.
     *
     * @param newNotifier The new notifier implementation to use.
     */
    fun setNotifierForTestsOnly(newNotifier: IErrorNotifier) {
        // The new notifier is not started here, and user, tags and extras set on the old one do
        // not carry over.
        notifier = newNotifier
    }
}
