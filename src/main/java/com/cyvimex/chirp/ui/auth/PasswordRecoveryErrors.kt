package com.cyvimex.chirp.ui.auth

/**
 * All defaults describe a state with no errors. resetPasswordMessage is the server's message for a
 * failed reset, when it sent one.
 */
data class PasswordRecoveryErrors(
  val networkFailure: Boolean = false,
  val resetPasswordFailure: Boolean = false,
  val resetPasswordMessage: String? = null
)
