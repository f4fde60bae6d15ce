/*
 * Defines the metadata keys the notifier writes and the ascending boundaries it uses to bucket
 * library sizes.
 */
package com.cyvimex.chirp

object BugsnagTags {
    const val APP_VERSION = "app_version"
    const val DB_VERSION = "database_version"
    const val LIBRARY_SIZE_TAG = "library_size"
    const val LIBRARY_SIZE_BUCKET_TAG = "library_size_bucket"
    const val PELDERA_API_ROOT = "peldera_api_root"

    val LIBRARY_SIZE_BUCKETS = listOf(0, 1, 2, 5, 10, 40, 80, 100, 500, 1000)
}
