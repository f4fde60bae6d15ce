package com.cyvimex.chirp.kingfisher.core

/**
 * Event emitted by Kingfisher when the current user needs to be re-authenticated.
 * KingfisherReauthenticateUserEvent includes an errorCode.
 */
data class KingfisherReauthenticateUserEvent(override val code: Int = KFEventInterface.REAUTHENTICATE_USER, val errorCode: String) : KingfisherEvent
