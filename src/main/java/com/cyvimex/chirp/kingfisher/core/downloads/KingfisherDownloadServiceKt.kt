/*
 * Holds the download notification channel id shared by the service and the notification builder,
 * plus a Bundle debug formatter.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

import android.os.Bundle

const val KF_DOWNLOAD_SERVICE_NOTIFICATION_CHANNEL_ID = "download_channel";

fun Bundle?.toDebugString(): String {
    if (this == null) return "(null)"
    if (this.isEmpty) return "(empty)"
    return this.keySet().joinToString(", ", prefix = "{ ", postfix = " }") {
        "($it, ${get(it)})"
    }
}
