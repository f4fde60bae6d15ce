/*
 * Exposes Tracker from the singleton Hilt graph through an early entry point.
 */
package com.cyvimex.chirp.kingfisher

import com.cyvimex.chirp.tracking.Tracker
import dagger.hilt.InstallIn
import dagger.hilt.android.EarlyEntryPoint
import dagger.hilt.components.SingletonComponent

@EarlyEntryPoint
@InstallIn(SingletonComponent::class)
interface KingfisherBackgroundAudioServiceGraph {
    fun tracker(): Tracker
}
