/*
 * Error event whose code defaults to KFEventInterface's generic error placeholder.
 */
package com.cyvimex.chirp.kingfisher.core

data class KingfisherErrorEvent(override val code: Int = KFEventInterface.GENERIC_ERROR_PLACEHOLDER) : KingfisherEvent
