/*
 * Sends errors, messages and breadcrumbs from the app to Bugsnag and keeps the Bugsnag user and
 * "tags"/"extra" metadata in step with the session. start() must run first: it configures and
 * starts the Bugsnag client, then fills the initial tags, partly on a background coroutine. Each
 * reported event gets the process importance and caller-supplied tags and extras, with every
 * string value clamped by clampMetadata before Bugsnag sees it. Library sizes are turned into
 * bucket labels using the boundaries in BugsnagTags.
 */
package com.cyvimex.chirp

import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.BugsnagExitInfoPlugin
import com.bugsnag.android.Configuration
import com.bugsnag.android.Event
import com.bugsnag.android.ExitInfoPluginConfiguration
import com.cyvimex.chirp.IErrorNotifier.CrumbType
import com.cyvimex.chirp.kingfisher.core.PelderaApolloAuthError
import com.cyvimex.chirp.kingfisher.core.PelderaApolloError
import com.cyvimex.chirp.kingfisher.core.PelderaApolloNetworkError
import com.cyvimex.chirp.kingfisher.core.persistence.KingfisherDatabase
import com.cyvimex.chirp.session.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

object BugsnagErrorNotifier : IErrorNotifier {
    class MessageException(message: String) : Exception(message)

    /**
     * Must equal this source file's name, because report() strips leading stack frames whose file
     * matches it.
     */
    private const val FILE_NAME = "BugsnagErrorNotifier.kt"
    private const val MAX_BREADCRUMBS = 500
    /**
     * Any string metadata value longer than this many characters is replaced with a placeholder.
     */
    @VisibleForTesting
    const val MAX_METADATA_VALUE_LENGTH = 200_000

    /**
     * Matched by exact class, so a subclass of one of these errors is still reported.
     */
    private val IGNORED_ERROR_CLASSES: List<KClass<out PelderaApolloError>> = listOf(
        PelderaApolloAuthError::class,
        PelderaApolloNetworkError::class
    )

    override fun start(context: Context) {
        val config = Configuration.load(context)

        // The events are sent only when releaseStage, the build flavor, is in this set, so dev
        // builds stay silent unless the build flag is on.
        val enabledReleaseStages = mutableSetOf("production", "staging", "test")
        if (BuildConfig.ENABLE_ERROR_NOTIFIER_IN_DEV) {
            enabledReleaseStages.add("dev")
        }
        config.enabledReleaseStages = enabledReleaseStages

        config.projectPackages =
            setOf("com.cyvimex.chirp")

        config.maxBreadcrumbs = MAX_BREADCRUMBS

        config.releaseStage = BuildConfig.FLAVOR

        config.persistUser = true

        val exitInfoPluginConfig = ExitInfoPluginConfiguration()
        exitInfoPluginConfig.includeLogcat = true
        val exitInfoPlugin = BugsnagExitInfoPlugin(exitInfoPluginConfig)
        config.addPlugin(exitInfoPlugin)

        Bugsnag.start(context, config)

        // Runs after Bugsnag.start, so the tags it sets go to the started client.
        setInitialTags(context)
    }

    override fun setUser(user: User) {
        // The id gets a "CHIRP_" prefix, and the name is always left empty.
        Bugsnag.setUser("CHIRP_${user.id}", user.email, null)
    }

    override fun clearUser() {
        Bugsnag.setUser(null, null, null)
        // This drops every tag, including the app version and API root set at start, and nothing
        // sets them again until start runs.
        Bugsnag.clearMetadata("tags")
    }

    override fun reportThrowable(
        error: Throwable,
        additionalMessage: String?,
        logLevel: NotifierLogLevel,
        tags: Map<String, String>,
        extra: Map<String, String>
    ) {
        error?.let {
            if (it::class !in IGNORED_ERROR_CLASSES) {
                // A gated error that ErrorGate rejects is dropped before anything reaches Bugsnag.
                if (it is GateableError && !ErrorGate.checkReportable(it)) {
                    return
                }

                Bugsnag.notify(it) { event ->
                    event.addMetadata(
                        "tags",
                        "additionalMessage",
                        additionalMessage ?: "not provided"
                    )

                    val tagsData = mapOf<String, String>(
                        "processImportance" to this.getProcessImportanceString()
                    )
                    event.addMetadata("extra", tagsData)

                    // The caller's extras are added after processImportance, so a caller key named
                    // "processImportance" replaces the computed value.
                    addClampedMetadata(event, "tags", tags)
                    addClampedMetadata(event, "extra", extra)
                    event.severity = logLevel.toBugsnagSeverity()
                    // Returning true from the callback lets Bugsnag send the event.
                    return@notify true
                }
            }
        }
    }

