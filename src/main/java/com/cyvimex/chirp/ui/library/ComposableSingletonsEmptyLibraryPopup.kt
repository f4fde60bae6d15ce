/*
 * Keeps fixed composable lambdas for the empty-library popup: an OK label for a row, and
 * EmptyLibraryPopup shown with a sample address or with null, each given do-nothing callbacks.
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

@Suppress("unused", "ktlint:standard:function-naming", "ktlint:standard:backing-property-naming")
object ComposableSingletonsEmptyLibraryPopup {

    /**
     * The label comes from android.R.string.ok, the platform's localized text, not an app
     * resource.
     */
    internal val okButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.ok))
    }

    /**
     * remember keeps each no-op callback as one instance across recompositions.
     */
    internal val popupWithEmailLambda: @Composable () -> Unit = {
        EmptyLibraryPopup(
            "testemail@example.com",
            remember { { _: Uri, _: String, _: Context, _: Activity? -> } },
            remember { {} }
        )
    }

    internal val popupWithoutEmailLambda: @Composable () -> Unit = {
        EmptyLibraryPopup(
            null,
            remember { { _: Uri, _: String, _: Context, _: Activity? -> } },
            remember { {} }
        )
    }
}
