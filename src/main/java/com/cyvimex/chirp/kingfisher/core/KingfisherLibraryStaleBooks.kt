/*
 * Exposes identifyStaleBooks for one server page and returns the books it judges stale as a set.
 */
package com.cyvimex.chirp.kingfisher.core

import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithEverything

internal suspend fun KingfisherLibrary.staleBooks(
    serverBookPage: List<AudiobookWithEverything>
): Set<AudiobookWithEverything> {
    return identifyStaleBooks(serverBookPage)
}
