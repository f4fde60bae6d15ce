/*
 * Event with no payload besides its code, which defaults to AUTHENTICATED_USER.
 */
package com.cyvimex.chirp.kingfisher.core

data class KingfisherAuthenticatedUserEvent(
    override val code: Int = KFEventInterface.AUTHENTICATED_USER,
) : KingfisherEvent
