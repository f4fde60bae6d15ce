/*
 * Compose building blocks for the settings screens: a header with an optional back button, section
 * labels, toggle, radio, link and plain rows, a build version line, and a widget that offers to
 * redownload stale audiobooks. The row composables build on one another. SettingsToggleItem and
 * SettingsExternalItem delegate to SettingsItem, which wraps a Material ListItem and adds an
 * optional divider. Link rows only capture the current Context and Activity and hand them, with
 * their label, to a handler the caller supplies. RedownloadWidget keeps its own remembered state
 * and opens one of two dialogs depending on network rules. It then watches an RxJava stream of
 * download events until every stale book has completed, and hides itself. The file-wide opt-in
 * covers the experimental Material ListItem used by most rows.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package com.cyvimex.chirp.ui.settings

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.ListItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyvimex.chirp.BuildConfig
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadCompletedEvent
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadEvent
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.theme.AlertTheme
import com.cyvimex.chirp.ui.theme.Dolphin40
import com.cyvimex.chirp.ui.theme.Dolphin70
import com.cyvimex.chirp.ui.theme.Green100
import com.cyvimex.chirp.ui.theme.oswaldFontFamily
import com.cyvimex.chirp.ui.theme.Typography
import com.cyvimex.chirp.ui.utils.DayNightPreviews
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Renders a 50 dp title row above a 3 dp divider in the secondary color. The back button appears
 * only when navigateBack is non-null, so a screen that passes nothing gets a title starting at the
 * left padding.
 */
@Composable
fun SettingsDetailScreenHeader(title: String, navigateBack: (() -> Unit)? = null) {
    Column(modifier = Modifier.padding(bottom = SettingsConstants.SettingsScreenOuterPadding)) {
        Row(
            modifier = Modifier
                .padding(start = 15.dp, end = 15.dp, bottom = 15.dp)
                .height(50.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (navigateBack != null) {
                IconButton(onClick = {
                    navigateBack()
                }) {
                    ChirpIcon.BackArrow()
                }
            }
            // One unwrapped line that ellipsizes, so a long title cannot grow the row beyond its
            // fixed 50 dp height.
            Text(
                text = title,
                style = Typography.h1.copy(fontSize = 28.sp),
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1

            )
        }
        Divider(color = MaterialTheme.colors.secondary, thickness = 3.dp)
    }
}

/**
 * Section label row: the text is upper-cased with Kotlin's locale-invariant uppercase, set in
 * oswaldFontFamily at 20 sp, and always followed by a divider.
 */
@Composable
fun SettingsSectionItem(text: String) {
    Surface {
        ListItem(
            text = {
                Text(
                    text.uppercase(),
                    style = TextStyle(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = oswaldFontFamily,
                    )
                )
            },
        )
    }
    Divider()
}

/**
 * A null checked value is shown as off. The row and the Switch both report the new value through
 * onChange, so with checked true either tap calls onChange(false). No state is held here, so the
 * caller must pass the new value back in for the switch to move.
 */
@Composable
fun SettingsToggleItem(
    checked: Boolean?,
    onChange: (Boolean) -> Unit,
    text: String,
    secondaryText: String? = null,
    hasDivider: Boolean = true
) {
    val checked = checked ?: false
    val modifier = Modifier
        .semantics(mergeDescendants = true) {
            role = Role.Switch
            // Screen readers announce the merged row as a switch with this state text. The Switch
            // itself has its semantics cleared below, so it is not announced a second time.
            stateDescription = if (checked) "enabled" else "disabled"
            // The visible label doubles as the test tag, so two toggles with the same label cannot
            // be told apart in tests.
            testTag = text
        }
        .toggleable(
            value = checked,
            enabled = true,
            onValueChange = onChange
        )

    // The semantics and toggleable modifier are passed as the row modifier, and SettingsItem
    // appends its own clickable after them.
    SettingsItem(
        modifier = modifier,
        text = text,
        secondaryText = secondaryText,
        hasDivider = hasDivider,
        onClick = {
            onChange(!checked)
        },
        trailing = {
            Switch(
                modifier = Modifier.clearAndSetSemantics { },
                checked = checked,
                onCheckedChange = {
                    onChange(it)
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Green100,
                    uncheckedThumbColor = Dolphin70,
                    uncheckedTrackColor = Dolphin40
                ),
            )
        }
    )
}

/**
 * Shows a checked toggle with secondary text, which also makes SettingsItem render the label in
 * bold.
 */
@Composable
fun SettingsToggleItemPreview() {
    ChirpThemePreviewSurface {
        SettingsToggleItem(
            checked = true,
            onChange = {},
            text = "Category Name",
            secondaryText = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
            hasDivider = true
        )
    }
}

/**
 * Lists each option as a row with a divider, with a checkmark on the row equal to the selected
 * option. selectedOption is a plain local rather than remembered state, so what is drawn follows
 * initialOption on every composition. The caller must pass the clicked option back as
 * initialOption for the check to move.
 */
@Composable
fun SettingsRadioGroup(
    initialOption: RadioOption,
    options: List<RadioOption>,
    onOptionClicked: (RadioOption) -> Unit
) {
    var selectedOption = initialOption
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        options.forEach { option ->
            val isSelected = selectedOption == option
            val modifier = Modifier
                .clickable {
                    selectedOption = option
                    onOptionClicked(option)
                }
                .semantics(mergeDescendants = false) {
                    // Each row exposes its own selected flag to accessibility services, because
                    // descendants are not merged here.
                    selected = isSelected
                }
            ListItem(
                text = {
                    Text(
                        stringResource(id = option.stringRes),
                        fontSize = 16.sp
                    )
                },
                modifier = modifier,
                trailing = if (isSelected) {
                    {
                        ChirpIcon.NavBarCheck()
                    }
                } else {
                    null
                },
            )
            Divider()
        }
    }
}

