/*
 * Extension functions that build navigation route strings by putting an audiobook id or a flag
 * into fixed path patterns.
 */
package com.cyvimex.chirp.ui

import com.cyvimex.chirp.ui.audiobook.AudiobookMenuAction

fun Screen.Player.buildDestination(audiobookId: String) =
    "player/$audiobookId"

fun Screen.AudiobookMenu.buildDestination(audiobookId: String) =
    "library/audiobook_menu/$audiobookId"

fun Screen.ChaptersMenu.buildDestination(audiobookId: String) =
    "library/chapters/$audiobookId"

fun Screen.BookmarksMenu.buildDestination(audiobookId: String) =
    "library/bookmarks/$audiobookId"

fun Screen.AudiobookDetails.buildDestination(audiobookId: String) =
    "library/audiobook/$audiobookId"

/**
 * The action goes in through its string form, so id "42" with forced true gives
 * "library/audiobook/42?action=" followed by FORCED_REDOWNLOAD as a string.
 */
fun Screen.AudiobookDetails.buildDestinationForRedownload(audiobookId: String, forced: Boolean): String {
    val action = if (forced) {
        AudiobookMenuAction.FORCED_REDOWNLOAD
    } else {
        AudiobookMenuAction.REDOWNLOAD
    }
    return "library/audiobook/$audiobookId?action=$action"
}

/**
 * The Boolean is written as true or false, for example "library?didArchive=true".
 */
fun TabDestination.Library.buildDestination(didArchive: Boolean) =
    "library?didArchive=$didArchive"
