package com.cyvimex.chirp.kingfisher.core

/**
 * Event emitted by Kingfisher when the current user needs to be re-authenticated.
 * KingfisherReauthenticateUserEvent includes an errorCode.
 */
data class KingfisherReauthenticateUserEvent(override val code: Int = 300, val errorCode: String) : KingfisherEvent
