package com.cyvimex.chirp.kingfisher.core

/**
 * Where a position update comes from: the media playback or the UI.
 */
enum class PositionUpdateType {
    MEDIA,
    UI,
}
