/*
 * Holds the property keys attached to tracking events; they are used exactly as written, and their
 * casing differs from key to key.
 */
package com.cyvimex.chirp.tracking

object Properties {
    const val SCREEN = "screen"
    const val TARGET_URL = "target_url"
    const val AUDIOBOOK_ID = "Audiobook id"
    const val BOOK_OFFSET = "bookOffset"
    const val VERTICAL_POSITION = "vertical_position"
}
