/*
 * Builds the settings screen in two layers: a stateful entry point that reads the view model and a
 * stateless layout that only draws what it is given. The entry point turns the view model's flows
 * into Compose state and wraps each view model action in a remembered lambda. It then hands all of
 * it to the stateless overload, which lays out a fixed header over a scrollable list of download
 * toggles, inline cleanup panels, navigation items, web links, logout and build info. Previews
 * call the stateless overload with fixed values, so no view model is involved there.
 */
package com.cyvimex.chirp.ui.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadEvent
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.theme.Dolphin10
import com.cyvimex.chirp.ui.theme.Dolphin140
import com.cyvimex.chirp.ui.theme.DevTheme
import com.cyvimex.chirp.ui.theme.LocalThemeIsDark
import com.cyvimex.chirp.ui.utils.DayNightPreviews
import com.cyvimex.chirp.ui.utils.FontScalePreviews
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.launch

/**
 * Screen displays settings lists.
 *
 */

@Composable
fun SettingsScreen(
    navigateOnLogout: () -> Unit,
    navigateToDevMenu: () -> Unit,
    navigateToPushPreferences: () -> Unit,
    navigateToDarkModeSetting: () -> Unit,
    navigateBackCallback: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel()
) {
    // The context is captured by the toast and acknowledgments lambdas below, so those lambdas are
    // re-remembered when it changes.
    val context = LocalContext.current
    // This scope belongs to the composition, so a toast launched from it is cancelled if the
    // screen leaves composition before the coroutine runs.
    val scope = rememberCoroutineScope()

    // collectAsState() without an initial value only exists for StateFlow, so this reads the
    // flow's current value right away; a null email is handled later by the logout label.
    val email: String? by viewModel.activeUserEmail.collectAsState()
    // Until the first emission the dev menu item stays hidden.
    val showDevMenu by viewModel.showDevMenu.collectAsState(false)

    // Starts as an empty set, so the redownload widget gets no stale ids until the fetch below
    // finishes.
    var staleAudiobookIds by remember { mutableStateOf(emptySet<String>()) }
    // A constant key makes this effect run once each time the screen enters composition, not on
    // every recomposition; the result replaces the whole set.
    LaunchedEffect(true) {
        staleAudiobookIds = viewModel.fetchStaleBookIds()
    }

    // The flag from onRestrictedNetwork is passed on negated as isOnWifi. Before the first emission
    // it reads true, so RedownloadWidget first sees isOnWifi = false.
    val onRestrictedNetwork by viewModel.onRestrictedNetwork.collectAsState(initial = true)
    // Together with the restricted-network default above, the first frame treats downloads as
    // Wi-Fi-only while the device is off Wi-Fi, until the real values arrive.
    val downloadsRequireWifi by viewModel.downloadsRequireWifi.collectAsState(initial = true)

    // stringResource can only be called during composition, so both strings are resolved here and
    // captured by the plain click lambdas below.
    val sendErrorLogsToast = stringResource(R.string.settings_send_error_logs_toast)
    val acknowledgmentsTitle = stringResource(R.string.settings_item_acknowledgments)
    // Starts at 0 and feeds both the cleanup prompt's plural text and the count passed when
    // cleanup runs.
    val downloadedFinishedAudiobookCount by viewModel.downloadedFinishedAudiobookCount.collectAsState(initial = 0)

    SettingsScreen(
        email = email,
        handleLogout = remember(viewModel, navigateOnLogout) {{
            // Logout is started on the view model before the caller navigates away, so it begins
            // while the view model is still reachable from this screen.
            viewModel.logout()
            navigateOnLogout()
        }},
        sendErrorLogsAction = remember(viewModel, scope, sendErrorLogsToast, context) {{
            // The toast is queued right after sendErrorLogs is called, not after it finishes, so
            // it appears whether or not sending succeeds.
            viewModel.sendErrorLogs()
            scope.launch {
                Toast.makeText(context, sendErrorLogsToast, Toast.LENGTH_SHORT).show()
            }
        }},
        navigateToAcknowledgments = remember(context, acknowledgmentsTitle) {
            {
                // Opens the licenses list from the Play services licenses library, passing the
                // localized label under the extra key "title".
                val intent = Intent(context, OssLicensesMenuActivity::class.java)
                intent.putExtra("title", acknowledgmentsTitle)
                context.startActivity(intent)
            }
        },
        navigateToDevMenu = navigateToDevMenu,
        navigateToPushPreferences = navigateToPushPreferences,
        supportUri = Uri.parse(SettingsConstants.supportLink),
        accountDeletionUri = Uri.parse(SettingsConstants.accountDeletionLink),
        navigateToDarkModeSetting = navigateToDarkModeSetting,
        showDevMenu = showDevMenu,
        staleAudiobookIds = staleAudiobookIds,
        isOnWifi = !onRestrictedNetwork,
        downloadsRequireWifi = downloadsRequireWifi,
        downloadEvents = viewModel.downloadEvents,
        redownloadStaleBooks = remember(viewModel) {{ viewModel.redownload(staleAudiobookIds) }},
        automaticDownloads = viewModel.automaticDownloads.collectAsState(initial = false).value,
        updateAutomaticDownloads = remember(viewModel) {{ enabled: Boolean -> viewModel.updateAutomaticDownloadsSetting(enabled) }},
        wifiOnlyDownloads = viewModel.wifiOnlyDownload.collectAsState(initial = false).value,
        updateWifiOnlyDownloads = remember(viewModel) {{ enabled: Boolean -> viewModel.updateWifiOnlyDownloadSettings(enabled) }},
        showDownloadCleanupMenu = viewModel.showDownloadCleanupMenu.collectAsState(initial = false).value,
        showDownloadCleanupConfirmation = viewModel.showDownloadCleanupConfirmation.collectAsState(initial = false).value,
        removedDownloadCount = viewModel.removedDownloadCount.collectAsState(initial = 0).value,
        removeFinishedDownloads = viewModel.removeFinishedDownloads.collectAsState(initial = false).value,
        performRemoveFinishedDownloads = remember(viewModel) {{
            // Order matters: the confirmation is given the finished count read at click time, and
            // only then is removal started.
            viewModel.showDownloadCleanupConfirmation(downloadedFinishedAudiobookCount)
            viewModel.removeAllFinishedDownloads()
        }},
        downloadedFinishedAudiobookCount = downloadedFinishedAudiobookCount,
        updateRemoveFinishedDownloads = remember(viewModel) {{ enabled: Boolean -> viewModel.updateRemoveFinishedDownloadsSettings(enabled) }},
        hideDownloadCleanupPrompt = remember(viewModel) {{ viewModel.hideDownloadCleanupPrompt() }},
        handleTokenedLinkClick = remember(viewModel) {{ path: String, label: String, context: Context, activity: Activity? ->
            viewModel.handleTokenedLinkClick(path, label, context, activity)
        }},
        handlePublicLinkClick = remember(viewModel) {{ uri: Uri, label: String, context: Context, activity: Activity? ->
            viewModel.handlePublicLinkClick(uri, label, context, activity)
        }},
        navigateBackCallback = navigateBackCallback
    )
}

