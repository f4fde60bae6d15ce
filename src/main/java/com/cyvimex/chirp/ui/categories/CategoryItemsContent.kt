/*
 * Draws one row of a lazy category list by passing the featured category at the given index to
 * CategoryItem.
 */
package com.cyvimex.chirp.ui.categories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.peldera.AndroidCategoriesQuery

@Suppress("unused")
internal class CategoryItemsContent(
    private val items: List<AndroidCategoriesQuery.FeaturedCategory>,
    private val checkedCategoryIds: List<String>,
) : @Composable LazyItemScope.(index: Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item = items.get(index)
        // The checked-id list must really be mutable at runtime, or this cast throws
        // ClassCastException.
        CategoryItem(item, checkedCategoryIds as MutableList<String>)
    }
}
