/*
 * Builds the push-notification preferences screen, where each subscription can be turned on or off
 * and the changes saved. The stateful overload starts a fetch and collects the view model's flows
 * as Compose state. It passes plain values and callbacks to the stateless overload. That overload
 * shows one of three bodies: a loading spinner, a load error with a retry button, or a scrollable
 * list of toggles with a save button. The only state kept in the UI is a saveable flag, set on the
 * first toggle, that enables saving; the previews render each state with fixed data.
 */
package com.cyvimex.chirp.ui.settings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cyvimex.chirp.R
import com.cyvimex.chirp.push.PushSubscribable
import com.cyvimex.chirp.ui.components.PrimaryButton
import com.cyvimex.chirp.ui.components.ProgressButton
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.utils.DayNightPreviews

/**
 * Stateful entry point that wires the view model to the stateless overload below; the view model
 * comes from Hilt unless a caller passes one in.
 */
@Composable
fun PushPreferencesScreen(
    viewModel: PushPreferencesViewModel = hiltViewModel<PushPreferencesViewModel>(),
    navigateBack: () -> Unit,
) {
    // The key is a constant, so the fetch runs once each time this composable enters composition
    // and not on recomposition; it runs again if the screen leaves and re-enters composition.
    LaunchedEffect(true) {
        viewModel.fetchCurrentSubscriptions()
    }

    // Kept through configuration changes by saved instance state. Nothing here sets it back to
    // false, so toggling an item twice still leaves Save enabled.
    var hasBeenModified by rememberSaveable {
        mutableStateOf(false)
    }
    // The flow is remembered so the same instance is collected across recompositions; the list is
    // empty until the first emission arrives.
    val pushSubscribables: List<PushSubscribable> by remember { viewModel.currentSubscriptions }.collectAsState(
        emptyList(),
    )
    // Both error flows start as false until they emit, so neither error shows before the view
    // model reports one.
    val errorLoadingPreferences by remember { viewModel.errorLoadingPreferences }.collectAsState(false)
    val errorSavingPreferences by remember { viewModel.errorSavingPreferences }.collectAsState(false)
    // These two are collected without an initial value, which the compiler accepts only for a
    // StateFlow, so their current value is read straight away.
    val isLoading by viewModel.isLoading.collectAsState()
    val isSaving by viewModel.isSaving.collectAsState()
    // Read once and saved. A later change to the view model's value does not reach this screen
    // until the saved state is discarded.
    val screenReaderEnabled = rememberSaveable { viewModel.screenReaderEnabled }
    // Captured during composition because the save callback runs outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    // The toggle callback sets the modified flag before forwarding to the view model, so Save
    // becomes enabled on the first toggle even if the view model's save is never called.
    PushPreferencesScreen(
        navigateBack = navigateBack,
        pushSubscribables = pushSubscribables,
        onSettingToggle = {
            hasBeenModified = true
            viewModel.toggleSubscribable(it)
        },
        onSave = { viewModel.saveSubscribables(context) },
        retryLoading = { viewModel.fetchCurrentSubscriptions() },
        isLoading = isLoading,
        isSaving = isSaving,
        screenReaderEnabled = screenReaderEnabled,
        errorLoadingPreferences = errorLoadingPreferences,
        errorSavingPreferences = errorSavingPreferences,
        hasBeenModified = hasBeenModified,
    )
}

/**
 * Stateless overload: every value and callback is a parameter, so the previews can render any
 * state directly.
 */
