/*
 * Runs fn at most once until reset; guard marks it as run without calling fn.
 */
package com.cyvimex.chirp

class OneTimeInvocationGuard(
    val fn: () -> Unit,
) {
    private var isGuarded = false

    fun run() {
        if(isGuarded) return

        isGuarded = true
        fn()
    }

    fun reset() {
        isGuarded = false
    }

    fun guard() {
        isGuarded = true
    }
}
