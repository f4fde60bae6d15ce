package com.cyvimex.chirp

/**
 * Exception to be thrown by functions that expect a session token.
 */
class NoSessionTokenException(message: String) :
    Exception(message)
