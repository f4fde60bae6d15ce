/*
 * Shows a settings screen where the user picks a theme mode. The first overload reads the current
 * mode from the view model's flow and passes each selection to updateThemeMode. The second
 * overload takes plain values and a callback, so it runs without a view model. It draws a header,
 * one ThemeModeToggle row per ThemeModeOption entry and an explanation text.
 */
package com.cyvimex.chirp.ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.theme.Green100

@Composable
fun DarkModeSettingScreen(
    navigateBackCallback: () -> Unit,
    model: DarkModeViewModel = hiltViewModel()
) {
    // SYSTEM is shown until the flow emits its first value, so the screen never renders without a
    // selection.
    val themeMode: ThemeModeOption by model.themeMode.collectAsState(initial = ThemeModeOption.SYSTEM)
    DarkModeSettingScreen(
        selectedThemeMode = themeMode,
        setThemeMode = { themeModeOption ->
            model.updateThemeMode(themeModeOption)
        },
        navigateBackCallback
    )
}

@Composable
fun DarkModeSettingScreen(
    selectedThemeMode: ThemeModeOption,
    setThemeMode: (ThemeModeOption) -> Unit,
    navigateBackCallback: () -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.statusBars)
            .semantics { testTag = "Dark Mode Setting Screen" }
    ) {
        Column {
            SettingsDetailScreenHeader(
                title = stringResource(R.string.dark_mode_header),
                navigateBack = navigateBackCallback,
            )
            // Only the options and the explanation scroll; the header above stays fixed.
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // Rows follow the enum's declaration order. The selection is a single entry and
                // entries are distinct, so exactly one row is marked active.
                for (option in ThemeModeOption.entries) {
                    ThemeModeToggle(
                        onClick = {
                            setThemeMode(option)
                        },
                        isActive = selectedThemeMode == option,
                        displayName = option.displayName
                    )
                }
                Text(
                    stringResource(R.string.dark_mode_system_explanation),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp)
                )
            }
        }
    }
}

@Composable
fun ThemeModeToggle(
    onClick: () -> Unit,
    isActive: Boolean,
    displayName: String
) {
    // When the row is active, the selected-state label is appended to the click label. That label
    // is how accessibility services learn the state, because the check icon has no content
    // description.
    var onClickLabel: String = stringResource(R.string.on_click_label_select)
    if (isActive) {
        onClickLabel += stringResource(R.string.currently_selected_label)
    }
    Column {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .clickable(
                    onClickLabel = onClickLabel,
                    onClick = onClick
                )
                .fillMaxWidth()
                .height(50.dp)
        ) {
            // The text takes weight 4 and the icon or spacer takes weight 1, so the text gets four
            // fifths of the row width.
            Text(
                text = displayName,
                modifier = Modifier
                    .weight(4f)
                    .padding(start = 20.dp),
                fontWeight = FontWeight.SemiBold,
                fontSize = 16.sp
            )
            if (isActive) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_baseline_check_24),
                    contentDescription = null,
                    modifier = Modifier.weight(1f),
                    tint = Green100
                )
            } else {
                // An inactive row gets a spacer of the same weight, so the name keeps its width
                // whether or not the row is checked.
                Spacer(modifier = Modifier.weight(1f))
            }
        }
        // Every row, the last one included, is followed by a divider.
        Divider()
    }
}