    override fun report(
        message: String,
        logLevel: NotifierLogLevel,
        tags: Map<String, String>,
        extra: Map<String, String>
    ) {
        Bugsnag.notify(MessageException(message)) { event ->
            // remove the leading frames that belong to this file
            event.errors[0].stacktrace.takeWhile { stackframe ->
                stackframe.file == FILE_NAME
            }.forEach { stackframe ->
                event.errors[0].stacktrace.remove(stackframe)
            }

            addClampedMetadata(event, "tags", tags)
            addClampedMetadata(event, "extra", extra)

            val processExtraData = mapOf<String, String>(
                "processImportance" to getProcessImportanceString()
            )
            // Added after the caller's extras here, so the computed importance wins over a caller
            // key with the same name.
            event.addMetadata("extra", processExtraData)
            event.severity = logLevel.toBugsnagSeverity()

            event.errors[0].errorClass = "Message"
            event.errors[0].errorMessage = message

            return@notify true
        }
    }

    override fun setTag(key: String, value: Any?) {
        Bugsnag.addMetadata("tags", key, value)
    }

    override fun setExtra(key: String, value: Any?) {
        Bugsnag.addMetadata("extra", key, value)
    }

    override fun clearTag(key: String) {
        Bugsnag.clearMetadata("tags", key)
    }

    override fun clearExtra(key: String) {
        Bugsnag.clearMetadata("extra", key)
    }

    /**
     * A null size sets both the size tag and the bucket tag to null.
     */
    override fun setLibrarySizeTags(size: Int?) = setTag(
        BugsnagTags.LIBRARY_SIZE_TAG,
        size
    ).also {
        setTag(
            BugsnagTags.LIBRARY_SIZE_BUCKET_TAG,
            size?.let { getLibrarySizeBucket(it) }
        )
    }

    fun getProcessImportanceString(): String {
        val processImportance = LifecycleActionsRepository.getProcessImportance()
        return when (processImportance) {
            RunningAppProcessInfo.IMPORTANCE_FOREGROUND -> "IMPORTANCE_FOREGROUND"
            RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE -> "IMPORTANCE_FOREGROUND_SERVICE"
            RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE_PRE_26 -> "IMPORTANCE_PERCEPTIBLE_PRE_26"
            RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING_PRE_28 -> "IMPORTANCE_TOP_SLEEPING_PRE_28"
            RunningAppProcessInfo.IMPORTANCE_VISIBLE -> "IMPORTANCE_VISIBLE"
            RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE -> "IMPORTANCE_PERCEPTIBLE"
            RunningAppProcessInfo.IMPORTANCE_SERVICE -> "IMPORTANCE_SERVICE"
            RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING -> "IMPORTANCE_TOP_SLEEPING"
            RunningAppProcessInfo.IMPORTANCE_CANT_SAVE_STATE -> "IMPORTANCE_CANT_SAVE_STATE"
            RunningAppProcessInfo.IMPORTANCE_BACKGROUND -> "IMPORTANCE_BACKGROUND"
            RunningAppProcessInfo.IMPORTANCE_EMPTY -> "IMPORTANCE_EMPTY"
            RunningAppProcessInfo.IMPORTANCE_GONE -> "IMPORTANCE_GONE"
            else -> {
                // Any importance value not listed above is reported as an
                // UnknownProcessImportance, and the tag gets "UNKNOWN".
                reportThrowable(UnknownProcessImportance(processImportance))
                return "UNKNOWN"
            }
        }
    }

