/*
 * Provides the two 60 dp icons used in driving mode: an outlined Close icon to exit the mode and a
 * filled DirectionsCar icon. Both are kept as single shared lambdas on an object.
 */
package com.cyvimex.chirp.ui.player

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.outlined.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.theme.Pink100

internal object `ComposableSingletons$PlayerScreenDriveModeContentKt` {
    /**
     * The tint follows MaterialTheme.colors.onBackground, so this icon changes with the active
     * theme's colours. The icon is 60 dp, larger than the 40 dp icons in the navigation bar.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$_424428411`: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Outlined.Close,
                contentDescription = stringResource(R.string.driving_mode_exit_button_label),
                modifier = Modifier.size(size = 60.dp),
                tint = MaterialTheme.colors.onBackground,
            )
        }

    /**
     * The car icon keeps a fixed `Pink100` tint whatever the theme.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$_1147529938`: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Filled.DirectionsCar,
                contentDescription = stringResource(R.string.driving_mode_close_button_label),
                modifier = Modifier.size(size = 60.dp),
                tint = Pink100,
            )
        }
}
