/*
 * Holds composable lambdas as singleton fields, created once when the object loads. Three of them
 * render PushPreferencesScreen with fixed arguments: two with an empty list and one with four
 * sample PushSubscribable entries, each with a different pattern of boolean flags. The other two
 * provide slot content: a retry label in a RowScope and a save-error message in an
 * AnimatedVisibilityScope.
 */
package com.cyvimex.chirp.ui.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import com.cyvimex.chirp.R
import com.cyvimex.chirp.push.PushSubscribable
import kotlin.collections.emptyList

/**
 * None of these fields is referenced in this file, so the annotation silences the unused-symbol
 * warnings for the whole object.
 */
@Suppress("unused")
object ComposableSingletons_PushPreferencesScreenKt {
    @JvmField
    val lambda727399650: @Composable () -> Unit = { // Preview: no preferences, first flag set
        PushPreferencesScreen(
            { },
            emptyList(),
            { },
            {},
            {},
            true,
            false,
            false,
            false,
            false,
            true,
        )
    }


    /**
     * Differs from the first preview only in which of the first five booleans is true. Both
     * previews pass no-op lambdas for the four callbacks and true as the last argument.
     */
    @JvmField
    val lambda253799782: @Composable () -> Unit = { // Preview: no preferences, fourth flag set
        PushPreferencesScreen(
            { },
            emptyList(),
            { },
            {},
            {},
            false,
            false,
            false,
            true,
            false,
            true,
        )
    }

    /**
     * The sample entries have ids "1" to "4" and ascending trailing integers 1 to 4, and only the
     * second has its boolean set to true. Here the fifth boolean argument is the one set, unlike
     * the empty-list previews.
     */
    @JvmField
    val lambda1282862384: @Composable () -> Unit = { // Preview: sample preferences
        val previewPreferences = listOf(
            PushSubscribable(
                "1",
                "pref_onboarding",
                "Help getting started with the Chirp app",
                false,
                1,
            ),
            PushSubscribable(
                "2",
                "pref_listen_reminders",
                "Reminders to listen to your audiobooks",
                true,
                2,
            ),
            PushSubscribable(
                "3",
                "pref_review_reminders",
                "Reminders to review finished audiobooks",
                false,
                3,
            ),
            PushSubscribable(
                "4",
                "pref_updates",
                "Educational messages and product updates",
                false,
                4,
            ),
        )

        PushPreferencesScreen(
            { },
            previewPreferences,
            { },
            {},
            {},
            false,
            false,
            false,
            false,
            true,
            true,
        )
    }


    // ---- Error slot composables ----

    @JvmField
    val lambda715308247: @Composable RowScope.() -> Unit = { // Retry button label
        Text(
            stringResource(R.string.push_preferences_screen_retry_button_label),
        )
    }

    /**
     * A Polite live region makes screen readers announce the text when it appears without
     * interrupting ongoing speech. The red color is hard-coded rather than taken from the theme.
     */
    @JvmField
    val lambda97455817: @Composable AnimatedVisibilityScope.() -> Unit = { // Save error text
        // a11y: Error announced for screen readers
        Text(
            text = stringResource(R.string.push_preferences_screen_save_error),
            modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
            color = Color.Red,
        )
    }
}
