/*
 * Shared settings values: the screen's outer padding in dp and two help page addresses.
 */
package com.cyvimex.chirp.ui.settings

import androidx.compose.ui.unit.dp

object SettingsConstants {
    val SettingsScreenOuterPadding = 15.dp
    val supportLink = "https://support.publisher.example"
    val accountDeletionLink = "https://helpcenter.example/hc/en-us/articles/delete-account"
}
