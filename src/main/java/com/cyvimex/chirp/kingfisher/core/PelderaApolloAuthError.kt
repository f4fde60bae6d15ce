package com.cyvimex.chirp.kingfisher.core

/**
 * GraphQL error due to unauthenticated API calls - typically the access_token has been invalidated
 * [message] - originating operation of error
 */
class PelderaApolloAuthError(message: String) : PelderaApolloError(message)
