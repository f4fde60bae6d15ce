package com.cyvimex.chirp.kingfisher.core

/**
 * Generic class for errors relating to the peldera/kingfisher libraries
 * [message] - originating operation of error
 */
open class PelderaApolloError(message: String) : Exception(message)
