/*
 * Runs the supplied navigateToMainGraph callback after a category submit.
 */
package com.cyvimex.chirp.ui.categories

private suspend fun navigateAfterCategorySubmit(navigateToMainGraph: () -> Unit) {
    navigateToMainGraph.invoke()
}
