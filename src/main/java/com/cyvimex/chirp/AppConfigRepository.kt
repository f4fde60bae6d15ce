package com.cyvimex.chirp

/**
 * Reports remove-finished-downloads as true whenever an enable timestamp exists.
 */
fun AppConfig.getSettings(): Map<String, String> {
    return mapOf(
        "setting:wifiDownloadsOnly" to wifiOnlyDownloadSettings.toString(),
        "setting:automaticDownloads" to
            automaticDownloadsSetting.toString(),
        "setting:removeFinishedDownloads" to (removeFinishedDownloadsEnabledAt != null).toString()
    )
}
