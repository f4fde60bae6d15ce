/*
 * Choices for a finished book, each paired with a fixed integer value.
 */
package com.cyvimex.chirp.ui.settings

enum class LegacyBookFinishedSetting(val value: Int) {
    NONE(0),
    REMOVE_DOWNLOAD(1),
    ARCHIVE(2),
}
