package com.cyvimex.chirp.kingfisher.core

/**
 * Event emitted by Kingfisher when it has refreshed any locally saved library data.
 */
data class KingfisherRefreshedLibraryDataEvent(override val code: Int = KFEventInterface.REFRESHED_LIBRARY_DATA) : KingfisherEvent
