/*
 * Holds kotlinx-serializable metadata for one audiobook, including its chapter list and a download
 * status that defaults to null.
 */
package com.cyvimex.chirp.library.data

import kotlinx.serialization.Serializable

@Serializable
data class AudiobookMetadata(
    val contentId: String,
    val pelderaId: String,
    val title: String,
    val author: String,
    val coverImageLocalPath: String,
    val chapters: List<Chapter>,
    val downloadStatus: String? = null
)