/**
 * Handler shape for rows that open a fixed public Uri. activity is nullable because LocalActivity
 * has no value when the composition is not hosted in an Activity.
 */
typealias handlePublicLinkClick =
            (
                link: Uri,
                label: String,
                context: Context,
                activity: Activity?
            ) -> Unit

/**
 * Same shape as handlePublicLinkClick, but it carries pelderaPath as a String instead of a Uri,
 * leaving any resolution of that path to the handler.
 */
typealias handleTokenedLinkClick =
            (
                pelderaPath: String,
                label: String,
                context: Context,
                activity: Activity?
            ) -> Unit

@Composable
fun PublicLinkItem(
    text: String,
    uri: Uri,
    handlePublicLinkClick: handlePublicLinkClick
) {
    // Context and Activity are read during composition and captured by the click lambda, because
    // composition locals cannot be read inside a non-composable callback.
    val currentContext = LocalContext.current
    val activity = LocalActivity.current
    SettingsExternalItem(
        text = text,
        onClick = {
            handlePublicLinkClick(
                uri,
                text,
                currentContext,
                activity
            )
        }
    )
}

@Composable
fun TokenedLinkItem(
    text: String,
    pelderaPath: String,
    handleTokenedLinkClick: handleTokenedLinkClick
) {
    // Captured the same way as in PublicLinkItem, for the same reason.
    val currentContext = LocalContext.current
    val activity = LocalActivity.current
    SettingsExternalItem(
        text = text,
        onClick = {
            handleTokenedLinkClick(
                pelderaPath,
                text,
                currentContext,
                activity
            )
        }
    )
}

/**
 * External rows replace SettingsItem's default chevron with an open-outside icon and keep the
 * default divider.
 */
@Composable
fun SettingsExternalItem(
    onClick: () -> Unit,
    text: String
) {
    SettingsItem(
        text = text,
        onClick = onClick,
        trailing = {
            ChirpIcon.OpenOutside()
        }
    )
}

/**
 * Base row for the settings list. The label is bold only when secondaryText is present. Otherwise
 * the secondary slot is passed as null, so ListItem lays out a single-line row.
 */
@Composable
fun SettingsItem(
    onClick: () -> Unit,
    text: String,
    secondaryText: String? = null,
    trailing: @Composable (() -> Unit)? = null,
    hasDivider: Boolean = true,
    modifier: Modifier = Modifier
) {
    val fontWeight = if (secondaryText != null) {
        FontWeight.Bold
    } else {
        FontWeight.Normal
    }
    Surface {
        ListItem(
            secondaryText = secondaryText?.let {
                {
                    // Adds 16 dp below the secondary line, before the divider.
                    Text(
                        it,
                        modifier = Modifier.padding(
                            bottom = 16.dp
                        )
                    )
                }
            },
            modifier = modifier.clickable(onClick = onClick),
            text = {
                Text(
                    modifier = Modifier,
                    text = text,
                    fontSize = 16.sp,
                    fontWeight = fontWeight
                )
            },
            // Without an explicit trailing slot, a chevron is shown
            trailing = trailing ?: @Composable {
                ChirpIcon.ChirpChevron()
            }
        )
    }
    // Callers placing rows next to another separator can pass hasDivider false to drop this one.
    if (hasDivider) {
        Divider()
    }
}

/**
 * Shows the version name and code from BuildConfig; for example, name 2.1 and code 57 render as
 * Version 2.1 (57). The text is a literal rather than a string resource, so it is not translated.
 */
