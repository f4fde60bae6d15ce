/*
 * Shows an audiobook's menu: a header with the cover, title and author, then rows for chapters,
 * bookmarks, finished or unread, share, download, review and archive, plus the dialogs those rows
 * lead to. The stateful AudiobookMenu collects the book and the view model's dialog state, turns
 * view model calls into lambdas and passes plain values to the stateless overload. The download
 * row comes through Downloadable, whose receiver supplies the download actions and progress. The
 * archive dialog is driven by archiveDialogState and sits outside the stateless menu. Rows are
 * built with CustomListItem, which MenuItem wraps for vector icons.
 */
package com.cyvimex.chirp.ui.audiobook

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ListItem
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Archive
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Replay
import androidx.compose.material.icons.outlined.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.ui.CoverImage
import com.cyvimex.chirp.ui.Downloadable
import com.cyvimex.chirp.ui.OfflineAlert
import com.cyvimex.chirp.ui.theme.AlertTheme
import com.cyvimex.chirp.ui.theme.BackChevron
import com.cyvimex.chirp.ui.theme.ExternalLinkIcon
import com.cyvimex.chirp.ui.theme.NestedMenuChevron
import com.cyvimex.chirp.ui.theme.Shapes
import com.cyvimex.chirp.ui.theme.Typography
import com.cyvimex.chirp.ui.theme.Yellow100
import kotlinx.coroutines.launch

/**
 * Stateful overload that turns view model state into plain values and view model calls into
 * lambdas for the stateless menu. Failures to share, mark as finished or mark as unread are
 * reported by launching the matching show...Failure call in the composition's scope.
 */
@Composable
fun AudiobookMenu(
    audiobookId: String,
    navigateToChaptersMenu: () -> Unit,
    navigateToBookmarksMenu: () -> Unit,
    navigateBack: () -> Unit,
    navigateBackToLibrary: () -> Unit,
    navigateToSettings: () -> Unit,
    viewModel: AudiobookMenuViewModel = hiltViewModel(),
) {
    // Null until the first emission, and again once the book has been archived and deleted.
    val audiobookWithAttributes by remember { viewModel.watchAudiobookWithAttributes(audiobookId) }
        .collectAsState(null)
    val showMarkUnreadConfirmation by viewModel.showMarkUnreadConfirmation.collectAsState()
    val showOfflineAlert by viewModel.showOfflineAlert.collectAsState()
    // Null means no archive dialog; otherwise its value picks which version of the dialog is
    // shown.
    val archiveDialogState by viewModel.archiveDialogState.collectAsState()

    val context = LocalContext.current
    // Failure messages are launched here, so they are cancelled if the menu leaves composition.
    val scope = rememberCoroutineScope()
    val audiobook = audiobookWithAttributes?.audiobook

    // Reports a failure when the view model gives no link or when no app can receive the share.
    // The trailing Unit gives the lambda the () -> Unit type that the share parameter takes.
    val share = {
        val shareLink = viewModel.shareLink(audiobook)
        if (shareLink == null || !shareAudiobook(shareLink, audiobook?.displayTitle, context)) {
            scope.launch { showShareFailure("Unable to share this audiobook", context) }
        }
        Unit
    }

    // startDownload, cancelDownload, removeDownload and the progress come from this receiver, as on
    // the details screen.
    Downloadable(audiobookId, navigateToSettings) {
        // Null until the download progress observable first emits.
        val downloadProgress by downloadProgressObservable.subscribeAsState(null)
        // Shows an empty title and no cover or author while the book is still loading. reviewPath
        // is always set here, so this screen always shows the review row.
        AudiobookMenu(
            title = audiobook?.displayTitle ?: "",
            author = audiobook?.displayAuthors,
            coverImageUrl = audiobook?.coverURL?.toString(),
            navigateToChaptersMenu = navigateToChaptersMenu,
            navigateToBookmarksMenu = navigateToBookmarksMenu,
            share = share,
            reviewPath = "/user_reviews/audiobook/$audiobookId",
            navigateBack = navigateBack,
            markFinished = {
                viewModel.markFinished(audiobookId) { scope.launch { showMarkFinishedFailure(context) } }
            },
            markUnread = viewModel::requestMarkUnread,
            archive = viewModel::requestArchive,
            handleReviewClick = viewModel::handleReviewClick,
            isFinished = audiobookWithAttributes?.attributes?.finishedAt != null,
            dismissDialog = viewModel::dismissDialog,
            confirmMarkUnread = {
                viewModel.markUnread(audiobookId) { scope.launch { showMarkUnreadFailure(context) } }
            },
            showMarkUnreadConfirmation = showMarkUnreadConfirmation,
            showOfflineAlert = showOfflineAlert,
            downloadMenuItem = {
                DownloadMenuItem(
                    startDownload,
                    removeDownload,
                    cancelDownload,
                    downloadStatus = audiobookWithAttributes?.attributes?.downloadStatus ?: KfDownloadStatus.NOT_DOWNLOADED,
                    // A percentage, as DownloadMenuItem expects.
                    downloadProgress = downloadProgress,
                )
            },
        )
    }

    // Drawn after the menu so it appears over it. On confirm, the view model is given a callback
    // that returns to the library.
    archiveDialogState?.let { state ->
        ArchiveDialog(
            state = state,
            confirmArchive = {
                viewModel.archive(audiobookId) { navigateBackAfterArchiving(navigateBackToLibrary) }
            },
            dismiss = viewModel::dismissArchiveDialog,
        )
    }
}

