package com.cyvimex.chirp.kingfisher.core.downloads

/**
 * An audiobook's id, as the download events and track requests carry it.
 */
typealias AudiobookId = String
