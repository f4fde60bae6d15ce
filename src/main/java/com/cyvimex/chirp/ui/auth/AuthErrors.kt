/*
 * Mutable auth error state: failure flags default to false and per-field strings default to null.
 */
package com.cyvimex.chirp.ui.auth

data class AuthErrors (
  var networkFailure: Boolean = false,
  var signInFailure: Boolean = false,
  var signUpFailure: Boolean = false,
  var email: String? = null,
  var password: String? = null,
  var phoneNumber: String? = null
)
