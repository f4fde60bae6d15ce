package com.cyvimex.chirp.kingfisher.core

/**
 * A fetching error from an Apollo Query
 */
class PelderaApolloFetchError(message: String) : PelderaApolloError(message)
