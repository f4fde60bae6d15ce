/*
 * Draws a horizontally scrollable row of tabs from a list of labels, with a thick Yellow100
 * underline under the selected tab and no divider. The caller owns the selection: the row only
 * reports taps through onChangeTab and moves the indicator when the caller passes a new
 * selectedTabIndex. Plain string labels are upper-cased, while annotated labels keep their spans.
 */
package com.cyvimex.chirp.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.cyvimex.chirp.ui.theme.Typography
import com.cyvimex.chirp.ui.theme.Yellow100

/**
 * selectedTabIndex must lie within tabLabels.indices, because the indicator uses it to index
 * tabPositions.
 */
@Composable
fun ChirpTabRow(
    // each label may be a String or an AnnotatedString
    tabLabels: List<CharSequence>,
    selectedTabIndex: Int,
    onChangeTab: (index: Int) -> Unit
) {
    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = Color.Transparent,
        edgePadding = 0.dp,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                color = Yellow100,
                modifier = Modifier
                    .tabIndicatorOffset(tabPositions[selectedTabIndex])
                    // make thicker line
                    .height(4.dp)
            )
        },
        // no divider below the tabs
        divider = { }) {
        for (index in tabLabels.indices) {
            val tabLabel = tabLabels[index]
            // Each tab is 64.dp tall, and both colour states use onSurface, so only the indicator
            // marks the selection.
            Tab(
                // make selected if index is correct
                selected = selectedTabIndex == index,
                onClick = { onChangeTab(index) },
                modifier = Modifier.height(64.dp),
                content = {
                    // If a string, show it uppercased
                    if (tabLabel is String) {
                        Text(
                            text = tabLabel.uppercase(),
                            style = Typography.h2
                        )
                    }
                    // If an AnnotatedString, keep its own styling
                    else if (tabLabel is AnnotatedString) {
                        // A label of any other CharSequence type matches neither branch, so its
                        // tab shows no text.
                        Text(
                            text = tabLabel,
                            style = Typography.h2
                        )
                    }
                },
                selectedContentColor = MaterialTheme.colors.onSurface,
                unselectedContentColor = MaterialTheme.colors.onSurface
            )
        }
    }
}
