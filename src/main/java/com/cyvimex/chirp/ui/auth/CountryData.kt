package com.cyvimex.chirp.ui.auth

/**
 * A country offered by the sign-up country dropdown: its shown name and the code sent with
 * sign-up (for example "US").
 */
data class CountryData(
  val name: String,
  val code: String,
)
