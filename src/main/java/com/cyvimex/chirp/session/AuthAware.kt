/*
 * Defines the hooks that sign-in and sign-out are fanned out to.
 */
package com.cyvimex.chirp.session

import kotlinx.coroutines.CoroutineScope

interface AuthAware {
    fun handleLogin(user: User, userHasChanged: Boolean, coroutineScope: CoroutineScope)
    fun handleLogout()
}
