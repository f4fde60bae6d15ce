package com.cyvimex.chirp.ui.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import com.cyvimex.chirp.R

/**
 * Object that holds default content lambdas for composables defined in LibraryBookList.kt.
 */
object `ComposableSingletons$LibraryBookListKt` {

    /**
     * Content for the reset-filter button, typed as a RowScope lambda so the Text sits in the
     * button's row. The label comes from a string resource, so it follows the device locale.
     */
    internal val `lambda$335790790`: @Composable RowScope.() -> Unit = {

        // Defines the text content for the "reset filter" button
        val filterResetText: String = stringResource(id = R.string.sort_filter_reset_filter)

        Text(
            text = filterResetText,
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal,
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Center
        )
    }
}
