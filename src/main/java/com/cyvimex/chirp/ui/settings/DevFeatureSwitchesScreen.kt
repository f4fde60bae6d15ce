/*
 * Shows a developer screen listing remote feature switches, each with an icon marking it on or
 * off. The first overload gets its view model from Hilt and collects the switch flow as Compose
 * state. It then hands the current list to the second, stateless overload, which draws a header
 * with a back arrow and a scrolling column of rows. The preview calls the stateless overload with
 * fixed data, so no view model is needed.
 */
package com.cyvimex.chirp.ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.ChevronLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cyvimex.chirp.peldera.RemoteFeatureSwitch
import com.cyvimex.chirp.ui.theme.DevTheme
import com.cyvimex.chirp.ui.theme.Typography

/**
 * This overload recomposes each time the flow from watchAllFeatureSwitches emits a new list.
 */
@Composable
fun DevFeatureSwitchesScreen(
    navigateBack: () -> Unit,
    model: DevFeatureSwitchesScreenViewModel = hiltViewModel(),
) {
    // Because the initial value is an empty list, only the header shows until the flow first
    // emits.
    val switches = model.watchAllFeatureSwitches().collectAsState(initial = listOf()).value
    DevFeatureSwitchesScreen(switches, navigateBack)
}

/**
 * This overload takes the list directly, so the preview and tests can supply switches without a
 * view model.
 */
@Composable
fun DevFeatureSwitchesScreen(switches: List<RemoteFeatureSwitch>, navigateBack: () -> Unit) {
    DevTheme {
        // The status-bar insets padding keeps the header from drawing under the status bar, and
        // the test tag lets UI tests find the screen by that string.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.statusBars)
                .semantics { testTag = "Remote Feature Switches" },
        ) {
            Column() {
                Column(modifier = Modifier.padding(bottom = 15.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Tapping the chevron calls navigateBack, which is the only navigation
                        // this screen offers.
                        Icon(
                            Icons.Outlined.ChevronLeft,
                            null,
                            modifier = Modifier
                                .padding(top = 15.dp, start = 15.dp)
                                .size(40.dp)
                                .clickable { navigateBack() }
                        )
                        Text(
                            "Remote Feature Switches",
                            style = Typography.h1,
                            modifier = Modifier
                                .padding(15.dp)
                                .fillMaxWidth()
                        )
                    }
                    Divider(thickness = 3.dp)
                }
                // Every row is built eagerly inside a scrolling column, and the remembered scroll
                // state keeps the position across recompositions.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                ) {
                    // Each switch becomes one SettingsItem with an empty click handler, its name
                    // and a trailing status icon; the list returned by map is not used.
                    switches.map { rfs ->
                        SettingsItem({}, rfs.name, null, { FeatureSwitchStatusIcon(rfs.enabled) })
                    }
                }
            }
        }
    }
}

@Composable
fun FeatureSwitchStatusIcon(enabled: Boolean) {
    if (enabled) {
        Icon(Icons.Filled.CheckCircle, "enabled")
    } else {
        Icon(Icons.Filled.Cancel, "disabled")
    }
}

/**
 * The preview shows three switches, one enabled and two disabled, with an empty back action.
 */
@Preview
@Composable
fun DevFeatureSwitchesScreenPreview() {
    val switches = listOf(
        RemoteFeatureSwitch("enable_feature_one", true),
        RemoteFeatureSwitch("enable_feature_two", false),
        RemoteFeatureSwitch("disable_something_else", false)
    )
    DevFeatureSwitchesScreen(switches) {}
}
