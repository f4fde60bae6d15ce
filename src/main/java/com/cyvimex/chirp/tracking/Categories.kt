/*
 * Collects the category names that tracking events are grouped under: screens, prompts, page
 * sections and app-generated sources.
 */
package com.cyvimex.chirp.tracking

object Categories {

    // screens
    const val LIBRARY = "My Library"
    const val FULL_PLAYER = "Full Player"
    const val SIGN_UP = "Sign Up"
    const val SETTINGS = "Settings"
    const val APP_SETTINGS = "App Settings"
    const val LIBRARY_ITEM = "Library Item"

    const val NOTIFICATION_MANAGER = "Notification Manager"

    const val LEAD_PROFILE_PROMPT = "Lead Profile Prompt"

    /**
     * Prompt categories; their values spell out "prompt" even where the constant name leaves it
     * off.
     */
    const val PICKUP_WHERE_YOU_LEFT_OFF = "Pick up where you left off prompt"
    const val LISTEN_PROMPT = "Listen prompt"
    const val FIRST_LISTEN_PROMPT = "First listen prompt"

    const val RECENT_BOOK = "Recent book prompt"
    const val CURRENT_PROMOTIONS = "Current promotions prompt"
    const val BROWSE_ALL_DEALS = "Browse all deals prompt"
    const val LEAD_BROWSE = "Lead browse prompt"

    // sections
    const val BANNER = "Banner"
    const val FOOTER_NAV = "Footer Navigation"
    const val BOOK_MENU = "Book menu"
    const val AUDIOBOOK_DETAILS = "Audiobook details"
    const val REVIEW_MODAL = "Review Modal"

    // generated elements
    const val AUTHENTICATION = "Authentication"
    const val APP_RATING = "App rating"
    const val ANDROID_AUTO = "Android Auto"
    const val DIAGNOSTIC = "Diagnostic"
    const val EMPTY_LIBRARY = "Empty Library"

    // internal elements
    const val INTERNAL_KF = "Kingfisher"
}
