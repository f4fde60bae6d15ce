/*
 * Holds constant string keys for download-related settings, each prefixed with "setting:".
 */
package com.cyvimex.chirp

object SettingKeys {
    const val AUTOMATIC_DOWNLOADS = "setting:automaticDownloads"

    const val REMOVE_FINISHED_DOWNLOADS = "setting:removeFinishedDownloads"

    const val WIFI_DOWNLOADS_ONLY = "setting:wifiDownloadsOnly"
}
