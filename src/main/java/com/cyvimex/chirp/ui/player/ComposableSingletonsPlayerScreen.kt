/*
 * Holds the four text slots of the automatic-downloads prompt: the title, the body, and the yes
 * and no button labels. Each slot reads its string resource when composed.
 */
package com.cyvimex.chirp.ui.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.cyvimex.chirp.R

internal object `ComposableSingletons$PlayerScreenKt` {
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$1313865797`: @Composable () -> Unit =
        {
            Text(text = stringResource(R.string.automatic_downloads_prompt_title))
        }

    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$1064949702`: @Composable () -> Unit =
        {
            Text(text = stringResource(R.string.automatic_downloads_prompt_body))
        }

    /**
     * The two button labels take a RowScope receiver, matching a Material button's content slot,
     * while the title and body take none.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$27772607`: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(R.string.automatic_downloads_prompt_yes))
        }

    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$_470059583`: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(R.string.automatic_downloads_prompt_no))
        }
}
