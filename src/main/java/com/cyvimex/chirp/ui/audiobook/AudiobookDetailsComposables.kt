/*
 * Composables that draw an audiobook's details screen: a header with cover, series line, title,
 * subtitle and credit rows, then a download status row, an HTML description and a footer of
 * metadata. DetailsDownloadStatus turns the raw download status and two flags into one
 * DetailsDownloadState. It passes that state to the icon, label and action composables, and each
 * of them picks its own drawable, colour, text or callback for it. Every nullable parameter hides
 * its element when it is null. The download callbacks come from the caller and are handed through
 * unchanged to the action button.
 */
package com.cyvimex.chirp.ui.audiobook

import android.text.format.Formatter
import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.toDateString
import com.cyvimex.chirp.ui.CoverImage
import com.cyvimex.chirp.ui.pulsingAnimation
import com.cyvimex.chirp.ui.theme.Green100
import com.cyvimex.chirp.ui.theme.Dolphin40
import com.cyvimex.chirp.ui.theme.Pink100
import com.cyvimex.chirp.ui.theme.Shapes
import com.cyvimex.chirp.ui.theme.Typography
import java.net.URL
import java.time.Instant
import java.util.Locale

/**
 * Lays out the header as one centred column: cover, optional series line, title, optional
 * subtitle, then a left-aligned block of credit rows.
 */
@Composable
fun AudiobookDetailsHeader(
    coverImageUrl: URL,
    title: String,
    subtitle: String?,
    authors: String?,
    narrators: String?,
    runtime: String?,
    seriesName: String?,
    seriesNumber: Int?,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 60% width and square ratio are applied before the padding, so the top and bottom
        // padding is taken from inside that square rather than added around it.
        CoverImage(
            coverImageUrl = coverImageUrl.toString(),
            contentDescription = null,
            modifier =
                Modifier
                    .clip(Shapes.medium)
                    .fillMaxWidth(0.6f)
                    .aspectRatio(1f)
                    .padding(top = 10.dp, bottom = 30.dp),
        )

        // The series line appears only when both the name and the number are present; the number
        // is passed as the first format argument and the name as the second.
        seriesName
            ?.let { seriesName ->
                seriesNumber?.let { seriesNumber ->
                    Text(
                        text =
                            stringResource(
                                id = R.string.book_detail_series_info,
                                seriesNumber,
                                seriesName,
                            ),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.semantics { testTag = "series info" },
                    )
                }
            }
        Text(
            text = title,
            modifier = Modifier.padding(bottom = 2.dp),
            style = Typography.h1,
            textAlign = TextAlign.Center,
        )
        // Locale.ROOT keeps the upper-casing the same on every device locale, so letters such as
        // 'i' do not change form under a Turkish locale.
        subtitle?.let {
            Text(
                text = it.uppercase(Locale.ROOT),
                modifier = Modifier.padding(bottom = 5.dp).semantics { testTag = "subtitle" },
                style = Typography.h2,
                textAlign = TextAlign.Center,
                fontSize = 18.sp,
            )
        }

        // The rows start-align inside this inner column while the outer column centres the column
        // itself.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(vertical = 13.dp),
        ) {
            DetailLineItem(stringResource(id = R.string.book_detail_written_by), authors)
            DetailLineItem(stringResource(id = R.string.book_detail_narrated_by), narrators)
            DetailLineItem(stringResource(id = R.string.book_detail_run_time), runtime)
        }
    }
}

@Composable
fun DetailLineItem(label: String, value: String?) {
    // A null value draws nothing, so the row's label disappears with it. Merging descendants lets
    // accessibility services read the label and value as one item.
    value?.let {
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(vertical = 2.dp)
                .semantics(mergeDescendants = true) {},
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Center,
        ) {
            Text(
                text = "$label: ",
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colors.onSurface,
            )
            Text(text = it, fontSize = 14.sp)
        }
    }
}

/**
 * Draws the icon, label and action for the current download, or nothing when the status matches no
 * branch.
 */
