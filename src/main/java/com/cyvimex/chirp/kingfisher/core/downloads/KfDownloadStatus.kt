package com.cyvimex.chirp.kingfisher.core.downloads

/**
 * Enum class that represents download status strings
 */
enum class KfDownloadStatus(private val string: String) {
    NOT_DOWNLOADED("NotDownloaded"),
    DOWNLOADED("Downloaded"),
    STAGED("DownloadStaged"),
    DOWNLOADING("Downloading"),
    DOWNLOAD_FAILED("DownloadFailed");

    /**
     * Instead of returning the name of the enum value, return the string that defines the
     * download status.
     */
    override fun toString(): String {
        // Returns the status string, so STAGED prints as "DownloadStaged" rather than its enum
        // name.
        return string
    }
}
