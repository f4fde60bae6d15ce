/*
 * Shared SQL fragments for the library list. They sort each audiobook into one of three groups:
 * unread, in progress or finished. The groups depend on the listening offset and on finishedAt.
 */
package com.cyvimex.chirp.ui.library

/**
 * This is a listening offset in milliseconds. An offset of exactly 30000 still counts as unread,
 * because the unread fragment uses <= and the other two use >.
 */
const val UNREAD_CUTOFF_MS = 30000

/**
 * A book with no position row has a NULL offset, so it also counts as unread.
 */
val unreadFilterSql = """(user_audiobook_positions.overallOffset <= $UNREAD_CUTOFF_MS
OR user_audiobook_positions.overallOffset IS NULL)
AND user_audiobook_attributes.finishedAt IS NULL"""

val inProgressFilterSql = """user_audiobook_attributes.finishedAt IS NULL
AND user_audiobook_positions.overallOffset > $UNREAD_CUTOFF_MS"""

// in-progress first (most recently listened first), then unread (newest first),
// then finished (ordered by finishedAt)
val defaultOrderSql = """    -- first sort into unread/in-progress/finished
CASE WHEN (user_audiobook_attributes.finishedAt IS NULL
    AND user_audiobook_positions.overallOffset > $UNREAD_CUTOFF_MS) THEN -1
    WHEN (user_audiobook_attributes.finishedAt IS NOT NULL) THEN 1
    ELSE 0
    END,
    -- then sort within each category
    CASE WHEN (user_audiobook_attributes.finishedAt IS NULL
    AND user_audiobook_positions.overallOffset > $UNREAD_CUTOFF_MS) THEN 0 - user_audiobook_positions.recordedAt
    WHEN (user_audiobook_attributes.finishedAt IS NOT NULL) THEN user_audiobook_attributes.finishedAt
    ELSE 0 - user_audiobook_attributes.createdAt
    END"""