/**
 * Stateless overload that holds no state and runs no effects of its own; every value and callback
 * comes from the caller, which lets previews render it directly. The Boolean and Int flags pick
 * which optional panels and items appear.
 */
@Composable
fun SettingsScreen(
    email: String?,
    sendErrorLogsAction: () -> Unit,
    handleLogout: () -> Unit,
    navigateToAcknowledgments: () -> Unit,
    navigateToDevMenu: () -> Unit,
    navigateToPushPreferences: () -> Unit,
    supportUri: Uri,
    accountDeletionUri: Uri,
    navigateToDarkModeSetting: () -> Unit,
    showDevMenu: Boolean = false,
    staleAudiobookIds: Set<String>,
    downloadsRequireWifi: Boolean,
    isOnWifi: Boolean,
    downloadEvents: Observable<KingfisherDownloadEvent>,
    redownloadStaleBooks: () -> Unit,
    automaticDownloads: Boolean,
    updateAutomaticDownloads: (Boolean) -> Unit,
    wifiOnlyDownloads: Boolean,
    updateWifiOnlyDownloads: (Boolean) -> Unit,
    showDownloadCleanupMenu: Boolean,
    showDownloadCleanupConfirmation: Boolean,
    removedDownloadCount: Int,
    removeFinishedDownloads: Boolean,
    updateRemoveFinishedDownloads: (Boolean) -> Unit,
    downloadedFinishedAudiobookCount: Int,
    performRemoveFinishedDownloads: () -> Unit,
    hideDownloadCleanupPrompt: () -> Unit,
    handleTokenedLinkClick: (path: String, eventLabel: String, context: Context, activity: Activity?) -> Unit,
    handlePublicLinkClick: (uri: Uri, eventLabel: String, context: Context, activity: Activity?) -> Unit,
    navigateBackCallback: () -> Unit
) {

    // Fills the screen and pads below the status bar so the header is not drawn under it.
    Surface(
        Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.statusBars)
            .semantics {
                // Gives UI tests a stable handle for finding this screen in the semantics tree.
                testTag = "Settings Screen"
            }
    ) {
        // The header sits outside the scrolling column, so it stays fixed while the items below
        // scroll.
        Column {
            SettingsDetailScreenHeader(
                title = stringResource(R.string.screen_settings),
                navigateBack = navigateBackCallback
            )
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // Positional arguments: downloadsRequireWifi and isOnWifi are both Boolean, so
                // swapping them would still compile and silently flip the widget's Wi-Fi state.
                RedownloadWidget(staleAudiobookIds, downloadsRequireWifi, isOnWifi,
                    downloadEvents, redownloadStaleBooks)
                SettingsToggleItem(
                    checked = automaticDownloads,
                    onChange = updateAutomaticDownloads,
                    text = stringResource(R.string.download_settings_automatic_downloads_title),
                    secondaryText = stringResource(R.string.download_settings_automatic_downloads_body))
                // The divider is dropped while either inline panel is showing, so the panel sits
                // directly under this toggle; with both flags false the divider returns.
                SettingsToggleItem(
                    checked = removeFinishedDownloads,
                    onChange = updateRemoveFinishedDownloads,
                    text = stringResource(R.string.remove_finished_downloads_setting_title),
                    secondaryText = stringResource(R.string.remove_finished_downloads_setting_secondary_text),
                    hasDivider = !showDownloadCleanupMenu && !showDownloadCleanupConfirmation,
                )
                // Slides the cleanup prompt in and out as showDownloadCleanupMenu changes, instead
                // of having it pop in.
                AnimatedVisibility(
                    visible = showDownloadCleanupMenu
                ) {
                    InlineDownloadsCleanupPrompt(
                        downloadedFinishedAudiobookCount = downloadedFinishedAudiobookCount,
                        removeFinishedDownloads = performRemoveFinishedDownloads,
                        hidePrompt = hideDownloadCleanupPrompt
                    )
                }
                // Shows the post-cleanup confirmation on its own flag, independent of the prompt
                // above.
                AnimatedVisibility(
                    visible = showDownloadCleanupConfirmation
                ) {
                    // An Int goes into a nullable parameter here, so the early return for null
                    // inside the confirmation never fires from this call.
                    InlineDownloadsCleanupConfirmation(
                        removedDownloadCount
                    )
                }
                SettingsToggleItem(
                    checked = wifiOnlyDownloads,
                    onChange = updateWifiOnlyDownloads,
                    text = stringResource(R.string.download_settings_wifi_only_downloads_title),
                    secondaryText = stringResource(R.string.download_settings_wifi_only_downloads_body)
                )
                SettingsItem(
                    onClick = navigateToPushPreferences,
                    text = stringResource(R.string.settings_item_push_preferences),
                    secondaryText = stringResource(R.string.settings_item_push_preferences_body)
                )
                SettingsItem(
                    onClick = navigateToDarkModeSetting,
                    text = stringResource(R.string.settings_screen_dark_mode),
                    secondaryText = stringResource(R.string.settings_screen_dark_mode_body)
                )
                // Tokened items pass only a path; turning that path plus the label into an opened
                // page is left to handleTokenedLinkClick.
                TokenedLinkItem(
                    text = stringResource(R.string.settings_item_archived_audiobooks),
                    pelderaPath = "/archive",
                    handleTokenedLinkClick = handleTokenedLinkClick
                )
                // Public items pass a full Uri, which comes from SettingsConstants in the stateful
                // overload and is Uri.EMPTY in previews.
                PublicLinkItem(
                    text = stringResource(R.string.settings_item_faqs_support),
                    uri = supportUri,
                    handlePublicLinkClick = handlePublicLinkClick
                )
                TokenedLinkItem(
                    text = stringResource(R.string.settings_item_contact_us),
                    pelderaPath = "/contact/new",
                    handleTokenedLinkClick = handleTokenedLinkClick
                )
                PublicLinkItem(
                    text = stringResource(R.string.settings_item_delete_account),
                    uri = accountDeletionUri,
                    handlePublicLinkClick = handlePublicLinkClick
                )
                TokenedLinkItem(
                    text = stringResource(R.string.settings_item_terms_of_service),
                    pelderaPath = "/termsofservice",
                    handleTokenedLinkClick = handleTokenedLinkClick
                )
                TokenedLinkItem(
                    text = stringResource(R.string.settings_item_privacy_policy),
                    pelderaPath = "/privacypolicy",
                    handleTokenedLinkClick = handleTokenedLinkClick
                )
                // Launches the licenses activity through the lambda built in the stateful
                // overload.
                SettingsItem(
                    onClick = navigateToAcknowledgments,
                    text = stringResource(R.string.settings_item_acknowledgments)
                )
                // Calls sendErrorLogs and shows a short toast through sendErrorLogsAction.
                SettingsItem(
                    onClick = sendErrorLogsAction,
                    text = stringResource(R.string.settings_item_send_error_logs)
                )

                val emailText = when {
                    email.isNullOrBlank() -> stringResource(R.string.log_out_button_without_email)
                    else -> stringResource(R.string.log_out_button, email)
                }
                // Positional arguments: the click handler first, then the text.
                SettingsItem(handleLogout, emailText)

                // The dev item is only composed while showDevMenu is true; otherwise nothing is
                // added to the list.
                if (showDevMenu) {
                    // DevTheme wraps only this one item, so its styling does not reach the rest of
                    // the list; the label is a literal, not a string resource.
                    DevTheme {
                        SettingsItem(navigateToDevMenu, "Go To Dev Menu")
                    }
                }

                // Build info is the last element in the scrolling column, so the user only reaches
                // it by scrolling to the end.
                BuildInfo(Modifier.padding(SettingsConstants.SettingsScreenOuterPadding))
            }
        }
    }
}

