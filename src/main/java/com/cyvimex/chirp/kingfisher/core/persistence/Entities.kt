package com.cyvimex.chirp.kingfisher.core.persistence

/**
 * The maximum difference between an audiobook position and its duration at which
 * the audiobook still counts as finished.
 */
const val FINISHED_AT_THRESHOLD = 5 * 60 * 1000L

/**
 * The maximum distance past an audiobook's duration at which a position is still considered plausible.
 */
const val PLAUSIBLE_POSITION_PAST_END_OF_BOOK_MS_THRESHOLD = 5 * 60 * 1000L

/**
 * Determines whether the given book has been finished by comparing the overall offset to the books duration
 *
 * @receiver audiobook The audiobook being compared
 * @param overallOffset The position in millis to check
 *
 * Returns false when durationMs is null.
 * */
fun AudiobookRecord.isFinished(overallOffset: Long): Boolean {
    // Finished if duration is populated and we are either past the end of the book by a plausible amount OR
    // we are within a threshold of the end
    val overallOffsetPastDuration = (overallOffset > (durationMs ?: return false))
    // With a duration of 3,600,000 ms and an offset of 3,400,000 ms, 200,000 ms remain. That is
    // within the 300,000 ms threshold, so the book counts as finished.
    val finishedBasedOnOffsetWithinBook = !overallOffsetPastDuration && (durationMs - overallOffset <= FINISHED_AT_THRESHOLD)
    // Going past the end counts only while the offset is plausible. An offset of 3,900,001 ms
    // against 3,600,000 ms overshoots by more than 300,000 ms, so the book is not finished.
    val finishedBasedOnOffsetPastBook = overallOffsetPastDuration && isPlausiblePositionForBook(overallOffset)
    return finishedBasedOnOffsetWithinBook || finishedBasedOnOffsetPastBook
}

/**
 * Determines if the given position is plausible to use for the audiobook.
 *
 * Returns false if we don't have the information to determine plausibility.
 * Returns true if the overallOffset is within PLAUSIBLE_POSITION_PAST_END_OF_BOOK_MS_THRESHOLD.
 * Returns false if the overallOffset is more than PLAUSIBLE_POSITION_PAST_END_OF_BOOK_MS_THRESHOLD.
 *
 * @param overallOffset The position in milliseconds to check for plausibility.
 * @return `true` if the position is plausible for the audiobook, `false` otherwise.
 */
fun AudiobookRecord.isPlausiblePositionForBook(overallOffset: Long): Boolean {
    if (durationMs == null) return false

    // Offsets before the end give a negative difference, so they always pass.
    return (overallOffset - durationMs) <= PLAUSIBLE_POSITION_PAST_END_OF_BOOK_MS_THRESHOLD
}

fun AudiobookChapterRecord.readState(overallOffset: Long): AudiobookChapterRecord.ReadState = when {
    // A chapter that starts exactly at the offset is still unread.
    this.offsetFromBookStartMs >= overallOffset -> AudiobookChapterRecord.ReadState.UNREAD
    // The chapter end is exclusive, so an offset equal to its start plus its duration marks it
    // COMPLETE.
    this.offsetFromBookStartMs < overallOffset && this.offsetFromBookStartMs + this.durationMs > overallOffset -> AudiobookChapterRecord.ReadState.IN_PROGRESS
    else -> AudiobookChapterRecord.ReadState.COMPLETE
}
