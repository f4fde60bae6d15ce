/*
 * Immutable auth input values, each defaulting to an empty string; change them through copy().
 */
package com.cyvimex.chirp.ui.auth

data class AuthInputs(
  val first: String = "",
  val last: String = "",
  val email: String = "",
  val password: String = "",
  val countryCode: String = "",
  val phoneNumber: String = "",
)
