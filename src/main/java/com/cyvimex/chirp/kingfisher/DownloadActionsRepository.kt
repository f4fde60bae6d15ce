package com.cyvimex.chirp.kingfisher

/**
 * Top-level constant so any file in this package can share the same retry limit.
 */
const val MAX_NUMBER_AUTO_RETRIES = 2
