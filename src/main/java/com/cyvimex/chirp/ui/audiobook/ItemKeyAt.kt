package com.cyvimex.chirp.ui.audiobook

/**
 * Returns the key for the item at [index] by invoking [key] with the item at that index.
 */
class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException, so items must match the list size.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
