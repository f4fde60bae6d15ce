package com.cyvimex.chirp

import androidx.paging.PagingSource
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithAttributes
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.utils.normalizeForSearch
import javax.inject.Inject

class LibrarySearch @Inject constructor(private val libraryDao: LibraryDao) {
    fun search(query: String): PagingSource<Int, AudiobookWithAttributes> {
        return libraryDao.search(processQuery(query))
    }

    /**
     * Searches the library, returning one page of results
     *
     * @param query user-inputted string
     */
    suspend fun search(query: String, pageSize: Int, pageNumber: Int): List<AudiobookWithAttributes> {
        return libraryDao.search(processQuery(query), pageSize, pageNumber)
    }

    suspend fun countBooksMatchingSearch(query: String): Int {
        return libraryDao.countBooksMatchingSearch(processQuery(query))
    }

    /**
     * Builds a full-text match expression from the user-inputted query
     */
    fun processQuery(query: String): String {
        // Doubling each quote escapes it inside the quoted phrases built below.
        val escapedQuery = query.replace(Regex.fromLiteral("\""), "\"\"").normalizeForSearch()
        val tokens: MutableList<String> = mutableListOf()

        var initialsBuffer: MutableList<String> = mutableListOf()

        // Periods become spaces, so "J.R.R." splits into the short tokens J, R and R.
        val searchTokens = escapedQuery.replace('.',  ' ').trim().split("\\s+".toRegex())
        for (
            token in searchTokens
        ) {
            // "by" is dropped unless it is the only token, so "dune by herbert" searches for
            // "dune*" and "herbert*".
            if (token == "by" && searchTokens.size > 1) continue

            // Runs of consecutive tokens shorter than three characters are buffered and become one
            // initials query.
            if (isPlausibleInitial(token)) {
                initialsBuffer.add(token)
            } else {
                if (initialsBuffer.isNotEmpty()) {
                    tokens.add(toInitialQuery(initialsBuffer))
                    initialsBuffer = mutableListOf()
                }

                // Don't apply wildcard matching to hyphenated phrases. Comparison values get
                // processed by the tokenizer, and "word*" is processed as "word AND *". When
                // that hyphenates a phrase, the asterisk is not applied to the last hyphenated
                // element.
                if (token.indexOf('-') > 0) {
                    tokens.add("\"${token}\"")
                } else {
                    tokens.add("$token*")
                }
            }
        }

        if (initialsBuffer.isNotEmpty()) {
            tokens.add(toInitialQuery(initialsBuffer))
        }

        return tokens.joinToString(" ") // Implicit AND
    }

    private fun isPlausibleInitial(token: String): Boolean {
        return token.length < 3
    }

    private fun toInitialQuery(initials: List<String>): String {
        val isolatedInitials = initials.joinToString(" ")
        val joinedInitials = initials.joinToString("")
        // For ["J","R"] the candidates are JR, JR*, J R, J R, J R*; the set removes the duplicate
        // and yields ("JR" OR "JR*" OR "J R" OR "J R*"). chunked(1) splits every character, so
        // ["ab","c"] gives "a b c".
        val separateInitials = joinedInitials.chunked(1).joinToString(" ")
        return listOf(
            joinedInitials,
            "$joinedInitials*",
            separateInitials,
            isolatedInitials,
            "$isolatedInitials*",
        ).toSet().let {
            if (it.size > 1) {
                it.joinToString("\" OR \"", "(\"", "\")")
            } else {
                it.first()
            }
        }
    }
}
