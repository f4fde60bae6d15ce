/*
 * Thrown by Library.search when no stored title contains every query token.
 */
package com.cyvimex.chirp.library

class NoSearchResultFoundException(query: String) :
        Exception("No search result found for query: $query")
