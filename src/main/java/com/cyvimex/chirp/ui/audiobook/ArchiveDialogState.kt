/*
 * Lists the two states, ARCHIVE and ERROR, an archive dialog can take.
 */
package com.cyvimex.chirp.ui.audiobook

enum class ArchiveDialogState {
    ARCHIVE,
    ERROR,
}