@Composable
fun DetailsDownloadStatus(
    downloadStatus: KfDownloadStatus,
    isDownloadStale: Boolean,
    needsDownload: Boolean,
    startDownload: () -> Unit,
    cancelDownload: () -> Unit,
    removeDownload: () -> Unit,
    redownload: () -> Unit,
) {
    val state =
        when {
            // This check must stay above the plain DOWNLOADED branch, because a stale download
            // also reports DOWNLOADED. For example, DOWNLOADED with isDownloadStale true gives
            // STALE and offers an update; with false it gives DOWNLOADED and offers removal.
            isDownloadStale && downloadStatus == KfDownloadStatus.DOWNLOADED ->
                DetailsDownloadState.STALE
            downloadStatus == KfDownloadStatus.DOWNLOADING -> DetailsDownloadState.DOWNLOADING
            downloadStatus == KfDownloadStatus.STAGED -> DetailsDownloadState.PENDING
            downloadStatus == KfDownloadStatus.DOWNLOADED -> DetailsDownloadState.DOWNLOADED
            downloadStatus == KfDownloadStatus.DOWNLOAD_FAILED -> DetailsDownloadState.FAILED
            // A book that is not downloaded but needs downloading shows as PENDING. This branch
            // has to come before the next one, which would otherwise take every NOT_DOWNLOADED
            // status.
            downloadStatus == KfDownloadStatus.NOT_DOWNLOADED && needsDownload ->
                DetailsDownloadState.PENDING
            downloadStatus == KfDownloadStatus.NOT_DOWNLOADED -> DetailsDownloadState.NOT_DOWNLOADED
            else -> return
        }

    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(bottom = 4.dp)
            .semantics { testTag = "Download status" },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // All three children take the same state, so they always agree on which case is shown.
        DetailsDownloadStatusIcon(state)
        DetailsDownloadStatusLabel(state)
        DetailsDownloadStatusAction(state, startDownload, cancelDownload, removeDownload, redownload)
    }
}

@Composable
fun DetailsDownloadStatusIcon(state: DetailsDownloadState) {
    // Each state maps to a drawable and tint pair. Waiting states share the grey cloud, active or
    // finished downloads are green, and stale or failed downloads are pink.
    val (res, color) =
        when (state) {
            DetailsDownloadState.NOT_DOWNLOADED,
            DetailsDownloadState.PENDING,
            DetailsDownloadState.STAGED -> R.drawable.ic_baseline_cloud_queue_24 to Dolphin40
            DetailsDownloadState.DOWNLOADING -> R.drawable.ic_baseline_cloud_queue_24 to Green100
            DetailsDownloadState.DOWNLOADED -> R.drawable.ic_baseline_cloud_done_24 to Green100
            DetailsDownloadState.STALE -> R.drawable.cloud_refresh to Pink100
            DetailsDownloadState.FAILED -> R.drawable.ic_baseline_cloud_off_24 to Pink100
        }

    // Only DOWNLOADING pulses; every other state gets a static 20dp icon.
    val iconModifier =
        Modifier.size(20.dp).let {
            if (state == DetailsDownloadState.DOWNLOADING) it.pulsingAnimation() else it
        }
    Icon(
        painter = painterResource(res),
        contentDescription = null,
        tint = color,
        modifier = iconModifier,
    )
}

@Composable
fun DetailsDownloadStatusLabel(state: DetailsDownloadState) {
    // NOT_DOWNLOADED and STALE have no label. The elvis return skips the Text, so the row then
    // holds only the icon and the action button.
    val label =
        when (state) {
            DetailsDownloadState.NOT_DOWNLOADED -> null
            DetailsDownloadState.PENDING,
            DetailsDownloadState.STAGED -> stringResource(R.string.book_detail_download_status_pending)
            DetailsDownloadState.DOWNLOADING -> stringResource(R.string.book_detail_download_status_downloading)
            DetailsDownloadState.DOWNLOADED -> stringResource(R.string.book_detail_download_status_downloaded)
            DetailsDownloadState.STALE -> null
            DetailsDownloadState.FAILED -> stringResource(R.string.book_detail_download_status_failed)
        } ?: return
    Text(
        text = label,
        fontSize = 16.sp,
        modifier = Modifier.padding(start = 8.dp),
    )
}

