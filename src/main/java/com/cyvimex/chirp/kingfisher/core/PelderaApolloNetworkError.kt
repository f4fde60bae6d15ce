package com.cyvimex.chirp.kingfisher.core

/**
 * A network error from an Apollo Query
 */
class PelderaApolloNetworkError(message: String) : PelderaApolloError(message)
