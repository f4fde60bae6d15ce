package com.cyvimex.chirp.ui.audiobook

/**
 * A key function that returns null for every item, whatever the item is.
 */
class NoItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