/**
 * Stateless menu: header with the cover, then one row per action. Mark as finished and Mark as
 * unread take turns, and the review row shows only with a reviewPath.
 */
@Composable
fun AudiobookMenu(
    title: String,
    author: String?,
    coverImageUrl: String?,
    navigateToChaptersMenu: () -> Unit,
    navigateToBookmarksMenu: () -> Unit,
    share: () -> Unit,
    reviewPath: String?,
    navigateBack: () -> Unit,
    markFinished: () -> Unit,
    markUnread: () -> Unit,
    archive: () -> Unit,
    handleReviewClick: (pelderaPath: String, label: String, context: Context, activity: Activity?) -> Unit,
    isFinished: Boolean,
    dismissDialog: () -> Unit,
    confirmMarkUnread: () -> Unit,
    showMarkUnreadConfirmation: Boolean,
    showOfflineAlert: Boolean,
    downloadMenuItem: @Composable () -> Unit = {},
) {
    // Both are passed to handleReviewClick; the activity can be null.
    val context = LocalContext.current
    val activity = LocalActivity.current

    // Fills the screen below the status bar; the test tag lets UI tests find the menu.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.statusBars)
            .semantics { testTag = "Audiobook Menu" }
    ) {
        // Scrolls so that every row can still be reached on short screens.
        Column(Modifier.verticalScroll(rememberScrollState())) {
            IconButton(onClick = navigateBack) {
                BackChevron()
            }
            Row(
                modifier = Modifier.padding(start = 15.dp, end = 15.dp, bottom = 15.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The cover has a null content description; the title next to it names the book.
                CoverImage(
                    coverImageUrl,
                    null,
                    modifier = Modifier
                        .size(90.dp)
                        .clip(Shapes.small),
                )
                Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
                    Text(text = title, style = Typography.h3)
                    // No author line is drawn when author is null.
                    author?.let { Text(text = it, style = Typography.body1) }
                }
            }
            Divider(color = Yellow100, thickness = 3.dp)

            CustomListItem(
                onClick = navigateToChaptersMenu,
                contentLabel = "Chapters",
                contentIcon = { NestedMenuChevron() },
                onClickLabel = "open the chapters",
            )
            CustomListItem(
                onClick = navigateToBookmarksMenu,
                contentLabel = "Bookmarks",
                contentIcon = { NestedMenuChevron() },
                onClickLabel = "open the bookmarks",
            )
            // Mark as unread only calls markUnread. The confirmation dialog below appears when
            // showMarkUnreadConfirmation is true, and its confirm button runs confirmMarkUnread.
            if (isFinished) {
                MenuItem(
                    onClick = markUnread,
                    contentLabel = "Mark as unread",
                    contentIcon = Icons.Outlined.Replay,
                    onClickLabel = "mark this audiobook as unread",
                )
            } else {
                MenuItem(
                    onClick = markFinished,
                    contentLabel = "Mark as finished",
                    contentIcon = Icons.Outlined.CheckCircle,
                    onClickLabel = "mark this audiobook as finished",
                )
            }
            MenuItem(
                onClick = share,
                contentLabel = "Share",
                contentIcon = Icons.Outlined.Share,
                onClickLabel = "share this audiobook",
            )
            // Draws nothing when the caller passes no downloadMenuItem.
            downloadMenuItem()
            reviewPath?.let { path ->
                CustomListItem(
                    onClick = { handleReviewClick(path, "Write a review", context, activity) },
                    contentLabel = stringResource(R.string.library_card_review_prompt),
                    contentIcon = { ExternalLinkIcon() },
                    onClickLabel = "write a review of this audiobook",
                )
            }
            MenuItem(
                onClick = archive,
                contentLabel = "Archive",
                contentIcon = Icons.Outlined.Archive,
                onClickLabel = "archive this audiobook",
            )
        }
    }

    // Tapping outside the dialog and pressing Cancel both call dismissDialog.
    if (showMarkUnreadConfirmation) {
        AlertTheme {
            AlertDialog(
                onDismissRequest = dismissDialog,
                confirmButton = {
                    TextButton(onClick = confirmMarkUnread) {
                        Text(text = stringResource(R.string.mark_unread_confirmation_confirm_label))
                    }
                },
                dismissButton = {
                    TextButton(onClick = dismissDialog) {
                        Text(text = stringResource(R.string.mark_unread_confirmation_cancel_label))
                    }
                },
                title = { Text(text = stringResource(R.string.mark_unread_confirmation_title)) },
                text = { Text(text = stringResource(R.string.mark_unread_confirmation_text)) },
            )
        }
    }

    // Its confirm button calls the same dismissDialog as the mark-unread dialog.
    if (showOfflineAlert) {
        OfflineAlert(onDialogConfirm = dismissDialog)
    }
}

