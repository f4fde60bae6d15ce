package com.cyvimex.chirp.kingfisher

import com.google.android.exoplayer2.DefaultControlDispatcher

object NotificationControlDispatcher: DefaultControlDispatcher() {
  /**
   * 15000 ms is 15 seconds, used for both fast forward and rewind.
   */
  private const val SKIP_INCREMENT: Long = 15000

  // Control fast forward and rewind behavior in the notification
  override fun getFastForwardIncrementMs(): Long {
    return SKIP_INCREMENT
  }

  override fun getRewindIncrementMs(): Long {
    return SKIP_INCREMENT
  }

}
