package com.cyvimex.chirp.ui.library

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.cyvimex.chirp.R

/**
 * Object that holds default content lambdas for composables defined in LibraryHeader.kt.
 */
object `ComposableSingletons$LibraryHeaderKt` {

    /**
     * Search icon at 36dp. Its contentDescription comes from a string resource, so screen readers
     * announce a localized label.
     */
    internal val `lambda$_791996560`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = stringResource(R.string.library_header_search_button_label),
            modifier = Modifier.size(36.dp)
        )
    }

    /**
     * Header preview with no-op click handlers and hasActiveFilters false, so it shows the header
     * with no filters applied.
     */
    internal val `lambda$933877889`: @Composable () -> Unit = {

        // Defines a default empty lambda for when the search button is clicked
        val onSearchClick: () -> Unit = {}

        // Defines a default empty lambda for when the sort/filter button is clicked
        val onSortFilterButtonClick: () -> Unit = {}

        LibraryHeader(
            navigateToSearch = onSearchClick,
            navigateToSortFilter = onSortFilterButtonClick,
            hasFiltersActive = false
        )
    }
}
