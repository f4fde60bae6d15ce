/*
 * Decides whether a failed download may be retried: only internal-retry and network failure types
 * qualify.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

import com.cyvimex.chirp.download.DownloadFailureType

fun KingfisherDownloadFailedEvent.canRetry(): Boolean =
    failureType == DownloadFailureType.INTERNAL_SHOULD_RETRY ||
      failureType == DownloadFailureType.NETWORK
