/*
 * Builds and opens external web links: each opened URI gets an app marker, the tap is tracked, and
 * the URI goes to a launcher chosen from the user's country. The launcher is a StateFlow that
 * combines the auth repository's country with a test override and is shared eagerly on an IO
 * scope. tokenedPelderaWebUri builds a URI on a fixed host and adds a session token.
 * openTokenedPelderaPath appends extra parameters and hands off to openStaticUri, which tracks the
 * tap and launches in the background. Launch failures go to an error flow shared through the
 * companion and are also reported.
 */
package com.cyvimex.chirp.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.cyvimex.chirp.BuildConfig
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.GooglePlayBillingLinkLauncher
import com.cyvimex.chirp.session.AuthRepository
import com.cyvimex.chirp.session.ChirpCountryCode
import com.cyvimex.chirp.session.Session
import com.cyvimex.chirp.tracking.Actions
import com.cyvimex.chirp.tracking.Properties
import com.cyvimex.chirp.tracking.Tracker
import com.cyvimex.chirp.ui.utils.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ExternalUrlHelper(
    val session: Session,
    private val tracker: Tracker,
    authRepository: AuthRepository,
    private val externalLinkApiEnabled: Boolean,
    private val googlePlayBillingLinkLauncher: GooglePlayBillingLinkLauncher,
    private val directLinkLauncher: DirectLinkLauncher = DirectLinkLauncher(),
    @IoDispatcher ioDispatcher: CoroutineDispatcher,
) {
    // todo gather errors in UI alert host
    companion object {
        /**
         * Example: the name home gives the pair source to app-android-app_placement-home.
         */
        fun sourceParamForPlacementName(name: String): Pair<String, String> {
            return "source" to "app-android-app_placement-$name"
        }

        /**
         * Shared by all instances and holds only the most recent launch failure; it is null until
         * a failure happens.
         */
        private val _linkOpeningErrors = MutableStateFlow<Exception?>(null)
        val linkOpeningErrors = _linkOpeningErrors.asStateFlow()
    }

    @Inject
    constructor(
        session: Session,
        tracker: Tracker,
        authRepository: AuthRepository,
        googlePlayBillingLinkLauncher: GooglePlayBillingLinkLauncher,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ) :
        this(
            session = session,
            tracker = tracker,
            authRepository = authRepository,
            externalLinkApiEnabled = BuildConfig.EXTERNAL_LINK_API_ENABLED,
            googlePlayBillingLinkLauncher = googlePlayBillingLinkLauncher,
            directLinkLauncher = DirectLinkLauncher(),
            ioDispatcher = ioDispatcher
        )


    /**
     * Nothing shown here cancels this scope, so the eager launcher flow and any pending launches
     * run for as long as the scope lives.
     */
    private val coroutineScope = CoroutineScope(ioDispatcher)

    private val launcher: StateFlow<LinkLauncher>

    private val launcherOverrideForTesting = MutableStateFlow<LinkLauncher?>(null)

    init {
        // Eager sharing keeps the selection current even without collectors. The seed value is the
        // same as the result for the current country with no override, so a launch made before the
        // first emission still has a launcher.
        launcher = authRepository
            .userCountry
            .combine(launcherOverrideForTesting, ::selectLauncher)
            .stateIn(coroutineScope, SharingStarted.Eagerly, selectLauncher(authRepository.userCountry.value, null))
    }

    /**
     * A test override always wins. Without one, the billing launcher is used only for US when the
     * external-link flag is on; a non-US country or a disabled flag falls back to direct linking.
     */
    private fun selectLauncher(country: ChirpCountryCode, testingOverrideLauncher: LinkLauncher?): LinkLauncher {
        return if (testingOverrideLauncher != null) {
            testingOverrideLauncher
        }else {
            if (externalLinkApiEnabled){
                when (country) {
                    ChirpCountryCode.US -> googlePlayBillingLinkLauncher
                    //Fallback to direct linking for any region not support for External Links.
                    else -> directLinkLauncher
                }
            }else  directLinkLauncher
        }
    }

    fun setLauncherForTests(launcher: LinkLauncher) {
        this.launcherOverrideForTesting.value = launcher
    }
    /**
     * The default ignores the context and returns the session's web token; a null result leaves
     * the token off the URI.
     */
    var fetchToken: (Context) -> String? = { context: Context ->
        session.webToken
    }
        private set

    fun setTokenFetcherForTests(fetcher:  (Context) -> String?){
        fetchToken = fetcher
    }

    fun tokenedPelderaWebUri(path: String, context: Context): Uri {
        // Makes at most two parts: the first is appended as a path to the fixed host, and the
        // second, if present, is set as the already encoded query.
        val match = path.split(*charArrayOf(), limit = 2)
        val path = match[0]
        val encodedQuery = match.getOrNull(1)

        var uriBuilder = Uri.withAppendedPath(
            Uri.parse("https://www.audiostore.example".trimEnd(*charArrayOf())),
            path.trimStart(*charArrayOf())
        ).buildUpon()

        if (encodedQuery != null) {
            uriBuilder = uriBuilder.encodedQuery(encodedQuery)
        }


        // The token parameter is added only when the fetcher returns a non-null value.
        fetchToken(context)?.let { token ->
            uriBuilder.appendQueryParameter("", token)
        }

        return uriBuilder.build()
    }

    fun openTokenedPelderaPath(
        path: String,
        context: Context,
        activity: Activity?,
        additionalQueryParams: Map<String, String> = mapOf(),
        eventCategory: String,
        eventLabel: String,
        eventValue: String? = null,
        eventProperties: Map<String, Any> = emptyMap()
    ) {

        val uriBuilder = tokenedPelderaWebUri(path, context).buildUpon()

        // Extra parameters follow the token, in the map's iteration order.
        for (params in additionalQueryParams){
            uriBuilder.appendQueryParameter(params.key, params.value)
        }

        openStaticUri(
            uri = uriBuilder.build(),
            context = context,
            activity = activity,
            eventCategory = eventCategory,
            eventLabel = eventLabel,
            eventValue = eventValue,
            eventProperties = eventProperties
        )
    }

    fun openStaticUri(
        uri: Uri,
        context: Context,
        activity: Activity?,
        eventCategory: String,
        eventLabel: String,
        eventValue: String? = null,
        eventProperties: Map<String, Any> = emptyMap()
    ) {

        // Every opened URI gets app=android, and the tracked target URL includes it.
        val withAppender =
            uri.buildUpon().appendQueryParameter("app", "android").build()

        tracker.trackEvent(
            category = eventCategory,
            action = Actions.TAPS_EXTERNAL_LINK,
            label = eventLabel,
            value = eventValue,
            properties = eventProperties + mapOf(Properties.TARGET_URL to withAppender.toString())
        )

        // The launch is asynchronous, so this method returns before the link opens and the caller
        // never sees exceptions; failures update the shared error flow and are reported.
        coroutineScope.launch {
            try {
                launcher.value.launch(withAppender, context, activity)
            } catch (error: Exception) {
                _linkOpeningErrors.update {
                    error
                }
                ErrorNotifier.reportThrowable(error)
            }
        }
    }
}
