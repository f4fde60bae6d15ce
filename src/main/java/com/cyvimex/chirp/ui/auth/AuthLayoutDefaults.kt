/*
 * Shared vertical spacing for auth layouts.
 */
package com.cyvimex.chirp.ui.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

object AuthLayoutDefaults {
  val verticalSpacing = 18.dp

  /**
   * Built from verticalSpacing, so editing that value also changes the gap between children in
   * this arrangement.
   */
  val verticalArrangement = Arrangement.spacedBy(
    space = verticalSpacing,
    alignment = Alignment.Top,
  )
}
