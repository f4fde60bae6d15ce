package com.cyvimex.chirp.kingfisher.core.mediasession

/**
 * Error for when the last listened book could not be found.
 */
class LastListenedBookNotFoundError : Error()
