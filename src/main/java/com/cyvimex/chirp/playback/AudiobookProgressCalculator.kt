package com.cyvimex.chirp.playback

import com.cyvimex.chirp.library.data.AudiobookMetadata
import com.cyvimex.chirp.library.data.AudiobookProgressData
import com.cyvimex.chirp.library.data.Chapter
import kotlin.math.min

object AudiobookProgressCalculator {
    private val logTag: String = AudiobookProgressCalculator::class.java.simpleName

    fun calculateOverallOffsetFromChapterPosition(
          audiobookMetadata: AudiobookMetadata,
          partNumber: Number,
          chapterNumber: Number,
          relativeOffset: Long,
    ): Long {
        // Only Int part and chapter numbers can match. Any other Number type, or no matching
        // chapter, makes the result 0.
        val chapter =
              audiobookMetadata.chapters.firstOrNull { it: Chapter ->
                  chapterNumber is Int && it.chapterNumber == chapterNumber &&
                        partNumber is Int && it.partNumber == partNumber
              }
        if(chapter != null) {
            // A chapter starting at 60000 with relativeOffset 1500 gives 61500.
            return chapter.offsetFromBookStart + relativeOffset
        }
        return 0
    }

    fun calculateChapterPositionFromOverallOffset(
          audiobookMetadata: AudiobookMetadata,
          audiobookProgressData: AudiobookProgressData,
    ): AudiobookChapterPosition {
        val overallOffset = audiobookProgressData.overallOffset

        // The calculator should always be given an overall offset within the audiobook,
        // but in case it isn't, we will set the position to the last chapter
        if (overallOffset > audiobookMetadata.chapters.last().run { offsetFromBookStart + duration }) {
            val lastChapter = audiobookMetadata.chapters.last()
            // This clamps to the chapter's end. If the last chapter starts at 1000 with duration
            // 200 and overallOffset is 1500, the result is 200.
            val relativeOffset =
                  min(overallOffset - lastChapter.offsetFromBookStart, lastChapter.duration)
            return AudiobookChapterPosition(lastChapter, relativeOffset)
        }

        // The first match wins; the start bound is inclusive and the end bound exclusive. With
        // chapter A at 0 lasting 100 and B starting at 100, offset 100 resolves to B with offset 0.
        var chapter =
              audiobookMetadata.chapters.firstOrNull {
                  it.offsetFromBookStart <= overallOffset &&
                        (overallOffset - it.offsetFromBookStart) < it.duration
              }

        // This is reached when the offset falls in a gap between chapters or before the first one.
        // It then goes to the next chapter starting after the offset, or to the last chapter.
        if (chapter == null) chapter =
              audiobookMetadata.chapters.firstOrNull { it.offsetFromBookStart > overallOffset }
                    ?: audiobookMetadata.chapters.last()

        var relativeOffset = overallOffset - chapter.offsetFromBookStart
        if (relativeOffset < 0) relativeOffset = 0

        return AudiobookChapterPosition(chapter, relativeOffset)
    }

    fun calculateNextChapterFromOverallOffset(
          audiobookMetadata: AudiobookMetadata,
          audiobookProgressData: AudiobookProgressData,
    ): AudiobookChapterPosition {
        val progressedChapterPosition =
              calculateChapterPositionFromOverallOffset(audiobookMetadata, audiobookProgressData)

        // Without a next chapter, stay at the current position
        val currentChapterIndex =
              audiobookMetadata.chapters.indexOf(progressedChapterPosition.chapter)
        val nextChapter =
              if (currentChapterIndex + 1 in audiobookMetadata.chapters.indices) {
                 audiobookMetadata.chapters[currentChapterIndex + 1]
              } else progressedChapterPosition.chapter

        // The offset is kept only when no next chapter exists. Moving forward always starts the
        // next chapter at 0.
        val offsetWithinChapter =
              if (nextChapter == progressedChapterPosition.chapter)
                    progressedChapterPosition.offsetWithinChapter
              else 0
        return AudiobookChapterPosition(nextChapter, offsetWithinChapter)
    }

    fun calculatePreviousChapterFromOverallOffset(
          audiobookMetadata: AudiobookMetadata,
          audiobookProgressData: AudiobookProgressData,
    ): AudiobookChapterPosition {
        val progressedChapterPosition =
              calculateChapterPositionFromOverallOffset(audiobookMetadata, audiobookProgressData)

        // Without a previous chapter, go to the start of the current one
        val currentChapterIndex =
              audiobookMetadata.chapters.indexOf(progressedChapterPosition.chapter)
        val previousChapter =
              if (currentChapterIndex - 1 in audiobookMetadata.chapters.indices) {
                 audiobookMetadata.chapters[currentChapterIndex - 1]
              } else progressedChapterPosition.chapter

        // The offset is always 0, even when staying on the first chapter.
        return AudiobookChapterPosition(previousChapter, 0)
    }
}