@Composable
fun BuildInfo(modifier: Modifier = Modifier) {
    Text("Version ${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})",
        modifier = modifier,
        fontSize = 14.sp
    )
}

@Composable
fun RedownloadWidget(
    staleAudiobookIds: Set<String>,
    downloadsRequireWifi: Boolean,
    isOnWifi: Boolean,
    downloadEvents: Observable<KingfisherDownloadEvent>,
    redownloadStaleBooks: () -> Unit,
) {
    // Kept outside AnimatedVisibility so that, once set after a finished redownload, the widget
    // stays hidden even while staleAudiobookIds is still non-empty.
    val widgetHidden = remember { mutableStateOf(false) }
    // Held at the top level so the subscription outlives the dialog that starts it and stays
    // reachable from the dispose effect below.
    val downloadSubscription = remember { mutableStateOf<Disposable?>(null) }
    // Keyed on Unit, so the effect is set up once and disposes any live subscription only when the
    // widget leaves the composition.
    DisposableEffect(Unit) {
        onDispose {
            downloadSubscription.value?.dispose()
        }
    }
    // Visible only while there are stale ids and the widget has not hidden itself. An empty set
    // also hides it, using the exit animation.
    AnimatedVisibility(
        visible = staleAudiobookIds.isNotEmpty() && !widgetHidden.value,
        enter = fadeIn() + expandVertically(),
        exit = shrinkVertically() + fadeOut(),
        label = "redownload widget"
    ) {
        // These live inside the animated content, so they reset to false if the content leaves the
        // composition and later returns.
        val inProgress = remember { mutableStateOf(false) }
        val showUnrestrictedAlert = remember { mutableStateOf(false) }
        val showRestrictedAlert = remember { mutableStateOf(false) }

        // A tap opens exactly one dialog. With downloadsRequireWifi true and isOnWifi false it
        // opens the restricted dialog, which cannot start downloads; every other combination opens
        // the confirm dialog.
        RedownloadWidgetContents(
            staleBookCount = staleAudiobookIds.size,
            redownloadsInProgress = inProgress.value,
            onClick = {
                if (downloadsRequireWifi && !isOnWifi) {
                    showRestrictedAlert.value = true
                } else {
                    showUnrestrictedAlert.value = true
                }
            }
        )
        // On confirm the spinner starts and any earlier subscription is disposed, so repeated
        // confirmations never stack listeners. The new listener is in place before
        // redownloadStaleBooks is called, so completion events emitted during that call are not
        // missed.
        if (showUnrestrictedAlert.value) {
            RedownloadAlertUnrestrictedNetwork(
                count = staleAudiobookIds.size,
                onDialogConfirm = {
                    inProgress.value = true
                    showUnrestrictedAlert.value = false
                    downloadSubscription.value?.dispose()
                    // Collects the ids of finished stale downloads until all of them are done
                    downloadSubscription.value =
                        downloadEvents.filter { event ->
                            staleAudiobookIds.contains(event.audiobookId)
                        }.filter { event ->
                            event is KingfisherDownloadCompletedEvent
                        }.map { event ->
                            setOf(event.audiobookId)
                        }.scan { acc: Set<String>, next: Set<String> ->
                            acc + next
                        }.subscribe { redownloaded ->
                            if (redownloaded.containsAll(staleAudiobookIds)) {
                                // Example: with stale ids {a, b}, completions for a, c and b pass
                                // the filters as a then b, and the scan emits {a} and then {a, b}.
                                // Only the second emission satisfies containsAll. Duplicate
                                // completions change nothing because the accumulator is a set. The
                                // check uses the staleAudiobookIds captured by the confirm lambda.
                                inProgress.value = false
                                // widgetHidden outlives the animated content, so setting it keeps
                                // the widget gone after the exit animation.
                                widgetHidden.value = true
                                // Disposing inside its own callback ends the stream once every id
                                // has been seen. The dispose effect covers the case where the
                                // widget leaves the composition first.
                                downloadSubscription.value?.dispose()
                            }
                        }
                    redownloadStaleBooks()
                },
                onDialogDismiss = {
                    showUnrestrictedAlert.value = false
                }
            )
        }
        // The restricted dialog only informs: its single button closes it, and no download starts.
        if (showRestrictedAlert.value) {
            RedownloadAlertRestrictedNetwork(
                count = staleAudiobookIds.size,
                onDialogDismiss = {
                    showRestrictedAlert.value = false
                }
            )
        }
    }
}

