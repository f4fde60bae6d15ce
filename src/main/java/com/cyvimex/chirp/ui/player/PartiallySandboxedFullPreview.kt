package com.cyvimex.chirp.ui.player

import androidx.compose.ui.tooling.preview.Preview

/**
 * One preview of the whole device screen, system bars included.
 */
@Preview(name = "Full screen", showSystemUi = true)
annotation class PartiallySandboxedFullPreview
