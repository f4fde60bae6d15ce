/*
 * Trigger keys passed to the push provider's fireTrigger, such as SIGN_IN_COMPLETE from
 * handleLogin.
 */
package com.cyvimex.chirp

object PushServiceTriggers {
    const val ONBOARDING_COMPLETE = "trigger_onboarding_complete"
    const val SIGN_IN_COMPLETE = "trigger_sign_in_complete"
}
