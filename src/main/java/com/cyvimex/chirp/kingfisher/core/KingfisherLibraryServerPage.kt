/*
 * Persists one server page and suspends until the returned job finishes, so the write is complete
 * before this returns.
 */
package com.cyvimex.chirp.kingfisher.core

import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithEverything

internal suspend fun KingfisherLibrary.persistServerPage(
    serverBookPage: List<AudiobookWithEverything>,
    skipPersistingExistingDownloads: Boolean
) {
    persist(serverBookPage, skipPersistingExistingDownloads).join()
}
