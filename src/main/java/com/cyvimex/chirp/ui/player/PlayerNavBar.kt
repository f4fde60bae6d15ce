/*
 * Draws the player's top bar: a back button at the start and, at the end, a drive-mode toggle and
 * a menu button. Each button only calls the lambda passed in for it. All three callbacks default
 * to doing nothing, so the bar can be shown without wiring them.
 */
package com.cyvimex.chirp.ui.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.cyvimex.chirp.R

@Composable
fun PlayerNavBar(
    modifier: Modifier = Modifier,
    navigateBack: () -> Unit = {},
    navigateToMenu: () -> Unit = {},
    toggleDriveMode: () -> Unit = {},
) {
    // SpaceBetween places the back button at the start and the inner group at the end. Both are
    // centered vertically inside 5dp of vertical padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = navigateBack) {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = null,
            )
        }
        // The inner group keeps its two buttons 30dp apart and aligns them to the top rather than
        // centering them.
        Row(
            horizontalArrangement = Arrangement.spacedBy(30.dp),
            verticalAlignment = Alignment.Top,
        ) {
            IconButton(onClick = toggleDriveMode) {
                // This icon is given an explicit 30dp size, while the menu icon keeps the default
                // size. The menu icon is the only one of the three with a content description.
                Icon(
                    painterResource(R.drawable.drive_mode_24),
                    contentDescription = null,
                    modifier = Modifier.size(30.dp)
                )
            }
            IconButton(onClick = navigateToMenu) {
                Icon(
                    painterResource(R.drawable.poppin_more_horizontal_linear),
                    contentDescription = stringResource(R.string.menu_label),
                )
            }
        }
    }
}
