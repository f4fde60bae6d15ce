/*
 * Renders an audiobook's download action row, whose look and click handler depend on a download
 * status. The public entry point maps each status to one of three row variants. Two of them pass a
 * label, icon and accessibility click label to MenuItem. The in-progress variant builds its own
 * icon, a stop glyph layered under a progress ring, and hands it to CustomListItem. The previews
 * feed fixed statuses through the entry point.
 */
package com.cyvimex.chirp.ui.audiobook

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.outlined.CloudDownload
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface

@Composable
fun DownloadMenuItem(
    startDownload: () -> Unit,
    removeDownload: () -> Unit,
    cancelDownload: () -> Unit,
    downloadStatus: KfDownloadStatus,
    downloadProgress: Float? = null,
) {
    when (downloadStatus) {
        // A failed download gets the same row as one never downloaded, so after a failure the only
        // action offered is starting the download again.
        KfDownloadStatus.NOT_DOWNLOADED, KfDownloadStatus.DOWNLOAD_FAILED ->
            NotDownloadedMenuItem(startDownload)
        KfDownloadStatus.DOWNLOADED -> DownloadedMenuItem(removeDownload)
        // Staged and downloading share the cancel row. Only this branch forwards downloadProgress,
        // so the value is ignored for every other status.
        KfDownloadStatus.STAGED, KfDownloadStatus.DOWNLOADING ->
            DownloadingMenuItem(
                cancelDownload,
                downloadProgress = downloadProgress,
            )
    }
}

@Composable
fun DownloadedMenuItem(removeDownload: () -> Unit) {
    // Clicking calls removeDownload directly; this row adds no confirmation step of its own.
    MenuItem(
        onClick = removeDownload,
        contentLabel = stringResource(R.string.download_menu_remove_label),
        contentIcon = Icons.Outlined.Delete,
        onClickLabel = stringResource(R.string.download_menu_remove_click_label),
    )
}

@Composable
fun NotDownloadedMenuItem(startDownload: () -> Unit) {
    MenuItem(
        onClick = startDownload,
        contentLabel = stringResource(R.string.download_menu_download_label),
        contentIcon = Icons.Outlined.CloudDownload,
        onClickLabel = stringResource(R.string.download_menu_download_click_label),
    )
}

@Composable
fun DownloadingMenuItem(
    cancelDownload: () -> Unit,
    downloadProgress: Float?,
) {
    CustomListItem(
        onClick = cancelDownload,
        contentLabel = stringResource(R.string.download_menu_cancel_label),
        contentIcon = @Composable {
            // The 2.dp padding and the centered 20.dp icon keep the stop glyph inside the progress
            // ring that the same Box draws over it.
            Box(Modifier.padding(2.dp)) {
                // The content description is null because the row already passes its own cancel
                // label and cancel click label.
                Icon(
                    Icons.Filled.Stop,
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.Center),
                    contentDescription = null,
                )
                // A null progress falls back to the indeterminate spinner. Only a known value
                // draws a determinate ring.
                if (downloadProgress != null) {
                    // Progress is read as a percentage, so 50f becomes 0.5, half the ring. Values
                    // outside 0 to 100 are passed on without clamping.
                    CircularProgressIndicator(
                        progress = downloadProgress / 100f,
                        modifier = Modifier.semantics(mergeDescendants = false) {
                            // The test tag is set only on the determinate ring, which lets a test
                            // tell the known-progress case apart from the spinner.
                            testTag = "Download Progress Indicator"
                        },
                        color = MaterialTheme.colors.onBackground,
                        strokeWidth = 2.dp,
                    )
                } else {
                    CircularProgressIndicator(
                        color = MaterialTheme.colors.onBackground,
                        strokeWidth = 2.dp,
                    )
                }
            }
        },
        onClickLabel = stringResource(R.string.download_menu_cancel_click_label),
    )
}

/**
 * Each preview wraps the entry point in the app's preview surface with no-op callbacks, so only
 * rendering is exercised.
 */
@Preview
@Composable
fun NotDownloaded_DownloadMenuItemPreview() {
    ChirpThemePreviewSurface {
        DownloadMenuItem(
            startDownload = { },
            removeDownload = { },
            cancelDownload = { },
            downloadStatus = KfDownloadStatus.NOT_DOWNLOADED,
        )
    }
}

@Preview
@Composable
fun Downloaded_DownloadMenuItemPreview() {
    ChirpThemePreviewSurface {
        DownloadMenuItem(
            startDownload = { },
            removeDownload = { },
            cancelDownload = { },
            downloadStatus = KfDownloadStatus.DOWNLOADED,
        )
    }
}


@Preview
@Composable
fun Downloading_NoProgress_DownloadMenuItemPreview() {
    ChirpThemePreviewSurface {
        DownloadMenuItem(
            startDownload = { },
            removeDownload = { },
            cancelDownload = { },
            downloadStatus = KfDownloadStatus.DOWNLOADING,
            downloadProgress = null,
        )
    }
}

@Preview
@Composable
fun Downloading_WithProgress_DownloadMenuItemPreview() {
    ChirpThemePreviewSurface {
        DownloadMenuItem(
            startDownload = { },
            removeDownload = { },
            cancelDownload = { },
            downloadStatus = KfDownloadStatus.DOWNLOADING,
            downloadProgress = 0.5f,
        )
    }
}
