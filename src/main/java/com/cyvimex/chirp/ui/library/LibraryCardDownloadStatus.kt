/*
 * Draws a small icon-and-label row that shows the download state of a library item.
 * LibraryCardDownloadStatus chooses one case from the status, the stale flag and the auto-download
 * flag, then passes an icon, tint, text and accessibility description to CloudIconLabel.
 * FailedCloudIcon wraps the failure case around the same helper. The preview draws each status
 * twice, once stale and once not, with auto-download off.
 */
package com.cyvimex.chirp.ui.library

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.ui.pulsingAnimation
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.theme.Dolphin40
import com.cyvimex.chirp.ui.theme.Green100
import com.cyvimex.chirp.ui.theme.Pink100
import com.cyvimex.chirp.ui.utils.DayNightPreviews

@Composable
fun LibraryCardDownloadStatus(
    displayTitle: String,
    downloadStatus: KfDownloadStatus,
    isDownloadStale: Boolean,
    shouldAutoDownload: Boolean,
) {
    // Branches are checked top to bottom and the first match wins, so the stale-and-downloaded
    // case must stay above the plain DOWNLOADED case, or a stale item would look fully downloaded.
    // A status that matches no branch draws nothing. For example, NOT_DOWNLOADED with
    // shouldAutoDownload false renders nothing, while with true it shows the pending label. The
    // stale flag matters only for DOWNLOADED.
    when {
        isDownloadStale && downloadStatus == KfDownloadStatus.DOWNLOADED -> {
            CloudIconLabel(
                labelText = stringResource(R.string.stale_download_text),
                contentDescription = stringResource(
                    R.string.stale_download_content_description,
                    displayTitle
                ),
                drawableId = R.drawable.cloud_refresh,
                tint = Pink100,
                shouldAnimate = false,
            )
        }

        (downloadStatus == KfDownloadStatus.STAGED ||
                downloadStatus == KfDownloadStatus.NOT_DOWNLOADED && shouldAutoDownload) -> {
            // Because && binds tighter than ||, this reads as STAGED, or NOT_DOWNLOADED with
            // auto-download on. It uses the same icon and content description as the downloading
            // case but has its own label, the Dolphin40 tint and no animation.
            CloudIconLabel(
                labelText = stringResource(R.string.pending_download_text),
                contentDescription = stringResource(
                    R.string.downloading_content_description,
                    displayTitle
                ),
                shouldAnimate = false,
                tint = Dolphin40,
                drawableId = R.drawable.ic_baseline_cloud_queue_24,
            )
        }

        // This is the only branch that pulses its icon, and it keeps the default Green100 tint.
        downloadStatus == KfDownloadStatus.DOWNLOADING -> {
            CloudIconLabel(
                labelText = stringResource(R.string.downloading_text),
                contentDescription = stringResource(
                    R.string.downloading_content_description,
                    displayTitle
                ),
                shouldAnimate = true,
                drawableId = R.drawable.ic_baseline_cloud_queue_24
            )
        }

        // Reached only when the item is not stale, because stale downloads were taken by the first
        // branch.
        downloadStatus == KfDownloadStatus.DOWNLOADED -> {
            CloudIconLabel(
                labelText = stringResource(R.string.downloaded_text),
                contentDescription = stringResource(R.string.downloaded_content_description, displayTitle),
                shouldAnimate = false,
                drawableId = R.drawable.ic_baseline_cloud_done_24
            )
        }

        downloadStatus == KfDownloadStatus.DOWNLOAD_FAILED -> FailedCloudIcon(displayTitle)
    }
}

@Composable
fun FailedCloudIcon(displayTitle: String) {
    // Uses the same Pink100 tint as the stale case, so both warning states share a colour.
    CloudIconLabel(
        labelText = stringResource(R.string.download_failed_text),
        contentDescription = stringResource(R.string.download_failed_content_description, displayTitle),
        shouldAnimate = false,
        drawableId = R.drawable.ic_baseline_cloud_off_24,
        tint = Pink100,
    )
}

/**
 * contentDescription goes to the Icon, so screen readers hear the title-specific text even when
 * labelText is null and no text is shown.
 */
@Composable
fun CloudIconLabel(
    modifier: Modifier = Modifier,
    labelText: String? = null,
    contentDescription: String,
    shouldAnimate: Boolean,
    drawableId: Int,
    tint: Color = Green100,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The modifier is built step by step so the pulsing modifier is added only while
        // animating, and the 20dp size applies either way.
        var iconModifier = Modifier.size(20.dp)
        if (shouldAnimate) {
            iconModifier = iconModifier.pulsingAnimation()
        }
        Icon(
            painter = painterResource(id = drawableId),
            contentDescription = contentDescription,
            modifier = iconModifier,
            tint = tint,
        )
        // With a null label, the row holds only the icon and no spacing gap appears.
        if (labelText != null) {
            Text(text = labelText)
        }
    }
}

@DayNightPreviews
@Composable
fun LibraryCardDownloadStatusPreviews(
    @PreviewParameter(DownloadStatusPreviewParameterProvider::class) status: KfDownloadStatus,
) {
    ChirpThemePreviewSurface {
        Column(
            modifier = Modifier.padding(5.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            Text(text = "${status.name}", style = MaterialTheme.typography.h2)
            // Showing each status under both stale values makes the DOWNLOADED stale variant
            // visible next to its normal one.
            listOf(true, false).forEach { stale ->
                Box(
                    modifier = Modifier
                        .border(
                            width = 1.dp,
                            color = MaterialTheme.colors.onSurface.copy(alpha = 0.2f),
                        )
                        .padding(6.dp)
                ) {
                    Column {
                        // joinToString over this one-element list just returns that single string,
                        // such as "is stale".
                        Text(
                            text = listOf("${if (stale) "is" else "is not"} stale")
                                .joinToString(", "),
                            style = MaterialTheme.typography.caption
                        )
                        // shouldAutoDownload is false here, so a NOT_DOWNLOADED status shows only
                        // its caption and no icon.
                        LibraryCardDownloadStatus(
                            displayTitle = "Envisioning Information",
                            downloadStatus = status,
                            isDownloadStale = stale,
                            shouldAutoDownload = false
                        )
                    }
                }
            }
        }
    }
}
