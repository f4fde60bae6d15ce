/*
 * Opens a link by wrapping the URI in an ACTION_VIEW intent and starting it through the given
 * context; the activity argument is not used.
 */
package com.cyvimex.chirp.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

class DirectLinkLauncher : LinkLauncher {

    val handleIntent = { intent: Intent, context: Context -> context.startActivity(intent)}

    override suspend fun launch(link: Uri, context: Context, activity: Activity?) {
         val intent =
                Intent(Intent.ACTION_VIEW, link)

        handleIntent(intent, context)
    }
}
