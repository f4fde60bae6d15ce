/*
 * Holds shared composable lambdas for the player control panel: the image content of the
 * add-bookmark button and two sample renderings of PlayerControlPanel. Each is a val on a
 * singleton object, so the same lambda instance is reused instead of being built again. The two
 * sample calls pass the same arguments except for the playback state, one nullable Int and one
 * Boolean. Together they show how the panel responds to those three inputs.
 */
package com.cyvimex.chirp.ui.player

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus

/**
 * In both sample calls every function argument is an empty lambda, so taps do nothing, and the
 * list argument is empty. The fixed values 650000, 301000, "60%", 100000L and 1.1f stay the same
 * in both calls. Only the fourth argument (STARTED or ERROR), the nineteenth (null or 3000) and
 * the twenty-first (false or true) differ.
 */
internal object `ComposableSingletons$PlayerControlPanelKt` {
    // Content of the add-bookmark button.
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$_789008536`: @Composable RowScope.() -> Unit =
        {
            Image(
                painter = painterResource(R.drawable.bookmark_add),
                contentDescription = stringResource(R.string.add_bookmark_button_label),
                modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface),
            )
        }

    // Preview of the panel while playing.
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$476038967`: @Composable () -> Unit =
        {
            PlayerControlPanel(
                "Chapter Title",
                650000,
                301000,
                PlayerActionsRepository.PlaybackState.STARTED,
                "60%",
                100000L,
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                KfDownloadStatus.NOT_DOWNLOADED,
                {},
                {},
                false,
                false,
                null,
                {},
                false,
                false,
                emptyList(),
                {},
                {},
                1.1f,
            )
        }

    // Preview of the panel in the error state.
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$_334620037`: @Composable () -> Unit =
        {
            PlayerControlPanel(
                "Chapter Title",
                650000,
                301000,
                PlayerActionsRepository.PlaybackState.ERROR,
                "60%",
                100000L,
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                KfDownloadStatus.NOT_DOWNLOADED,
                {},
                {},
                false,
                false,
                3000,
                {},
                true,
                false,
                emptyList(),
                {},
                {},
                1.1f,
            )
        }
}
