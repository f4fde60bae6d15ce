/*
 * Event for a core reset, carrying the CORE_RESET code by default.
 */
package com.cyvimex.chirp.kingfisher.core

data class KingfisherCoreResetEvent(
    override val code: Int = KFEventInterface.CORE_RESET
) : KingfisherEvent