/**
 * Shows the number of removed downloads as one bold, centered card; with a null count it returns
 * before emitting anything, so nothing is drawn.
 */
@Composable
fun InlineDownloadsCleanupConfirmation(
    removedDownloadCount: Int?,
) {
    if (removedDownloadCount == null) return
    // The count both chooses the plural form and fills the format argument. Tracing the modifiers,
    // the card is inset 20dp from the screen edges before clipping; inside the coloured area the
    // text is 40dp in horizontally (20dp from the shared style plus 20dp here) and 20dp
    // vertically.
    Text(
        text = pluralStringResource(R.plurals.finished_download_cleanup_prompt_title,
            removedDownloadCount, removedDownloadCount),
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .clip(RoundedCornerShape(10.dp))
            .inlineDownloadCleanupPromptCellStyle()
            .padding(vertical = 20.dp, horizontal = 20.dp),
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}

/**
 * It is composable because it reads LocalThemeIsDark; the background is applied before the inner
 * padding, so the colour also fills the 20dp padded area. Dark theme gets Dolphin140, light gets
 * Dolphin10.
 */
@Composable
fun Modifier.inlineDownloadCleanupPromptCellStyle(): Modifier {
    val darkMode = LocalThemeIsDark.current
    return fillMaxWidth()
        .background(
            color = if (darkMode) Dolphin140 else Dolphin10
        ).padding(horizontal = 20.dp)
}

/**
 * Inline panel that asks whether to remove finished downloads: a title showing the count, a
 * confirm button and a cancel button. Neither button changes any state here; both only call the
 * callbacks they are given.
 */
@Composable
fun InlineDownloadsCleanupPrompt(
    downloadedFinishedAudiobookCount: Int,
    removeFinishedDownloads: () -> Unit,
    hidePrompt: () -> Unit
) {
    // The column is padded first and clipped afterwards, so the rounded corners apply to the whole
    // stack. Because the column has no background, the 2dp gaps between cells show the surface
    // behind it, which separates the three cells.
    Column(
        modifier = Modifier
            .padding(20.dp)
            .clip(RoundedCornerShape(10.dp)),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // The same count picks the plural form and is its format argument, so 1 and 2 can produce
        // differently worded titles.
        Text(
            text = pluralStringResource(R.plurals.settings_download_clean_menu_title,
                downloadedFinishedAudiobookCount,
                downloadedFinishedAudiobookCount),
            modifier = Modifier
                .inlineDownloadCleanupPromptCellStyle()
                .padding(vertical = 15.dp),
            color = MaterialTheme.colors.onSurface,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // From the stateful screen this is performRemoveFinishedDownloads, which sets up the
        // confirmation and then starts removal.
        TextButton(
            onClick = removeFinishedDownloads,
            modifier = Modifier.inlineDownloadCleanupPromptCellStyle()
        ) {
            Text(text = stringResource(R.string.settings_download_clean_action_title),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
        // Cancel only calls hidePrompt; it neither changes the remove-finished setting nor removes
        // any files.
        TextButton(
            onClick = hidePrompt,
            modifier = Modifier.inlineDownloadCleanupPromptCellStyle()
        ) {
            Text(text = stringResource(R.string.settings_download_clean_cancel_title),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Mixes positional and named arguments: showDevMenu is named in its own tenth slot, so the
 * positional emptySet() after it still binds to staleAudiobookIds.
 */
@DayNightPreviews
@FontScalePreviews
@Composable
fun SettingsScreenPreview() {
    // The preview surface supplies the theme that the cleanup cell style reads.
    ChirpThemePreviewSurface {
        SettingsScreen(
            "reader@example.com",
            {},
            {},
            {},
            {},
            {},
            Uri.EMPTY,
            Uri.EMPTY,
            {},
            showDevMenu = true,
            emptySet(),
            isOnWifi = true,
            downloadsRequireWifi = false,
            redownloadStaleBooks = {},
            downloadEvents = Observable.empty(),
            automaticDownloads = false,
            updateAutomaticDownloads = {},
            wifiOnlyDownloads = false,
            showDownloadCleanupMenu = false,
            showDownloadCleanupConfirmation = false,
            removedDownloadCount = 0,
            removeFinishedDownloads = false,
            updateRemoveFinishedDownloads = {},
            downloadedFinishedAudiobookCount = 0,
            performRemoveFinishedDownloads = {},
            hideDownloadCleanupPrompt = {},
            updateWifiOnlyDownloads = {},
            handleTokenedLinkClick = {_, _, _, _ -> },
            handlePublicLinkClick = {_, _, _, _ -> },
            navigateBackCallback = {}
        )
    }
}

/**
 * Shows the cleanup prompt open with a count of 2; the toggle above loses its divider because
 * showDownloadCleanupMenu is true.
 */
@DayNightPreviews
@FontScalePreviews
@Composable
fun DownloadRemovalMenuPreview() {
    // removedDownloadCount is ignored in this state because the confirmation flag is false.
    ChirpThemePreviewSurface {
        SettingsScreen(
            email = "listener@example.com",
            handleLogout = {},
            sendErrorLogsAction = {},
            navigateToAcknowledgments = {},
            navigateToDevMenu = {},
            navigateToPushPreferences = {},
            supportUri = Uri.EMPTY,
            accountDeletionUri = Uri.EMPTY,
            navigateToDarkModeSetting = {},
            showDevMenu = true,
            staleAudiobookIds = setOf(),
            isOnWifi = true,
            downloadsRequireWifi = false,
            redownloadStaleBooks = {},
            downloadEvents = Observable.empty(),
            automaticDownloads = false,
            updateAutomaticDownloads = {},
            wifiOnlyDownloads = false,
            showDownloadCleanupMenu = true,
            showDownloadCleanupConfirmation = false,
            removedDownloadCount = 100,
            removeFinishedDownloads = true,
            updateRemoveFinishedDownloads = {},
            downloadedFinishedAudiobookCount = 2,
            performRemoveFinishedDownloads = {},
            hideDownloadCleanupPrompt = {},
            updateWifiOnlyDownloads = {},
            handleTokenedLinkClick = {_, _, _, _ -> },
            handlePublicLinkClick = {_, _, _, _ -> },
            navigateBackCallback = {}
        )
    }
}

/**
 * Shows only the confirmation panel, because showDownloadCleanupConfirmation is true and the
 * prompt flag is false.
 */
@DayNightPreviews
@FontScalePreviews
@Composable
fun DownloadRemovalConfirmationPreview() {
    // The prompt count of 2 is not displayed here since the prompt itself is hidden.
    ChirpThemePreviewSurface {
        SettingsScreen(
            email = "listener@example.com",
            handleLogout = {},
            sendErrorLogsAction = {},
            navigateToAcknowledgments = {},
            navigateToDevMenu = {},
            navigateToPushPreferences = {},
            supportUri = Uri.EMPTY,
            accountDeletionUri = Uri.EMPTY,
            navigateToDarkModeSetting = {},
            showDevMenu = true,
            staleAudiobookIds = setOf(),
            isOnWifi = true,
            downloadsRequireWifi = false,
            redownloadStaleBooks = {},
            downloadEvents = Observable.empty(),
            automaticDownloads = false,
            updateAutomaticDownloads = {},
            wifiOnlyDownloads = false,
            showDownloadCleanupMenu = false,
            showDownloadCleanupConfirmation = true,
            removedDownloadCount = -1,
            removeFinishedDownloads = false,
            updateRemoveFinishedDownloads = {},
            downloadedFinishedAudiobookCount = 2,
            performRemoveFinishedDownloads = {},
            hideDownloadCleanupPrompt = {},
            updateWifiOnlyDownloads = {},
            handleTokenedLinkClick = {_, _, _, _ -> },
            handlePublicLinkClick = {_, _, _, _ -> },
            navigateBackCallback = {}
        )
    }
}

/**
 * A null email takes the isNullOrBlank branch, so the logout item shows the label without an
 * address.
 */
@Preview
@Composable
fun MissingEmailAddressPreview() {
    // Uses a single @Preview, so it renders in one configuration instead of the day/night and
    // font-scale sets above.
    ChirpThemePreviewSurface {
        SettingsScreen(
            email = null,
            handleLogout = {},
            sendErrorLogsAction = {},
            navigateToAcknowledgments = {},
            navigateToDevMenu = {},
            navigateToPushPreferences = {},
            supportUri = Uri.EMPTY,
            accountDeletionUri = Uri.EMPTY,
            navigateToDarkModeSetting = {},
            showDevMenu = true,
            staleAudiobookIds = emptySet(),
            isOnWifi = true,
            downloadsRequireWifi = false,
            redownloadStaleBooks = {},
            downloadEvents = Observable.empty(),
            automaticDownloads = false,
            updateAutomaticDownloads = {},
            wifiOnlyDownloads = false,
            showDownloadCleanupMenu = false,
            showDownloadCleanupConfirmation = false,
            removedDownloadCount = 0,
            removeFinishedDownloads = false,
            updateRemoveFinishedDownloads = {},
            downloadedFinishedAudiobookCount = 0,
            performRemoveFinishedDownloads = {},
            hideDownloadCleanupPrompt = {},
            updateWifiOnlyDownloads = {},
            handleTokenedLinkClick = {_, _, _, _ -> },
            handlePublicLinkClick = {_, _, _, _ -> },
            navigateBackCallback = {}
        )
    }
}

/**
 * Renders the dev menu item inside DevTheme under a logout label without an email.
 */
@Preview
@Composable
fun WithDevMenuPreview() {
    // Every download flag is false, so neither inline cleanup panel appears.
    ChirpThemePreviewSurface {
        SettingsScreen(
            email = null,
            handleLogout = {},
            sendErrorLogsAction = {},
            navigateToAcknowledgments = {},
            navigateToDevMenu = {},
            navigateToPushPreferences = {},
            supportUri = Uri.EMPTY,
            accountDeletionUri = Uri.EMPTY,
            navigateToDarkModeSetting = {},
            showDevMenu = true,
            staleAudiobookIds = emptySet(),
            isOnWifi = true,
            downloadsRequireWifi = false,
            redownloadStaleBooks = {},
            downloadEvents = Observable.empty(),
            automaticDownloads = false,
            updateAutomaticDownloads = {},
            wifiOnlyDownloads = false,
            showDownloadCleanupMenu = false,
            showDownloadCleanupConfirmation = false,
            removedDownloadCount = 0,
            removeFinishedDownloads = false,
            updateRemoveFinishedDownloads = {},
            downloadedFinishedAudiobookCount = 0,
            performRemoveFinishedDownloads = {},
            hideDownloadCleanupPrompt = {},
            updateWifiOnlyDownloads = {},
            handleTokenedLinkClick = {_, _, _, _ -> },
            handlePublicLinkClick = {_, _, _, _ -> },
            navigateBackCallback = {}
        )
    }
}

/**
 * Feeds two stale ids with Wi-Fi required and no Wi-Fi, to show how RedownloadWidget looks when a
 * redownload should wait for Wi-Fi.
 */
@Preview
@Composable
fun WithStaleDownloads() {
    // showDevMenu is false, so this is the only preview where the dev menu item is missing.
    ChirpThemePreviewSurface {
        SettingsScreen(
            email = null,
            handleLogout = {},
            sendErrorLogsAction = {},
            navigateToAcknowledgments = {},
            navigateToDevMenu = {},
            navigateToPushPreferences = {},
            supportUri = Uri.EMPTY,
            accountDeletionUri = Uri.EMPTY,
            navigateToDarkModeSetting = {},
            showDevMenu = false,
            staleAudiobookIds = setOf("123", "456"),
            isOnWifi = false,
            downloadsRequireWifi = true,
            redownloadStaleBooks = {},
            downloadEvents = Observable.empty(),
            automaticDownloads = false,
            updateAutomaticDownloads = {},
            wifiOnlyDownloads = false,
            showDownloadCleanupMenu = false,
            showDownloadCleanupConfirmation = false,
            removedDownloadCount = 0,
            removeFinishedDownloads = false,
            updateRemoveFinishedDownloads = {},
            downloadedFinishedAudiobookCount = 0,
            performRemoveFinishedDownloads = {},
            hideDownloadCleanupPrompt = {},
            updateWifiOnlyDownloads = {},
            handleTokenedLinkClick = {_, _, _, _ -> },
            handlePublicLinkClick = {_, _, _, _ -> },
            navigateBackCallback = {}
        )
    }
}
