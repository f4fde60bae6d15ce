/*
 * Gathers four Material icons in one object, so screens use ChirpIcons members instead of
 * importing each icon themselves.
 */
package com.cyvimex.chirp.ui.audiobook

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The vector icons of the audiobook details screen.
 */
object ChirpIcons {
    /**
     * The auto-mirrored variant flips in right-to-left layouts.
     */
    val ArrowBackIcon: ImageVector = Icons.AutoMirrored.Filled.ArrowBack
    val MoreVertIcon: ImageVector = Icons.Filled.MoreVert
    val PlayIcon: ImageVector = Icons.Filled.PlayArrow
    val PauseIcon: ImageVector = Icons.Filled.Pause
}
