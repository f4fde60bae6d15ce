/*
 * Declares the Hilt early entry point from which the broker's initialize method fetches each
 * dependency through EarlyEntryPoints.get, one accessor per binding. Every return type needs a
 * binding in the singleton component, or Hilt reports an error at build time.
 */
package com.cyvimex.chirp.kingfisher.core

import androidx.media3.exoplayer.ExoPlayer

import com.cyvimex.chirp.kingfisher.ListenedDaysRecorder
import com.cyvimex.chirp.kingfisher.PelderaKingfisherAdapter
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadEventRecorder
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadEventTracker
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import com.cyvimex.chirp.peldera.RemoteFeatureSwitchRepository
import com.cyvimex.chirp.tracking.Tracker

import dagger.hilt.android.EarlyEntryPoint

/**
 * The annotation makes these bindings available through EarlyEntryPoints from the application's
 * singleton component, so in Hilt tests they can be fetched before any per-test component exists.
 */
@EarlyEntryPoint
interface KingfisherCoreBrokerGraph {
  fun pelderaApi(): KingfisherPelderaApi
  fun kingfisherLibrary(): KingfisherLibrary
  fun tracker(): Tracker
  fun kingfisherDownloadEventRecorder(): KingfisherDownloadEventRecorder
  fun kingfisherDownloadEventTracker(): KingfisherDownloadEventTracker
  fun pelderaKingfisherAdapter(): PelderaKingfisherAdapter
  fun playerActionsRepository(): PlayerActionsRepository
  fun exoPlayer(): ExoPlayer
  fun kingfisherNetworkWatcher(): KingfisherNetworkWatcher
  fun libraryDao(): LibraryDao
  fun userDataDao(): UserDataDao
  fun listenedDaysRecorder(): ListenedDaysRecorder
  fun remoteFeatureSwitchRepository(): RemoteFeatureSwitchRepository
}
