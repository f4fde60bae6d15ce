/*
 * Maps a list index to a key by applying key to the item at that index.
 */
package com.cyvimex.chirp.ui.categories

@Suppress("unused")
internal class CategoryItemsKeyLookup(
    private val key: (item: Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(items.get(index))
    }
}