/**
 * Stateless row used by the widget and the previews. The title is a plural keyed by
 * staleBookCount, and the secondary line switches between a call to action and a progress message
 * with a spinner. The row stays clickable in both states.
 */
@Composable
fun RedownloadWidgetContents(
    staleBookCount: Int,
    redownloadsInProgress: Boolean,
    onClick: () -> Unit
) {
    Surface(
        modifier = Modifier.testTag("redownload widget contents")
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // staleBookCount is passed both as the plural quantity and as the format argument, so
            // a count of 3 picks the plural form for 3 and substitutes 3 into it.
            ListItem(
                text = {
                    Text(
                        text = pluralStringResource(
                            id = R.plurals.redownload_widget_title,
                            count = staleBookCount,
                            staleBookCount
                        ),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                },
                secondaryText = {
                    if (redownloadsInProgress) {
                        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(bottom = 16.dp)) {
                            Text(
                                text = stringResource(R.string.redownload_widget_in_progress),
                                modifier = Modifier.padding(end = 5.dp)
                            )
                            // Alpha and color come from the surrounding content values, so the 14
                            // dp spinner matches the secondary text beside it.
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .alpha(LocalContentAlpha.current)
                                    .size(14.dp),
                                strokeWidth = 2.dp,
                                color = LocalContentColor.current,
                            )
                        }
                    } else {
                        Text(
                            text = stringResource(R.string.redownload_widget_cta),
                            modifier = Modifier.padding(bottom = 16.dp),
                            textDecoration = TextDecoration.Underline,
                            color = MaterialTheme.colors.onSurface
                        )
                    }
                },
                icon = {
                    ChirpIcon.Redownload()
                },
                modifier = Modifier.clickable(onClick = onClick),
            )
            Divider()
        }
    }
}

/**
 * Confirmation dialog for starting redownloads. onDismissRequest does nothing, so tapping outside
 * or pressing back leaves it open; only the two buttons close it, through the caller's callbacks.
 */
@Composable
fun RedownloadAlertUnrestrictedNetwork(
    count: Int,
    onDialogConfirm: () -> Unit,
    onDialogDismiss: () -> Unit
) {
    AlertTheme {
        AlertDialog(
            modifier = Modifier.semantics {
                testTag = "redownload alert, unrestricted network"
            },
            onDismissRequest = { },
            title = {
                Text(pluralStringResource(id = R.plurals.redownload_widget_alert_title_unrestricted_network, count = count, count))
            },
            text = { Text(text = stringResource(id = R.string.redownload_widget_alert_body)) },
            confirmButton = {
                TextButton(onClick = onDialogConfirm) {
                    Text(
                        text = stringResource(id = R.string.redownload_widget_alert_confirm_unrestricted_network),
                        fontWeight = FontWeight.Bold
                    )
                }
            },
            dismissButton = {
                TextButton(onClick = onDialogDismiss) {
                    Text(text = stringResource(R.string.redownload_widget_alert_cancel), fontWeight = FontWeight.SemiBold)
                }
            }
        )
    }
}

/**
 * Informational dialog for when downloads need Wi-Fi and the caller reports no Wi-Fi. As with the
 * confirm dialog, outside taps and back are ignored, and its one button calls onDialogDismiss.
 */
@Composable
fun RedownloadAlertRestrictedNetwork(count: Int, onDialogDismiss: () -> Unit) {
    AlertTheme {
        AlertDialog(
            modifier = Modifier.semantics {
                testTag = "wifi redownload alert"
            },
            onDismissRequest = { },
            title = {
                Text(pluralStringResource(id = R.plurals.redownload_widget_wifi_alert_title, count = count, count))
            },
            text = {
                Text(text = stringResource(id = R.string.redownload_widget_wifi_alert_body))
            },
            confirmButton = {
                TextButton(onClick = onDialogDismiss) {
                    Text(text = stringResource(id = R.string.redownload_widget_dismiss), fontWeight = FontWeight.SemiBold)
                }
            },
        )
    }
}

/**
 * Idle state with three stale books, rendered in both day and night variants through
 * DayNightPreviews.
 */
@DayNightPreviews
@Composable
fun RedownloadWidgetPreview() {
    ChirpThemePreviewSurface {
        RedownloadWidgetContents(
            staleBookCount = 3,
            redownloadsInProgress = false,
            onClick = { }
        )
    }
}

/**
 * Same contents with redownloadsInProgress true, so the progress message and spinner replace the
 * call to action.
 */
@DayNightPreviews
@Composable
fun RedownloadWidgetInProgressPreview() {
    ChirpThemePreviewSurface {
        RedownloadWidgetContents(
            staleBookCount = 3,
            redownloadsInProgress = true,
            onClick = { }
        )
    }
}
