/*
 * Holds one chapter's identity, numbering, length and offset from the book start, serializable
 * through kotlinx.serialization.
 */
package com.cyvimex.chirp.library.data

import kotlinx.serialization.Serializable

@Serializable
data class Chapter(
  val contentId: String,
  val title: String,
  val chapterNumber: Int,
  val partNumber: Int,
  val duration: Long,
  val offsetFromBookStart: Long
)