    /**
     * Gives the half-open range whose upper bound is the first boundary at or above the size. For
     * example, 3 fails against 1 and 2 and first fits 5, giving "(2, 5)"; 1000 gives "(500,
     * 1000)"; 1500 fits no bound and gives "1000+".
     */
    fun getLibrarySizeBucket(librarySize: Int) = when (librarySize) {
        0 -> "empty library"
        else -> {
            val maxBucket = BugsnagTags.LIBRARY_SIZE_BUCKETS.last()

            // upper bound of the bucket at this index, null for the last bucket
            fun Int.afterValue() = BugsnagTags.LIBRARY_SIZE_BUCKETS.elementAtOrNull(this + 1)

            // The last index has no upper bound, so it never matches, and sizes above the final
            // boundary fall through to -1.
            val bucketIndex = BugsnagTags.LIBRARY_SIZE_BUCKETS.indices.indexOfFirst {
                it.afterValue()?.let { afterValue ->
                    librarySize <= afterValue
                } ?: false
            }

            when {
                bucketIndex != -1 -> BugsnagTags.LIBRARY_SIZE_BUCKETS[bucketIndex].let { start ->
                    "($start, ${bucketIndex.afterValue()})"
                }
                else -> "$maxBucket+"
            }
        }
    }

    override fun addBreadcrumb(
        message: String,
        data: Map<String, Any?>,
        crumbType: CrumbType
    ) {
        val bugsnagCrumbType = when (crumbType) {
            CrumbType.ERROR -> BreadcrumbType.ERROR
            CrumbType.LOG -> BreadcrumbType.LOG
            CrumbType.MANUAL -> BreadcrumbType.MANUAL
            CrumbType.NAVIGATION -> BreadcrumbType.NAVIGATION
            CrumbType.PROCESS -> BreadcrumbType.PROCESS
            CrumbType.REQUEST -> BreadcrumbType.REQUEST
            CrumbType.STATE -> BreadcrumbType.STATE
            CrumbType.USER -> BreadcrumbType.USER
        }

        // Breadcrumbs left before start() are dropped silently.
        if (Bugsnag.isStarted()) {
            Bugsnag.leaveBreadcrumb(
                message,
                clampMetadata(data),
                bugsnagCrumbType
            )
        }
    }

    private fun addClampedMetadata(
        event: Event,
        section: String,
        metadata: Map<String, String>
    ) = clampMetadata(metadata).forEach { (key, value) ->
        event.addMetadata(section, key, value)
    }

    @VisibleForTesting
    fun clampMetadata(metadata: Map<String, Any?>) = metadata.mapValues { (_, value) ->
        (value as? String)?.let {
            if (it.length > MAX_METADATA_VALUE_LENGTH) {
                "[value longer than $MAX_METADATA_VALUE_LENGTH bytes, truncated ...]"
            } else {
                it
            }
        } ?: value
    }

    private fun setInitialTags(context: Context) {
        setTag(BugsnagTags.APP_VERSION, BuildConfig.VERSION_NAME)
        setTag(BugsnagTags.PELDERA_API_ROOT, "https://api.audiobook-service.example/api")
        // The three steps run in order on an unowned IO scope, so the tags appear some time after
        // start, and an exception in one step skips the steps after it.
        CoroutineScope(Dispatchers.IO).launch {
            setAppConfigSettings(context)
            setRemoteFeatureSwitches(context)
            setDatabaseVersions(context)
        }
    }

    @VisibleForTesting
    suspend fun setAppConfigSettings(context: Context) {
        // Each app-config setting becomes its own tag, keyed by the setting's name.
        KingfisherDatabase.getDatabaseInstance(context)
            .appConfigDao()
            .getAppConfig()
            .getSettings()
            .forEach { (key, value) -> setTag(key, value) }
    }

    @VisibleForTesting
    suspend fun setRemoteFeatureSwitches(context: Context) {
        // Feature switches go into "extra" rather than "tags", keyed by switch name with its
        // enabled flag as the value.
        KingfisherDatabase.getDatabaseInstance(context)
            .remoteFeatureSwitchDao()
            .getAllRemoteFeatureSwitches()
            .forEach { rfs -> setExtra(rfs.name, rfs.enabled) }
    }

    @VisibleForTesting
    fun setDatabaseVersions(context: Context) =
        setTag(BugsnagTags.DB_VERSION, KingfisherDatabase.getVersion(context))
}
