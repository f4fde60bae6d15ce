/*
 * Opens external links through the Play Billing client and appends a reporting token from that
 * client to each link as a query parameter. When enabled, the constructor builds the client and
 * starts an asynchronous connection. Once setup succeeds, a background coroutine checks that the
 * program is available and then sets the shared initialized flag. A call to launch throws unless
 * that flag is set and an activity is given; when the launcher is disabled there is no client and
 * launch does nothing.
 */
package com.cyvimex.chirp

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingProgramReportingDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.LaunchExternalLinkParams
import com.android.billingclient.api.createBillingProgramReportingDetails
import com.android.billingclient.api.isBillingProgramAvailable
import com.cyvimex.chirp.utils.LinkLauncher
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Attempts to track attributions for link launches using Google Play Billing. This uses Google
 * Play Billing's "reporting details" feature to create a token which is appended to the
 * launched link.
 */
class GooglePlayBillingLinkLauncher(@ApplicationContext context: Context, private val enabled: Boolean) : LinkLauncher {
    /**
     * Stays null when the launcher is built with enabled false, which makes launch return at once.
     */
    private var billingClient: BillingClient? = null
    /**
     * Written from an IO coroutine after the availability check succeeds and read by launch; if
     * setup or the check fails it stays false, so every later launch throws ClientNotReadyError.
     */
    internal var initialized = false

    class ClientNotReadyError : Exception()
    class NoActivityProvidedError : Exception()
    class BillingProgramNotAvailable(details: String) : Exception(details)
    class CouldNotRetrieveBillingToken(details: String) : Exception(details)

    init {
        if (enabled) {
            billingClient = createBillingClient(context)
        }
    }

    override suspend fun launch(link: Uri, context: Context, activity: Activity?) {
        // This check comes first, so a disabled launcher returns silently even when no activity is
        // given.
        val client = billingClient ?: return
        if (!initialized) throw ClientNotReadyError()
        if (activity == null) throw NoActivityProvidedError()

        val reportingDetailsParams = BillingProgramReportingDetailsParams.newBuilder()
                .setBillingProgram(1)
                .build()

        // Suspends until the client returns reporting details; any response other than OK stops
        // the launch and carries the client's debug message in the exception.
        val reportResult = client.createBillingProgramReportingDetails(reportingDetailsParams)
        if (reportResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            throw CouldNotRetrieveBillingToken(reportResult.billingResult.debugMessage)
        }

        // Can be null when no details come back, and it is then passed to appendQueryParameter
        // unchanged.
        val externalLinkToken = reportResult.billingProgramReportingDetails?.externalTransactionToken
        // Uses the same program id as the token request and adds the token to the caller's link
        // while keeping its existing query.
        val params = LaunchExternalLinkParams.newBuilder()
                .setBillingProgram(1)
                .setLinkUri(link.buildUpon().appendQueryParameter("eclt", externalLinkToken).build())
                .setLinkType(1)
                .setLaunchMode(1)
                .build()

        // Outcomes delivered to this listener are not acted on and do not reach the caller of
        // launch.
        client.launchExternalLink(activity, params) {
            // This result doesn't reflect a failure where we don't get a billing token. It reflects
            // the BillingClient's state for reporting the link.
            when (it.responseCode) {
                BillingClient.BillingResponseCode.OK -> {}
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {}
                BillingClient.BillingResponseCode.USER_CANCELED -> {}
            }
        }
    }

    private fun createBillingClient(@ApplicationContext context: Context): BillingClient {
        val billingClient = BillingClient.newBuilder(context)
                .enableBillingProgram(1)
                .enableAutoServiceReconnection()
                .build()

        // The connection only starts here, so the client is returned before setup finishes and
        // while initialized is still false.
        connectToGoogleBilling(billingClient)

        return billingClient
    }

    private fun connectToGoogleBilling(billingClient: BillingClient) {
        return billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                // Every disconnect starts a new connection with a new listener, which repeats the
                // availability check after a successful setup.
                connectToGoogleBilling(billingClient)
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // A failed setup leaves initialized false and reports nothing.
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return

                CoroutineScope(Dispatchers.IO).launch {
                    val availabilityResult = billingClient.isBillingProgramAvailable(1)
                    if (availabilityResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                        // Reports through ErrorNotifier instead of throwing, because no caller
                        // waits on this coroutine.
                        ErrorNotifier.reportThrowable(BillingProgramNotAvailable(availabilityResult.billingResult.debugMessage))
                    } else {
                        initialized = true
                    }
                }
            }
        })
    }
}
