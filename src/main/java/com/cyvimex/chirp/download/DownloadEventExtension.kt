/*
 * Maps a DownloadEvent's numeric code to a constant name using the fixed table below, e.g. 40004
 * gives "DOWNLOAD_CANCELLED". A null code gives "missing code", and any code not in the table
 * gives "unknown " followed by the number, e.g. "unknown 99".
 */
package com.cyvimex.chirp.download

import io.audioengine.mobile.DownloadEvent

val DownloadEvent.name
    get() = when (this.code) {
        null -> "missing code"
        40000 -> "DOWNLOAD_STARTED"
        42000 -> "DOWNLOAD_PROGRESS_UPDATE"
        40001 -> "CONTENT_DOWNLOAD_COMPLETED"
        40002 -> "CHAPTER_DOWNLOAD_COMPLETED"
        40003 -> "DOWNLOAD_PAUSED"
        40004 -> "DOWNLOAD_CANCELLED"
        40005 -> "DELETE_COMPLETE"
        40006 -> "DELETE_ALL_CONTENT_COMPLETE"
        40200 -> "CONTENT_MOVE_STARTED"
        40201 -> "CONTENT_MOVE_PROGRESS"
        40202 -> "CHAPTER_MOVE_COMPLETE"
        40203 -> "CONTENT_MOVE_COMPLETE"
        40204 -> "CONTENT_MOVE_ERROR"
        41000 -> "UNKNOWN_DOWNLOAD_ERROR"
        41002 -> "UNKNOWN_DOWNLOAD_ACTION"
        41003 -> "CHAPTER_ALREADY_DOWNLOADED"
        41004 -> "CHAPTER_ALREADY_DOWNLOADING"
        41005 -> "NOT_ENOUGH_SPACE_ERROR"
        41021 -> "ERROR_DOWNLOADING_FILE"
        else -> "unknown ${this.code}"
    }
