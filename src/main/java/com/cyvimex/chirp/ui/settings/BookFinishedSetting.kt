/*
 * Options for what to do when a book finishes, each stored as an integer.
 */
package com.cyvimex.chirp.ui.settings

enum class BookFinishedSetting(val value: Int) {
    NONE(0),
    REMOVE_DOWNLOAD(1),
    ARCHIVE(2),
    ;

    companion object {
        fun fromInt(value: Int) = BookFinishedSetting.values().firstOrNull { it.value == value }
    }
}
