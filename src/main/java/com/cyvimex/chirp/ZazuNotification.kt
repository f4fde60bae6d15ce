/*
 * Pairs each entry with a fixed integer id, distinct across the two entries.
 */
package com.cyvimex.chirp

enum class ZazuNotification(val id: Int) {
    KF_DOWNLOAD_SERVICE(1),
    SLEEP_TIMER(2)
}
