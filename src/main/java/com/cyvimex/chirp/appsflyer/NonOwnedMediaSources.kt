package com.cyvimex.chirp.appsflyer

/**
 * Media sources not owned by Chirp, each with the name AppsFlyer uses for it.
 */
enum class NonOwnedMediaSources(val appsFlyerName: String) {
  FACEBOOK("Facebook Ads"),
  /**
   * Unlike the other display-style names, this one is an internal identifier; keep it verbatim.
   */
  GOOGLE("googleadwords_int"),
  APPLE("Apple Search Ads")
}
