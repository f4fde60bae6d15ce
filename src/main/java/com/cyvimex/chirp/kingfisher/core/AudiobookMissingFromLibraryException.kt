/*
 * Exception whose message says an audiobook was not found in the Kingfisher library.
 */
package com.cyvimex.chirp.kingfisher.core

class AudiobookMissingFromLibraryException :
    Exception("Audiobook not found in Kingfisher library")
