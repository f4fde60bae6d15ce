/*
 * Holds an error message and per-field message lists; both may be null.
 */
package com.cyvimex.chirp.kingfisher.core

class GraphQLFieldError(
    val message: String?,
    val fields: Map<String, List<String>>?,
)
