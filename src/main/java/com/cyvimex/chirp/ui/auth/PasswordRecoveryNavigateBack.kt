/*
 * Invokes the supplied back-navigation callback once, from a suspend context.
 */
package com.cyvimex.chirp.ui.auth

internal suspend fun navigateBackAfterLaunch(navigateBack: () -> Unit) {
    navigateBack()
}
