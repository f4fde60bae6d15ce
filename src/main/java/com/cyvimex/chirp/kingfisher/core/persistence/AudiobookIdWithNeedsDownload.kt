/*
 * Pairs an audiobook id with whether that audiobook needs downloading.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

data class AudiobookIdWithNeedsDownload(
    val id: String,
    val needsDownload: Boolean,
)
