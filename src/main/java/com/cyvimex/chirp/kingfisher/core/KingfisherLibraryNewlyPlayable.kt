/*
 * Runs one server page of playable ids through the DAO's newly-playable query and returns the
 * result as a set.
 */
package com.cyvimex.chirp.kingfisher.core

internal suspend fun KingfisherLibrary.newlyPlayableBooks(
    serverPlayableBookIdsPage: List<String>
) = libraryDao.getNewlyPlayableBooksAmong(serverPlayableBookIdsPage).toSet()
