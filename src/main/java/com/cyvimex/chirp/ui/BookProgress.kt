/*
 * Three reading states, declared from not yet started to done.
 */
package com.cyvimex.chirp.ui

enum class BookProgress {
    UNREAD,
    IN_PROGRESS,
    FINISHED;
}
