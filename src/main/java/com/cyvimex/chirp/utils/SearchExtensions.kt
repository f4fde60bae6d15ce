/*
 * Strips accents for search by NFD decomposition and removing combining marks; null becomes empty.
 */
package com.cyvimex.chirp.utils

import java.text.Normalizer

private val nonSpacingModifierRegex = "\\p{Mn}+".toRegex()

fun String?.normalizeForSearch(): String {
    if (this == null) {
        return ""
    }

    return Normalizer.normalize(this, Normalizer.Form.NFD)
        .replace(nonSpacingModifierRegex, "")
}
