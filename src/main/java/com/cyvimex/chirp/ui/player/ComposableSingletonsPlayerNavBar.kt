/*
 * Supplies the three 40 dp icons of the player's navigation bar: minimize (outlined ExpandMore),
 * enter driving mode (filled DirectionsCar) and more book actions (filled MoreVert). Each icon is
 * labelled by a string resource. They are no-argument composable lambdas on a singleton object, so
 * callers can pass them as slot content without allocating new lambdas.
 */
package com.cyvimex.chirp.ui.player

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cyvimex.chirp.R

internal object `ComposableSingletons$PlayerNavBarKt` {
    /**
     * No tint is given, so the icon takes the ambient content colour of the place where it is
     * shown.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$_1894917465`: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Outlined.ExpandMore,
                contentDescription = stringResource(R.string.minimize_player_button_label),
                modifier = Modifier.size(size = 40.dp),
            )
        }

    /**
     * Also left untinted. It sits beside the minimize and more-actions icons at the same 40 dp
     * size.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$150680515`: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Filled.DirectionsCar,
                contentDescription = stringResource(R.string.driving_mode_enter_button_label),
                modifier = Modifier.size(size = 40.dp),
            )
        }

    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$24260652`: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Filled.MoreVert,
                contentDescription = stringResource(R.string.more_book_actions_button_label),
                modifier = Modifier.size(size = 40.dp),
            )
        }
}
