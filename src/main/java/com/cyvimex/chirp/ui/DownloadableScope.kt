/*
 * Bundles one item's download actions and its download progress stream into a single value that
 * can be handed around.
 */
package com.cyvimex.chirp.ui

import io.reactivex.rxjava3.core.Observable

data class DownloadableScope(
    val startDownload: () -> Unit,
    val redownload: () -> Unit,
    val forcedRedownload: () -> Unit,
    val cancelDownload: () -> Unit,
    val removeDownload: () -> Unit,
    val downloadProgressObservable: Observable<Float>
)
