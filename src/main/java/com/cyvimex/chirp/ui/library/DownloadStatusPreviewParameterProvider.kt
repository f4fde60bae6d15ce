/*
 * Feeds every KfDownloadStatus value to Compose previews, so one preview renders for each download
 * status, in declaration order.
 */
package com.cyvimex.chirp.ui.library

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus

class DownloadStatusPreviewParameterProvider : PreviewParameterProvider<KfDownloadStatus> {
    override val values: Sequence<KfDownloadStatus> = KfDownloadStatus.entries.asSequence()
}
