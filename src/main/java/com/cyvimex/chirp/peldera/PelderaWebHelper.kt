/*
 * Opens web pages in an external viewer through an ACTION_VIEW intent. openTokenedPelderaPath
 * builds a tokened URI and passes it to openStaticUri, which adds the app=android parameter to
 * every URI it opens.
 */
package com.cyvimex.chirp.peldera

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.cyvimex.chirp.session.Session

object PelderaWebHelper {
    /**
     * The path replaces any path on the fixed base host, and the session's web token is appended
     * as tkn.
     */
    private fun tokenedPelderaWebUri(path: String, context: Context): Uri {
        return Uri.parse("https://www.listening-app.example")
            .buildUpon()
            .path(path)
            .appendQueryParameter("tkn", Session(context).webToken)
            .build()
    }

    fun openTokenedPelderaPath(path: String, context: Context) {
        openStaticUri(tokenedPelderaWebUri(path, context), context)
    }

    fun openStaticUri(uri: Uri, context: Context) {
        val uriToOpen = uri.buildUpon()
            .appendQueryParameter("app", "android")
            .build()
        // This throws ActivityNotFoundException if no installed app can handle the URI.
        context.startActivity(Intent(Intent.ACTION_VIEW, uriToOpen))
    }
}
