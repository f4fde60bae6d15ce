/*
 * Constant keys and one status value for AppsFlyer conversion data.
 */
package com.cyvimex.chirp.appsflyer

object ConversionFields {
  const val AF_STATUS: String = "af_status"
  const val AF_NONORGANIC: String = "Non-organic"
  const val MEDIA_SOURCE: String = "media_source"
  const val CAMPAIGN: String = "campaign"
}
