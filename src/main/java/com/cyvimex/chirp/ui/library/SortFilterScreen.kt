/*
 * Renders a screen for choosing the library's sort order and filter. The first overload collects
 * the view model's sort and filter flows. It passes them, along with selection callbacks, to the
 * stateless overload. That overload draws a fixed header with a back button and a scrolling list
 * with one row per enum entry. Each row is a SortFilterItem, which marks the active choice and
 * builds the row's accessibility click label. Picking a row calls the matching update method on
 * the view model and passes the navigation callback along. The back button calls that callback
 * directly.
 */
package com.cyvimex.chirp.ui.library

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.theme.Blue100
import com.cyvimex.chirp.ui.theme.oswaldFontFamily
import com.cyvimex.chirp.ui.theme.Typography
import com.cyvimex.chirp.ui.theme.Yellow100

@Composable
fun SortFilterScreen(navigateToLibraryScreen: () -> Unit, viewModel: SortFilterViewModel = hiltViewModel()) {
    // The initial values apply only until each flow first emits, so for that moment DEFAULT and
    // ALL are shown as active, whatever the stored choice is.
    val currentSortOption = viewModel.sortOption.collectAsState(initial = LibrarySortOption.DEFAULT)
    val currentFilterOption = viewModel.filterOption.collectAsState(initial = LibraryFilterOption.ALL)

    SortFilterScreen(
        selectSortOption = { sortOption -> viewModel.updateSortOption(sortOption, navigateToLibraryScreen) },
        selectFilterOption = { filterOption -> viewModel.updateFilterOption(filterOption, navigateToLibraryScreen) },
        startingSortOption = currentSortOption.value,
        startingFilterOption = currentFilterOption.value,
        navigateToLibraryScreen = navigateToLibraryScreen
    )
}

/**
 * This overload holds no state of its own, so the checked rows change only when the caller passes
 * new starting options, for example after the view model's flows emit again.
 */
@Composable
fun SortFilterScreen(
    selectSortOption: (LibrarySortOption) -> Unit,
    selectFilterOption: (LibraryFilterOption) -> Unit,
    startingSortOption: LibrarySortOption,
    startingFilterOption: LibraryFilterOption,
    navigateToLibraryScreen: () -> Unit
) {
    // Rows follow the declaration order of the enum entries, so adding a constant adds a row here
    // with no layout change.
    val sortOptions = LibrarySortOption.entries.toTypedArray()
    val filterOptions = LibraryFilterOption.entries.toTypedArray()
    // The status bar inset keeps the header from being drawn under the status bar, and the test
    // tag lets UI tests find this screen.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.statusBars)
            .semantics { testTag = "Sort and Filter Screen" }
    ) {
        // Only the second inner column scrolls, so the back button and title stay fixed while the
        // option lists move.
        Column {
            Column(
                modifier = Modifier.padding(bottom = 15.dp)
            ) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .padding(bottom = 15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(onClick = navigateToLibraryScreen) {
                        Icon(
                            painter = painterResource(R.drawable.ic_baseline_arrow_back_24),
                            contentDescription = "Back to Library Screen",
                        )
                    }
                    Text(
                        text = stringResource(R.string.sort_filter_screen_title),
                        style = Typography.h1
                    )
                }
                Divider(color = Yellow100, thickness = 3.dp)
            }
            // The remembered scroll state keeps the scroll position across recompositions, for
            // example when a new selection changes which row is highlighted.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState())
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 15.dp, bottom = 5.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.sort_filter_menu_sort_by).uppercase(),
                        fontFamily = oswaldFontFamily,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 20.sp
                    )
                }
                // Rows are marked active by equality with the starting option, so exactly one sort
                // row shows the check mark.
                sortOptions.forEach { option ->
                    SortFilterItem(
                        onClick = { selectSortOption(option) },
                        isActive = option == startingSortOption,
                        displayName = option.displayName,
                        accessibilityLabel = stringResource(R.string.sort_filter_menu_sort_by)
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 15.dp, bottom = 5.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.sort_filter_menu_show).uppercase(),
                        fontFamily = oswaldFontFamily,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 20.sp
                    )
                }
                // The filter rows use the filter_by string as their accessibility label, while the
                // heading above them shows the sort_filter_menu_show string.
                filterOptions.forEach { option ->
                    SortFilterItem(
                        onClick = { selectFilterOption(option) },
                        isActive = option == startingFilterOption,
                        displayName = option.displayName,
                        accessibilityLabel = stringResource(R.string.sort_filter_menu_filter_by)
                    )
                }
            }
        }
    }
}

/**
 * Draws one full-width, 50dp-high clickable row with a divider underneath; its color and trailing
 * check mark both depend on isActive.
 */
@Composable
fun SortFilterItem(onClick: () -> Unit, isActive: Boolean, displayName: String, accessibilityLabel: String) {
    val textColor = if (isActive) Blue100 else MaterialTheme.colors.onSurface
    // For label L and display name N, the label is "L N." and, when the row is active, the
    // currently-selected string is appended directly after the period with no space between them.
    val clickLabel = "$accessibilityLabel $displayName." + if (isActive) stringResource(R.string.currently_selected_label) else ""
    Column {
        Row(
            modifier = Modifier
                .clickable(
                    onClickLabel = clickLabel,
                    onClick = onClick
                )
                .fillMaxWidth()
                .height(50.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weights split the row 1:4:1, so on a 300dp-wide row the text gets 200dp and each
            // side slot gets 50dp, which keeps the text centered.
            Spacer(Modifier.weight(1f))
            Text(
                text = displayName,
                modifier = Modifier.weight(4f),
                color = textColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            if (isActive) {
                // Its content description is null because the selected state is already announced
                // through the row's click label.
                Icon(
                    painter = painterResource(R.drawable.ic_baseline_check_24),
                    contentDescription = null,
                    modifier = Modifier.weight(1f),
                    tint = Blue100
                )
            } else {
                // This spacer fills the slot the check icon would take, so inactive text sits in
                // the same place as active text.
                Spacer(Modifier.weight(1f))
            }
        }
        // The divider sits outside the clickable row, so it is not part of the touch target.
        Divider()
    }
}
