/*
 * Kinds of AppsFlyer events the app records; each is stored as its name text in appsflyer_events.
 */
package com.cyvimex.chirp.appsflyer

enum class AppsFlyerEventType {
    SIGN_IN_CLICK,
    SIGN_UP_NAVIGATED_TO,
    SIGN_UP_SUBMITTED,
    SIGN_UP_COMPLETE,
    COMPLETE_CATEGORIES_NEW_USER,
    SEE_DEALS_CLICK,
    FIRST_LIBRARY_LOAD_AFTER_PURCHASE,
    FIRST_AUDIOBOOK_START,
}
