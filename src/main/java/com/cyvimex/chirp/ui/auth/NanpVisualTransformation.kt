/*
 * Implements Compose's VisualTransformation. filter slices the raw text into groups of three,
 * three and the rest, and an OffsetMapping translates cursor positions between the raw string and
 * the shown string. The text is not checked for digits or length, and each mapping direction is
 * capped at the length of the string it maps into.
 */
package com.cyvimex.chirp.ui.auth

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows the raw digits of a North American (NANP) phone number as "(555) 123-4567", adding the
 * punctuation as the digits are typed. The field's value keeps only the digits.
 */
class NanpVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val digits = text.text
        // For example, "555123" shows as "(555) 123". Input past ten characters stays in the last
        // group, so "55512345678" shows as "(555) 123-45678".
        val formatted = when {
            digits.isEmpty() -> ""
            digits.length <= 3 -> "($digits"
            digits.length <= 6 -> "(${digits.take(3)}) ${digits.substring(3)}"
            else -> "(${digits.take(3)}) ${digits.substring(3, 6)}-${digits.substring(6)}"
        }

        val offsetMapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                val transformed = when {
                    offset <= 0 -> 0
                    // Offsets 1 to 3 skip the "(", 4 to 6 also skip ") ", and later ones also skip
                    // the "-". So raw offset 4 maps to 7, just after the "1" in "(555) 1".
                    offset <= 3 -> offset + 1
                    offset <= 6 -> offset + 3
                    else -> offset + 4
                }
                return transformed.coerceAtMost(formatted.length)
            }

            override fun transformedToOriginal(offset: Int): Int {
                val original = when {
                    // Shown offsets that sit on punctuation snap to a digit boundary: 5 and 6 map
                    // to 3, and 9 and 10 map to 6.
                    offset <= 1 -> 0
                    offset <= 4 -> offset - 1
                    offset <= 6 -> 3
                    offset <= 9 -> offset - 3
                    offset == 10 -> 6
                    else -> offset - 4
                }
                return original.coerceAtMost(digits.length)
            }
        }

        return TransformedText(AnnotatedString(formatted), offsetMapping)
    }
}
