/*
 * Keeps fixed composable lambdas for the empty-library screen: three render EmptyLibraryScreen
 * with null or a sample address and remembered do-nothing handlers for an AppsFlyer event with a
 * flag, for three strings with a Context and optional Activity, and for a Uri, string, Context and
 * optional Activity; one renders the see-deals label in a row.
 */
package com.cyvimex.chirp.ui.library

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.cyvimex.chirp.R
import com.cyvimex.chirp.appsflyer.AppsFlyerEventType

@Suppress("unused", "ktlint:standard:function-naming", "ktlint:standard:backing-property-naming")
object ComposableSingletonsEmptyLibraryScreen {

    /**
     * This lambda and screenNoEmailLambda pass the same arguments, so both produce the same
     * null-address screen.
     */
    internal val screenNoEmailAfterLambda: @Composable () -> Unit = {
        EmptyLibraryScreen(
            null,
            remember { { _: AppsFlyerEventType, _: Boolean -> } },
            remember { { _: String, _: String, _: String, _: Context, _: Activity? -> } },
            remember { { _: Uri, _: String, _: Context, _: Activity? -> } }
        )
    }

    internal val screenNoEmailLambda: @Composable () -> Unit = {
        EmptyLibraryScreen(
            null,
            remember { { _: AppsFlyerEventType, _: Boolean -> } },
            remember { { _: String, _: String, _: String, _: Context, _: Activity? -> } },
            remember { { _: Uri, _: String, _: Context, _: Activity? -> } }
        )
    }

    /**
     * Only this screen lambda passes a sample address instead of null.
     */
    internal val screenWithEmailLambda: @Composable () -> Unit = {
        EmptyLibraryScreen(
            "youremail@example.com",
            remember { { _: AppsFlyerEventType, _: Boolean -> } },
            remember { { _: String, _: String, _: String, _: Context, _: Activity? -> } },
            remember { { _: Uri, _: String, _: Context, _: Activity? -> } }
        )
    }

    /**
     * FontWeight.Normal is set explicitly on the app's see_deals_button string.
     */
    internal val seeDealsButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.see_deals_button), fontWeight = FontWeight.Normal)
    }
}
