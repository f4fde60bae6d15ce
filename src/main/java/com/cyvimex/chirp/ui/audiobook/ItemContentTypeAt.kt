package com.cyvimex.chirp.ui.audiobook

/**
 * Returns a content type for the item at [index] by invoking [contentType] with the item at that index.
 */
class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException, so items must match the list size.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
