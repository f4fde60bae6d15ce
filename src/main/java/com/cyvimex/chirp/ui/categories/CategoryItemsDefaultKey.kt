package com.cyvimex.chirp.ui.categories

// Default per-item value for the category list: always null.
@Suppress("unused")
internal object CategoryItemsDefaultKey : (Any?) -> Nothing? {
    /**
     * Accepts any item, including null; the result never depends on it.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
