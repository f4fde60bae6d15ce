/*
 * Pairs a chapter with a playback offset measured from that chapter's start.
 */
package com.cyvimex.chirp.playback

import com.cyvimex.chirp.library.data.Chapter

data class AudiobookChapterPosition(val chapter: Chapter, val offsetWithinChapter: Long)
