/*
 * Event carrying an audiobook ID, tagged by default with the refreshing-audiobook-data event code.
 */
package com.cyvimex.chirp.kingfisher.core

data class KingfisherRefreshingBookDataEvent(
    val audiobookId: String,
    override val code: Int = KFEventInterface.REFRESHING_AUDIOBOOK_DATA
) : KingfisherEvent {}
