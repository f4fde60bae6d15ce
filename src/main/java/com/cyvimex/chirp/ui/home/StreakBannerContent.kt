/*
 * Pairs a title and subtitle string as a streak banner's text.
 */
package com.cyvimex.chirp.ui.home

internal data class StreakBannerContent(val title: String, val subtitle: String)
