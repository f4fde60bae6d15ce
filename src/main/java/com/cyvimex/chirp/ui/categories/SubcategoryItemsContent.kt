/*
 * Draws one indented subcategory row of a lazy list. The subcategory at the given index is drawn
 * below a divider as a checkbox row. That checkbox is ticked when the subcategory's id is in
 * categoryIdList, and a click runs a SubcategoryCheckAction that shares the same list.
 */
package com.cyvimex.chirp.ui.categories

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.cyvimex.chirp.ui.components.ClickableCheckboxRow
import com.peldera.AndroidCategoriesQuery

@Suppress("unused")
internal class SubcategoryItemsContent(
    private val items: List<AndroidCategoriesQuery.FeaturedSubcategory>,
    private val categoryIdList: List<String>,
) : @Composable LazyItemScope.(index: Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val subcategory = items.get(index)
        // Every row, including the first, starts with a divider.
        Divider()
        ClickableCheckboxRow(
            modifier = Modifier
                .padding(start = 30.dp)
                .fillMaxWidth(),
            isSelected = categoryIdList.contains(subcategory.id),
            label = subcategory.displayName,
            onCheck = remember(subcategory, categoryIdList) {
                // The action is remembered per subcategory and list, so it is rebuilt only when
                // either one changes; the list must be mutable at runtime or this cast fails.
                SubcategoryCheckAction(subcategory, categoryIdList as MutableList<String>)
            },
        )
    }
}
