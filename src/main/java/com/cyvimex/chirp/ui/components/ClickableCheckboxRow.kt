/*
 * Draws a labelled checkbox as one full-width tappable row. The caller owns the checked state: it
 * passes isSelected in and gets taps back through onCheck, so it must flip the value itself and
 * recompose. The row picks a spoken action phrase from the current state and joins it with the
 * label. It also sets a test tag built from the label.
 */
package com.cyvimex.chirp.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.theme.Blue100
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.theme.Typography
import com.cyvimex.chirp.ui.utils.DayNightPreviews

@Composable
fun ClickableCheckboxRow(
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    label: String,
    onCheck: () -> Unit,
    textStyle: TextStyle = Typography.body1,
) {
    val deselectDescription =
        stringResource(id = R.string.checkbox_deselect_click_description)
    val selectDescription =
        stringResource(id = R.string.checkbox_select_click_description)
    // The phrase names what a tap would do next, so a selected row announces the deselect text.
    val description = if (isSelected) deselectDescription else selectDescription
    Row(
        modifier = modifier
            .toggleable(
                value = isSelected,
                role = Role.Checkbox,
                onValueChange = { onCheck() }
            )
            .height(50.dp)
            .semantics(mergeDescendants = false) {
                // For example, an unselected row labelled "Email" reads the select phrase followed
                // by " Email".
                contentDescription = "$description $label"
                // The tag comes only from the label, so two rows with the same label get the same
                // tag.
                testTag = "$label checkbox"
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = isSelected,
            onCheckedChange = null,
            modifier = Modifier.padding(15.dp),
            colors = CheckboxDefaults.colors(
                checkedColor = Blue100
            )
        )

        Text(text = label, style = textStyle)
    }
}

@DayNightPreviews
@Composable
fun ClickableCheckboxRowPreview() {
    ChirpThemePreviewSurface {
        ClickableCheckboxRow(isSelected = true, label = "test", onCheck = {})
    }
}
