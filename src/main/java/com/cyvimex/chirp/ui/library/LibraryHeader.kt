/*
 * Lays out the library screen's top row, with a title on the left and two icon buttons pushed to
 * the right, all aligned to the bottom. The title's text layout callback writes a remembered pixel
 * offset, which is converted to dp and used both as the title's top baseline padding and as the
 * buttons' bottom padding. This keeps the buttons in a fixed relation to the title's last
 * baseline. Button clicks go straight to the caller's navigation lambdas, and the filter icon's
 * tint shows whether filters are active.
 */
package com.cyvimex.chirp.ui.library

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.paddingFromBaseline
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.theme.Typography
import kotlin.math.max

/**
 * A header row for the library collection UI.
 *
 * @param navigateToSearch Called when the search button is clicked.
 * @param navigateToSortFilter Called when the sort and filter button is clicked.
 * @param hasFiltersActive Whether any sort/filters are currently active.
 */
@Composable
fun LibraryHeader(
    navigateToSearch: () -> Unit,
    navigateToSortFilter: () -> Unit,
    hasFiltersActive: Boolean,
) {
    Row(
        modifier =
            Modifier
                .padding(top = 0.dp, bottom = 15.dp, start = 15.dp, end = 15.dp)
                .fillMaxWidth(),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        /**
         * Calculate the maximum baseline of the text to ensure that the max
         * baseline is used for the position of the sort and filter buttons.
         */
        var maxBaseline by remember { mutableFloatStateOf(0f) }
        // Density is needed because the offset is measured in pixels inside onTextLayout, while
        // padding takes Dp.
        val density = LocalDensity.current
        // Because the row aligns its children at Bottom, this padding lifts the buttons' bottom
        // edge above the row's bottom edge by the stored offset.
        val buttonsBottomPadding = with(density) { maxBaseline.toDp() }
        // The Int 25 is read as pixels and converted to dp, which matches the 25 px subtracted in
        // the layout callback below.
        val titleTop = with(density) { maxBaseline.toDp() + 25.toDp() }

        // The offset is the space below the last baseline minus 25 px. For example, a height of
        // 120 px with lastBaseline 90 gives 5 px. The max against the current value, which starts
        // at 0, means the offset never goes negative and never shrinks on later layouts. Writing
        // this state triggers a recomposition, and the new paddings are applied then.
        Text(
            text = stringResource(com.cyvimex.chirp.R.string.library_title),
            style = Typography.h1,
            onTextLayout = { textLayoutResult ->
                maxBaseline =
                    max(
                        maxBaseline,
                        textLayoutResult.size.height -
                            textLayoutResult.lastBaseline -
                            25,
                    )
            },
            modifier = Modifier.paddingFromBaseline(top = titleTop),
        )

        val buttonModifier =
            Modifier
                .padding(bottom = buttonsBottomPadding, start = 0.dp, end = 0.dp, top = 0.dp)

        LibraryHeaderButtons(
            modifier = buttonModifier,
            hasFiltersActive = hasFiltersActive,
            navigateToSearch = navigateToSearch,
            navigateToSortFilter = navigateToSortFilter,
        )
    }
}

/**
 * The buttons for the library collection UI.
 *
 * @param hasFiltersActive Whether any sort/filters are currently active.
 * @param navigateToSearch Called when the search button is clicked.
 * @param navigateToSortFilter Called when the sort and filter button is clicked.
 */
@Composable
fun LibraryHeaderButtons(
    hasFiltersActive: Boolean,
    navigateToSearch: () -> Unit,
    navigateToSortFilter: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the filter button uses this tint, so it turns Pink100 while any filter is active. The
    // search icon always uses the current content color.
    val iconTint =
        if (hasFiltersActive) {
            com.cyvimex.chirp.ui.theme.Pink100
        } else {
            LocalContentColor.current
        }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Each button has a 30dp size and holds a 36dp icon.
        IconButton(
            onClick = navigateToSearch,
            modifier = Modifier.size(30.dp),
        ) {
            Icon(
                painter = painterResource(com.cyvimex.chirp.R.drawable.ic_baseline_search_24),
                contentDescription =
                    stringResource(
                        com.cyvimex.chirp.R.string.library_header_search_button_label,
                    ),
                tint = LocalContentColor.current,
                modifier = Modifier.size(36.dp),
            )
        }

        IconButton(
            onClick = navigateToSortFilter,
            modifier = Modifier.size(30.dp),
        ) {
            Icon(
                painter = painterResource(com.cyvimex.chirp.R.drawable.ic_baseline_filter_alt_24),
                contentDescription =
                    stringResource(
                        com.cyvimex.chirp.R.string.library_header_filter_button_label,
                    ),
                tint = iconTint,
                modifier = Modifier.size(36.dp),
            )
        }
    }
}

/**
 * Renders the header inside the theme's preview surface with no-op callbacks and filters inactive.
 */
@Preview
@Composable
fun LibraryHeaderPreview() {
    ChirpThemePreviewSurface {
        LibraryHeader(
            navigateToSearch = {},
            navigateToSortFilter = {},
            hasFiltersActive = false,
        )
    }
}
