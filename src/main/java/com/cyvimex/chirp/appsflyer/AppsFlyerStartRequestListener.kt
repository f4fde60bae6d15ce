/*
 * Routes the result of starting AppsFlyer to ErrorNotifier: success and NETWORK_ERROR failures
 * only leave breadcrumbs, while every other error code is reported at ERROR level with its code
 * and message.
 */
package com.cyvimex.chirp.appsflyer

import com.appsflyer.attribution.AppsFlyerRequestListener
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.NotifierLogLevel

class AppsFlyerStartRequestListener : AppsFlyerRequestListener {
  override fun onSuccess() {
    ErrorNotifier.addBreadcrumb("Successfully started AppsFlyer")
  }

  override fun onError(errorCode: Int, errorMessage: String) {
    // Only this code is downgraded; any other code, including unrecognised ones, is reported.
    if (errorCode == NETWORK_ERROR) {
      ErrorNotifier.addBreadcrumb(
          "Failed to start AppsFlyer",
          mapOf(
              "errorCode" to errorCode.toString(),
              "errorMessage" to errorMessage,
          ),
      )
    } else {
      ErrorNotifier.report(
          "Failed to start AppsFlyer",
          NotifierLogLevel.ERROR,
          mapOf(
              "errorCode" to errorCode.toString(),
              "errorMessage" to errorMessage,
          ),
      )
    }
  }

  companion object ErrorCodes {
    const val NETWORK_ERROR = 40
  }
}
