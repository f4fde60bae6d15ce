/*
 * Maps a list index to a content type by applying contentType to the item at that index.
 */
package com.cyvimex.chirp.ui.categories

@Suppress("unused")
internal class CategoryItemsContentTypeLookup(
    private val contentType: (item: Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items.get(index))
    }
}
