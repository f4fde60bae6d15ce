/*
 * Action ID and display name for the skip-forward media session custom action.
 */
package com.cyvimex.chirp.kingfisher.core.mediasession

const val JUMP_FORWARD_ACTION = "com.cyvimex.chirp.SKIP_FORWARD"
const val JUMP_FORWARD_ACTION_NAME = "Skip forward"
