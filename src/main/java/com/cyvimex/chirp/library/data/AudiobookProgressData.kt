/*
 * Pairs a mutable overall offset with its recordedAt value, both Longs, in a kotlinx-serializable
 * class.
 */
package com.cyvimex.chirp.library.data

import kotlinx.serialization.Serializable

@Serializable
data class AudiobookProgressData(
    var overallOffset: Long,
    var recordedAt: Long
)
