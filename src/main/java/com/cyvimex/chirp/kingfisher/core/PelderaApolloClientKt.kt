@file:JvmName("PelderaApolloClientKt")

package com.cyvimex.chirp.kingfisher.core

import androidx.annotation.VisibleForTesting

import com.apollographql.apollo.api.ApolloResponse
import com.cyvimex.chirp.BuildConfig

import okhttp3.MediaType.Companion.toMediaType

@VisibleForTesting
internal val LOGOUT_ERROR_CODES = listOf("token_expired", "token_invalid", "token_missing")

/**
 * Iterates over response errors and verifies that there is one (or more) that contain a valid
 * logout error code.
 */
internal fun ApolloResponse<*>.isLogoutError(): Boolean {
    errors?.let { errors ->
        if (errors.isEmpty()) {
            return false
        }
        return errors.any {
            // Only a String "code" in nonStandardFields counts. Other types or a missing key never
            // match.
            LOGOUT_ERROR_CODES.contains(it.nonStandardFields?.get("code") as? String)
        }
    } ?: return false
}

/**
 * Extracts the string error code mapped to a "code" key in the first of the response's errors
 */
internal fun ApolloResponse<*>.getErrorCode(): String? {
    // Only the first error's code is returned, even if a later error carries one.
    return errors?.map {
        it.nonStandardFields?.get("code") as? String
    }?.firstOrNull()
}

/**
 * HTTP 418. parseResponse reports it as a network error instead of a fetch error.
 */
internal const val INTERNAL_HTTP_EXCEPTION_CODE = 418 // so we don't trigger detekt warning
const val USER_AGENT = "Audiobooks/android/5.20.1"
val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()

/**
 * Root of the Peldera API: GraphQL is served at "/graphql" below it, REST paths such as
 * "/android_auto/search" too. The build sets it in BuildConfig.API_ROOT; a "chirp.apiRoot" system
 * property, read on every access, overrides it so tests can point the app at a stand-in server.
 */
val pelderaApiRoot: String
    get() = System.getProperty("chirp.apiRoot") ?: BuildConfig.API_ROOT
