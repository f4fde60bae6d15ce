/*
 * Holds a signed-in user's identity, both tokens, email, optional first name and country.
 */
package com.cyvimex.chirp.session

data class User(
    val id: String,
    val token: String,
    val webToken: String,
    val email: String,
    val firstName: String? = null,
    val country: ChirpCountryCode,
)
