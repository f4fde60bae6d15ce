package com.cyvimex.chirp.ui.theme

import androidx.compose.runtime.Composable

// Empty preview rendered inside the preview theme.
@Composable
fun MagicDrawableNamePreview() {
  // The content block is empty, so only the theme provider itself renders.
  PreviewThemeProvider {
  }
}
