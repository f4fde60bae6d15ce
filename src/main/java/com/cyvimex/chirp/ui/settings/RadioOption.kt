/*
 * Pairs a position index with a string resource id for one radio choice.
 */
package com.cyvimex.chirp.ui.settings

import androidx.annotation.StringRes

data class RadioOption(
    val index: Int,
    @param:StringRes val stringRes: Int,
)
