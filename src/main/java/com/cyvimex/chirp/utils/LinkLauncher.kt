/*
 * Defines one suspend call that opens a URI using a context and an optional activity, and declares
 * the billing launcher's errors for Java callers.
 */
package com.cyvimex.chirp.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.cyvimex.chirp.GooglePlayBillingLinkLauncher

interface LinkLauncher {
    @Throws(GooglePlayBillingLinkLauncher.ClientNotReadyError::class, GooglePlayBillingLinkLauncher.CouldNotRetrieveBillingToken::class,GooglePlayBillingLinkLauncher.NoActivityProvidedError::class)
    suspend fun launch(link: Uri, context: Context, activity: Activity?)
}
