/*
 * Rate-limits server position pushes. shouldPushToServer returns true at most once per 90 seconds,
 * and when it does, it starts a new window.
 */
package com.cyvimex.chirp.playback

class ServerPositionSyncGate {

  @Suppress("PrivatePropertyName")
  companion object {
    private const val SERVER_SYNC_FREQUENCY_MILLISECONDS = 90 * 1000L
  }

  /**
   * The first window starts at construction, so the first call returns false at 90000 ms and true
   * at 90001 ms.
   */
  private var lastServerPush: Long = Clock.currentTimeMillis()

  fun shouldPushToServer(): Boolean {
    val timeSinceLastServerPush = Clock.currentTimeMillis() - lastServerPush
    return if (timeSinceLastServerPush > SERVER_SYNC_FREQUENCY_MILLISECONDS) {
      lastServerPush = Clock.currentTimeMillis()
      true
    } else {
      false
    }
  }
}
