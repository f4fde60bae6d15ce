/*
 * Action ID and display name for the skip-backward media session custom action.
 */
package com.cyvimex.chirp.kingfisher.core.mediasession

const val JUMP_BACK_ACTION = "com.cyvimex.chirp.SKIP_BACKWARD"
const val JUMP_BACK_ACTION_NAME = "Skip backward"