@Composable
fun DetailsDownloadStatusAction(
    state: DetailsDownloadState,
    startDownload: () -> Unit,
    cancelDownload: () -> Unit,
    removeDownload: () -> Unit,
    redownload: () -> Unit,
) {
    // Each state maps to a button label and its callback. FAILED retries through startDownload,
    // and STALE calls redownload instead.
    val (label, onClick) =
        when (state) {
            DetailsDownloadState.NOT_DOWNLOADED ->
                stringResource(R.string.book_detail_download_action_download) to startDownload
            DetailsDownloadState.PENDING,
            DetailsDownloadState.STAGED,
            DetailsDownloadState.DOWNLOADING ->
                stringResource(R.string.book_detail_download_action_cancel) to cancelDownload
            DetailsDownloadState.DOWNLOADED ->
                stringResource(R.string.book_detail_download_action_remove) to removeDownload
            DetailsDownloadState.STALE ->
                stringResource(R.string.book_detail_download_action_update) to redownload
            DetailsDownloadState.FAILED ->
                stringResource(R.string.book_detail_download_action_retry) to startDownload
        }

    TextButton(
        onClick = onClick,
        modifier = Modifier.semantics { testTag = "Download action" },
    ) {
        Text(
            text = label,
            color = MaterialTheme.colors.onSurface,
            fontSize = 16.sp,
            textDecoration = TextDecoration.Underline,
        )
    }
}

/**
 * Shows a bold heading, then the description rendered as HTML in a platform TextView.
 */
@Composable
fun AudiobookDetailsDescription(description: String) {
    // The colours are read during composition and captured by both the factory and update lambdas,
    // so the TextView follows theme changes.
    val tertiaryArgb = MaterialTheme.colors.onBackground.toArgb()
    val backgroundArgb = MaterialTheme.colors.background.toArgb()

    Text(
        text = stringResource(R.string.book_detail_pub_desc),
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(top = 10.dp),
    )
    // The factory runs when the view is created, and update sets the text and colours again on
    // recomposition, so they follow changes to description or the theme colours.
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { context ->
            TextView(context).apply {
                // The description is parsed as HTML so that its markup shows as styled text.
                // Compact mode separates block elements with single line breaks.
                text =
                    HtmlCompat.fromHtml(
                        "<div>$description</div>",
                        HtmlCompat.FROM_HTML_MODE_COMPACT,
                    )
                // The raw number of the sp value is passed, and TextView.setTextSize(float) reads
                // it as sp, which gives 14sp.
                textSize = 14.sp.value
                // Each line gets 15 extra pixels plus a 1.2 multiplier on its height.
                setLineSpacing(15F, 1.2F)
                setTextColor(tertiaryArgb)
                setBackgroundColor(backgroundArgb)
            }
        },
        update = { view ->
            view.text =
                HtmlCompat.fromHtml(
                    "<div>$description</div>",
                    HtmlCompat.FROM_HTML_MODE_COMPACT,
                )
            view.setTextColor(tertiaryArgb)
            view.setBackgroundColor(backgroundArgb)
        },
    )
}

/**
 * Lists the optional publication and file metadata under a bold heading, one Text per non-null
 * value, in a fixed order.
 */
@Composable
fun AudiobookDetailsFooter(
    actualSizeBytes: Long?,
    abridged: Boolean?,
    releaseDate: String?,
    copyright: String?,
    publisher: String?,
    downloadedAt: Instant?,
    audiobookModifiedAt: Instant?,
) {
    Text(text = stringResource(R.string.book_detail_other_details), fontWeight = FontWeight.Bold)

    // Formatter.formatFileSize turns the byte count into a localized size string with a unit,
    // using the current Context.
    actualSizeBytes?.let {
        val context = LocalContext.current
        Text(
            text =
                stringResource(
                    R.string.book_detail_file_size,
                    Formatter.formatFileSize(context, it),
                ),
        )
    }
    // true selects the "yes" string and false the "no" string, and either is inserted into the
    // abridgement line.
    abridged?.let {
        val abridgedText =
            if (abridged) stringResource(R.string.book_detail_abridgement_yes)
            else stringResource(R.string.book_detail_abridgement_no)
        Text(text = stringResource(R.string.book_detail_abridgement, abridgedText))
    }
    releaseDate?.let {
        Text(
            text = stringResource(R.string.book_detail_release_date, it),
        )
    }
    copyright?.let {
        Text(
            text = stringResource(R.string.book_detail_copyright, it),
        )
    }
    publisher?.let {
        Text(
            text = stringResource(R.string.book_detail_publisher, it),
        )
    }
    // Both timestamps go through the same toDateString conversion, so the download and
    // modification dates appear in the same format.
    downloadedAt?.let {
        Text(text = stringResource(R.string.book_detail_downloaded_at, it.toDateString()))
    }
    audiobookModifiedAt?.let {
        Text(text = stringResource(R.string.book_detail_modified_at, it.toDateString()))
    }
}
