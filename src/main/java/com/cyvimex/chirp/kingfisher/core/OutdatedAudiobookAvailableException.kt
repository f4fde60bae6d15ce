/*
 * Exception whose message says the library holds only an outdated version of the audiobook.
 */
package com.cyvimex.chirp.kingfisher.core

class OutdatedAudiobookAvailableException :
    Exception("Only outdated version of audiobook in Kingfisher Library")
