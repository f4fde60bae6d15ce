/*
 * Enumerates the states a single Day can show.
 */
package com.cyvimex.chirp.ui.profile

enum class DayState {
    Inactive,
    Completed,
    Missed
}