/**
 * ARCHIVE asks for confirmation; ERROR tells that archiving failed and only closes.
 */
@Composable
fun ArchiveDialog(
    state: ArchiveDialogState,
    confirmArchive: () -> Unit,
    dismiss: () -> Unit,
) {
    AlertTheme {
        when (state) {
            // Only the Archive button calls confirmArchive; Cancel and tapping outside call
            // dismiss.
            ArchiveDialogState.ARCHIVE -> AlertDialog(
                onDismissRequest = dismiss,
                confirmButton = {
                    TextButton(onClick = confirmArchive) { Text("Archive") }
                },
                dismissButton = {
                    TextButton(onClick = dismiss) { Text("Cancel") }
                },
                title = { Text("Archive this audiobook?") },
                text = { Text("It will be removed from your library and from this device.") },
            )
            // Has no dismiss button: OK and tapping outside both call dismiss, and nothing is
            // retried.
            ArchiveDialogState.ERROR -> AlertDialog(
                onDismissRequest = dismiss,
                confirmButton = {
                    TextButton(onClick = dismiss) { Text("OK") }
                },
                title = { Text("Unable to archive") },
                text = { Text("The audiobook could not be archived. Please try again.") },
            )
        }
    }
}

/**
 * Wraps a vector icon for CustomListItem with a null content description, since the row's label
 * names the action.
 */
@Composable
fun MenuItem(
    onClick: () -> Unit,
    contentLabel: String,
    contentIcon: ImageVector,
    onClickLabel: String,
) {
    CustomListItem(
        onClick = onClick,
        contentLabel = contentLabel,
        contentIcon = { Icon(contentIcon, contentDescription = null) },
        onClickLabel = onClickLabel,
    )
}

/**
 * A menu row: the label, then the icon centred in a 48dp area at the end.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CustomListItem(
    onClick: () -> Unit,
    contentLabel: String,
    contentIcon: @Composable () -> Unit,
    onClickLabel: String,
) {
    // onClickLabel is the accessibility label for the click action, and the whole row is the click
    // target.
    ListItem(
        modifier = Modifier.clickable(onClickLabel = onClickLabel, onClick = onClick),
        text = { Text(contentLabel) },
        trailing = {
            Box(modifier = Modifier.size(48.dp)) {
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .wrapContentSize()
                        .padding(8.dp),
                ) {
                    contentIcon()
                }
            }
        },
    )
    // A divider follows every row, including the last one.
    Divider()
}

/**
 * Opens the system share sheet with the link; false when no app can take it.
 */
private fun shareAudiobook(shareLink: String, title: String?, context: Context): Boolean {
    // Shares plain text with the link as EXTRA_TEXT; a null title gives a chooser with no title.
    val sendIntent = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, shareLink)
    // Only ActivityNotFoundException turns into false; any other exception from startActivity
    // propagates.
    return try {
        context.startActivity(Intent.createChooser(sendIntent, title))
        true
    } catch (error: ActivityNotFoundException) {
        false
    }
}
