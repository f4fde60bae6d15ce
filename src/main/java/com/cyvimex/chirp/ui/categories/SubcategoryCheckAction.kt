/*
 * A zero-argument callback that passes its captured subcategory and id list to onCheckSubcategory,
 * so it can serve as a checkbox click handler.
 */
package com.cyvimex.chirp.ui.categories

import com.peldera.AndroidCategoriesQuery

@Suppress("unused")
internal class SubcategoryCheckAction(
    private val subcategory: AndroidCategoriesQuery.FeaturedSubcategory,
    private val categoryIdList: MutableList<String>,
) : () -> Unit {
    override fun invoke() {
        onCheckSubcategory(subcategory, categoryIdList)
    }
}
