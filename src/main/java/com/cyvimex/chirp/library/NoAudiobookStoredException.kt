/*
 * Thrown by Library lookups when the requested content id has no stored entry.
 */
package com.cyvimex.chirp.library

class NoAudiobookStoredException(contentId: String) :
        Exception("No audiobook found in storage for id: $contentId")
