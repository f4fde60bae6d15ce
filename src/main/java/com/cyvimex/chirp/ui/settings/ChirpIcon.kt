package com.cyvimex.chirp.ui.settings

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.theme.BackChevron
import com.cyvimex.chirp.ui.theme.ExternalLinkIcon
import com.cyvimex.chirp.ui.theme.Green100
import com.cyvimex.chirp.ui.theme.NestedMenuChevron

/**
 * The icons of the settings screens. Only BackArrow carries a description; the others are
 * decorative and the row around them carries the label.
 */
object ChirpIcon {
    @Composable
    fun BackArrow() {
        BackChevron()
    }

    @Composable
    fun NavBarCheck() {
        Icon(Icons.Filled.Check, null, Modifier.size(25.dp), tint = Green100)
    }

    @Composable
    fun OpenOutside() {
        ExternalLinkIcon()
    }

    @Composable
    fun ChirpChevron() {
        NestedMenuChevron()
    }

    // The redownload widget's icon, twice the size of the check.
    @Composable
    fun Redownload() {
        Icon(painterResource(R.drawable.sparkleload), null, Modifier.size(50.dp))
    }
}
