/*
 * Receives AppsFlyer install conversion results, derives an attribution source from them, stores
 * it through appConfigDao and then logs a diagnostic tracking event. On success the write is
 * handed to a coroutine on the given dispatcher, so the callback returns at once. Failures are
 * only reported to ErrorNotifier and leave the stored source untouched.
 */
package com.cyvimex.chirp.appsflyer

import com.appsflyer.AppsFlyerConversionListener
import com.cyvimex.chirp.AppConfigDao
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.NotifierLogLevel
import com.cyvimex.chirp.tracking.Tracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AFConversionListener(
    val appConfigDao: AppConfigDao,
    dispatcher: CoroutineDispatcher,
    val tracker: Tracker,
) : AppsFlyerConversionListener {
    /**
     * Scope built from the injected dispatcher alone; every launch from onConversionDataSuccess
     * runs here.
     */
    private val scope = CoroutineScope(dispatcher)

    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
        if (conversionData == null) {
            ErrorNotifier.report(
                "Successfully got conversion data from AppsFlyer, but it was null",
                NotifierLogLevel.ERROR,
            )
            return
        }

        // for media sources we don't own, the campaign is used as the source instead
        val nonOwnedMediaSources = NonOwnedMediaSources.entries.map { it.appsFlyerName }

        // Only a non-organic status yields a source. Any other status stores null, including a
        // missing key, whose toString gives the text "null". For non-organic data, a media source
        // listed in NonOwnedMediaSources is replaced by the campaign.
        val source =
            when (conversionData[ConversionFields.AF_STATUS].toString()) {
                ConversionFields.AF_NONORGANIC -> {
                    val campaign = conversionData[ConversionFields.CAMPAIGN]?.toString()
                    val mediaSource = conversionData[ConversionFields.MEDIA_SOURCE]?.toString()
                    if (nonOwnedMediaSources.contains(mediaSource)) {
                        campaign
                    } else {
                        mediaSource
                    }
                }
                else -> null
            }

        // updateSource finishes before trackEvent starts, so a failed update skips the tracking
        // call; a null source is tracked as the text "null".
        scope.launch {
            appConfigDao.updateSource(source)
            tracker.trackEvent(
                category = "Diagnostic",
                action = "set AppsFlyer source",
                properties = mapOf("source" to source.toString(), "appsFlyerConversionData" to conversionData.toString()),
            )
        }
    }

    override fun onConversionDataFail(errorMessage: String?) {
        ErrorNotifier.report(
            "Failed to get conversion data for user, source will be null",
            NotifierLogLevel.ERROR,
            extra = mapOf("errorMessage" to (errorMessage ?: "")),
        )
    }

    override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
        // nothing to do here
    }

    override fun onAttributionFailure(errorMessage: String?) {
        // nothing to do here
    }
}
