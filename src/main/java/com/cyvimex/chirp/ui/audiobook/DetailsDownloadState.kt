/*
 * The states a download can be in, as shown on the details screen.
 */
package com.cyvimex.chirp.ui.audiobook

enum class DetailsDownloadState {
    NOT_DOWNLOADED,
    PENDING,
    STAGED,
    DOWNLOADING,
    DOWNLOADED,
    STALE,
    FAILED,
}
