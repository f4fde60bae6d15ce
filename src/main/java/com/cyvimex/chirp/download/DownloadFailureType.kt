package com.cyvimex.chirp.download

/**
 * Enum class to manage download failure types.
 */
enum class DownloadFailureType {
  /**
   * The name marks this as the one type meant for retry, unlike NETWORK or UNKNOWN.
   */
  INTERNAL_SHOULD_RETRY,
  NETWORK,
  UNKNOWN,
  NO_FREE_SPACE,
  CANCELLED,
  DUPLICATE_REQUEST,
  INTERNAL_CHECK_ARGS,
  WIFI_ONLY_ENABLED,
  AUTH_FAILURE,
}
