/*
 * Shows one tab per BookProgressFilter entry in declaration order, so tab indexes match
 * BookProgressFilter.entries by position.
 */
package com.cyvimex.chirp.ui.library

import androidx.compose.runtime.Composable
import com.cyvimex.chirp.ui.components.ChirpTabRow

@Composable
fun LibraryTabRow(selectedTabIndex: Int, onChangeTab: (Int) -> Unit) {
    val filterOptions = BookProgressFilter.entries.map { bookProgressFilter ->
        bookProgressFilter.tabName
    }

    ChirpTabRow(filterOptions, selectedTabIndex, onChangeTab)
}
