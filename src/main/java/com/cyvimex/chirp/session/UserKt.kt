/*
 * Turns the user objects from the sign-in and sign-up mutations and the current-user query into
 * the one domain User, so the rest of the app handles a single type whatever the source. Each
 * mapper copies fields one to one and converts the ISO country code through
 * ChirpCountryCode.fromISO.
 */
@file:JvmName("UserKt")

package com.cyvimex.chirp.session

import com.peldera.CurrentUserQuery
import com.peldera.SignInMutation
import com.peldera.SignUpMutation

fun SignInMutation.User.toDomainModel(): User {
    return User(
        id = id,
        token = token,
        webToken = webToken,
        email = email,
        firstName = firstName,
        country = ChirpCountryCode.fromISO(countryCode)
    )
}

fun SignUpMutation.User.toDomainModel(): User {
    return User(
        id = id,
        token = token,
        webToken = webToken,
        email = email,
        firstName = firstName,
        country = ChirpCountryCode.fromISO(countryCode)
    )
}

fun CurrentUserQuery.CurrentUser.toDomainModel(): User {
    return User(
        id = id,
        token = token,
        webToken = webToken,
        email = email,
        firstName = firstName,
        country = ChirpCountryCode.fromISO(countryCode)
    )
}