@Composable
fun PushPreferencesScreen(
    navigateBack: () -> Unit,
    pushSubscribables: List<PushSubscribable>,
    onSettingToggle: (PushSubscribable) -> Unit,
    onSave: () -> Unit,
    retryLoading: () -> Unit,
    isLoading: Boolean,
    isSaving: Boolean,
    screenReaderEnabled: Boolean,
    errorLoadingPreferences: Boolean,
    errorSavingPreferences: Boolean,
    hasBeenModified: Boolean,
) {
    // Status-bar insets are applied here so the header starts below the status bar.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.statusBars),
    ) {
        Column {
            SettingsDetailScreenHeader(
                title = stringResource(id = R.string.push_notifications_screen_title),
                navigateBack = navigateBack,
            )
            // The order of checks decides what shows. Loading wins over an error, so isLoading =
            // true with errorLoadingPreferences = true still shows the spinner; the toggle list
            // appears only when both are false.
            if (isLoading) {
                LoadingPreferences()
            } else if (errorLoadingPreferences) {
                ErrorLoadingScreen(retryLoading)
            } else {
                // Scrollable because the toggles, the button and the explanation can be taller
                // than the screen.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState()),
                ) {
                    // With a screen reader on, the explanation comes before the toggles so it is
                    // read first. Otherwise a different text sits below the save button (see the
                    // matching check further down).
                    if (screenReaderEnabled) {
                        Text(
                            stringResource(id = R.string.push_preferences_detailed_explanation_talkback),
                            modifier = Modifier.padding(
                                horizontal = SettingsConstants.SettingsScreenOuterPadding,
                                vertical = 12.dp,
                            ),
                            color = LocalContentColor.current.copy(alpha = ContentAlpha.medium),
                            style = MaterialTheme.typography.body2,
                        )
                    }
                    // map is used only to emit one toggle row per item, and its result is
                    // discarded. The row's checked state comes from the item's isSubscribed, so
                    // the switch changes only when the view model emits an updated list.
                    pushSubscribables.map {
                        // The new checked value passed to onChange is ignored; the whole item goes
                        // to onSettingToggle, and the view model decides the new state.
                        SettingsToggleItem(
                            checked = it.isSubscribed,
                            onChange = { _ ->
                                onSettingToggle(it)
                            },
                            text = it.displayName,
                            hasDivider = false,
                        )
                    }
                    Column(
                        modifier = Modifier.padding(
                            horizontal = SettingsConstants.SettingsScreenOuterPadding,
                            vertical = 20.dp,
                        ),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // Animates the saving-error message in and out, and takes no space while
                        // hidden.
                        AnimatedVisibility(visible = errorSavingPreferences) {
                            Text(
                                text = stringResource(R.string.push_preferences_screen_saving_error),
                                color = MaterialTheme.colors.error,
                            )
                        }
                        // Enabled only when not saving and something was toggled. For example,
                        // before any toggle hasBeenModified = false keeps it disabled; while
                        // saving, it is disabled and shows progress, which blocks a second save.
                        ProgressButton(
                            onClick = onSave,
                            inProgress = isSaving,
                            enabled = !isSaving && hasBeenModified,
                            label = stringResource(R.string.push_notifications_save_screen_button),
                        )
                        // The counterpart of the screen-reader check above, so the explanation
                        // appears exactly once in either mode.
                        if (!screenReaderEnabled) {
                            Text(
                                stringResource(R.string.push_preferences_detailed_explanation),
                                color = LocalContentColor.current.copy(alpha = ContentAlpha.medium),
                                style = MaterialTheme.typography.body2,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Loading body: a 60dp spinner and a caption, both centred horizontally near the top.
 */
@Composable
fun LoadingPreferences() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 30.dp),
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(60.dp)
                .align(Alignment.CenterHorizontally),
        )
        Text(
            text = stringResource(R.string.push_preferences_screen_loading_text),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = 10.dp),
            fontSize = 20.sp,
        )
    }
}

/**
 * Load-error body: an icon, a message and a retry button spaced 20dp apart; the button only calls
 * the retry callback, and the loading check above takes over again once loading starts.
 */
@Composable
fun ErrorLoadingScreen(retryLoading: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(30.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // contentDescription is null because the message below carries the meaning, so screen
        // readers skip the icon.
        Icon(
            imageVector = Icons.Filled.CloudOff,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(80.dp),
        )
        Text(
            text = stringResource(R.string.push_preferences_screen_loading_error),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            fontSize = 16.sp,
        )
        PrimaryButton(onClick = retryLoading) {
            Text(stringResource(id = R.string.common_try_again))
        }
    }
}

/**
 * Default content state with a four-item list; hasBeenModified = true so the preview shows the
 * save button enabled.
 */
@DayNightPreviews
@Composable
fun PushPreferencesScreenPreview() {
    // displayOrder matches list position here. This screen draws items in list order and does not
    // sort by that field.
    val list = listOf(
        PushSubscribable(
            id = "1",
            internalName = "pref_onboarding",
            displayName = "Help getting started with the Chirp app",
            isSubscribed = false,
            displayOrder = 1,
        ),
        PushSubscribable(
            id = "2",
            internalName = "pref_listen_reminders",
            displayName = "Reminders to listen to your audiobooks",
            isSubscribed = true,
            displayOrder = 2,
        ),
        PushSubscribable(
            id = "3",
            internalName = "pref_review_reminders",
            displayName = "Reminders to review finished audiobooks",
            isSubscribed = false,
            displayOrder = 3,
        ),
        PushSubscribable(
            id = "4",
            internalName = "pref_updates",
            displayName = "Educational messages and product updates",
            isSubscribed = false,
            displayOrder = 4,
        ),
    )
    ChirpThemePreviewSurface {
        PushPreferencesScreen(
            navigateBack = {},
            pushSubscribables = list,
            onSettingToggle = {},
            onSave = {},
            retryLoading = {},
            isLoading = false,
            isSaving = false,
            screenReaderEnabled = false,
            errorLoadingPreferences = false,
            errorSavingPreferences = false,
            hasBeenModified = true,
        )
    }
}

/**
 * Loading state; the list is empty because the spinner replaces the content.
 */
@DayNightPreviews
@Composable
fun PushPreferencesScreenPreview_Loading() {
    ChirpThemePreviewSurface {
        PushPreferencesScreen(
            navigateBack = {},
            pushSubscribables = emptyList(),
            onSettingToggle = {},
            onSave = {},
            retryLoading = {},
            isLoading = true,
            isSaving = false,
            screenReaderEnabled = false,
            errorLoadingPreferences = false,
            errorSavingPreferences = false,
            hasBeenModified = false,
        )
    }
}

/**
 * Saving state, with the same list; the button shows progress and is disabled even though
 * hasBeenModified is true.
 */
@DayNightPreviews
@Composable
fun PushPreferencesScreenPreview_Saving() {
    val list = listOf(
        PushSubscribable(
            id = "1",
            internalName = "pref_onboarding",
            displayName = "Help getting started with the Chirp app",
            isSubscribed = false,
            displayOrder = 1,
        ),
        PushSubscribable(
            id = "2",
            internalName = "pref_listen_reminders",
            displayName = "Reminders to listen to your audiobooks",
            isSubscribed = true,
            displayOrder = 2,
        ),
        PushSubscribable(
            id = "3",
            internalName = "pref_review_reminders",
            displayName = "Reminders to review finished audiobooks",
            isSubscribed = false,
            displayOrder = 3,
        ),
        PushSubscribable(
            id = "4",
            internalName = "pref_updates",
            displayName = "Educational messages and product updates",
            isSubscribed = false,
            displayOrder = 4,
        ),
    )
    ChirpThemePreviewSurface {
        PushPreferencesScreen(
            navigateBack = {},
            pushSubscribables = list,
            onSettingToggle = {},
            onSave = {},
            retryLoading = {},
            isLoading = false,
            isSaving = true,
            screenReaderEnabled = false,
            errorLoadingPreferences = false,
            errorSavingPreferences = false,
            hasBeenModified = true,
        )
    }
}

/**
 * Load-error state; the empty list is never drawn because the error body replaces the content.
 */
@DayNightPreviews
@Composable
fun PushPreferencesScreenPreview_LoadingError() {
    ChirpThemePreviewSurface {
        PushPreferencesScreen(
            navigateBack = {},
            pushSubscribables = emptyList(),
            onSettingToggle = {},
            onSave = {},
            retryLoading = {},
            isLoading = false,
            isSaving = false,
            screenReaderEnabled = false,
            errorLoadingPreferences = true,
            errorSavingPreferences = false,
            hasBeenModified = false,
        )
    }
}

/**
 * Saving-error state: the error text shows above an enabled save button, so the user can retry the
 * save.
 */
@DayNightPreviews
@Composable
fun PushPreferencesScreenPreview_SavingError() {
    val list = listOf(
        PushSubscribable(
            id = "1",
            internalName = "pref_onboarding",
            displayName = "Help getting started with the Chirp app",
            isSubscribed = false,
            displayOrder = 1,
        ),
        PushSubscribable(
            id = "2",
            internalName = "pref_listen_reminders",
            displayName = "Reminders to listen to your audiobooks",
            isSubscribed = true,
            displayOrder = 2,
        ),
        PushSubscribable(
            id = "3",
            internalName = "pref_review_reminders",
            displayName = "Reminders to review finished audiobooks",
            isSubscribed = false,
            displayOrder = 3,
        ),
        PushSubscribable(
            id = "4",
            internalName = "pref_updates",
            displayName = "Educational messages and product updates",
            isSubscribed = false,
            displayOrder = 4,
        ),
    )
    ChirpThemePreviewSurface {
        PushPreferencesScreen(
            navigateBack = {},
            pushSubscribables = list,
            onSettingToggle = {},
            onSave = {},
            retryLoading = {},
            isLoading = false,
            isSaving = false,
            screenReaderEnabled = false,
            errorLoadingPreferences = false,
            errorSavingPreferences = true,
            hasBeenModified = true,
        )
    }
}
