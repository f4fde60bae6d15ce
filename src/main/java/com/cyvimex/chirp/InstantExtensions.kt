/*
 * Formats an Instant with a new SimpleDateFormat on each call, using the default time zone and the
 * default format locale.
 */
package com.cyvimex.chirp

import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale

fun Instant.toDateString(
    pattern: String = "MMMM dd, yyyy"
): String {
    return Date.from(this).let {
        val sdf = SimpleDateFormat(pattern, Locale.getDefault(Locale.Category.FORMAT))
        sdf.format(it)
    }
}
