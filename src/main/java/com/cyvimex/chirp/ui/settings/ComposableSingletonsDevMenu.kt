/*
 * Holds a composable lambda that renders DevMenu with seven no-op callbacks.
 */
package com.cyvimex.chirp.ui.settings

import androidx.compose.runtime.Composable

internal val devMenuPreviewLambda: @Composable () -> Unit = {
  DevMenu(
    {},
    {},
    {},
    {},
    {},
    {},
    {},
  )
}
