/*
 * Declares, as a Hilt early entry point, the six dependencies that KingfisherMediaLibraryService
 * reads by hand in onCreate. The service fetches them through EarlyEntryPoints with the
 * application context instead of field injection.
 */
package com.cyvimex.chirp.kingfisher.core.mediasession

import androidx.media3.exoplayer.ExoPlayer
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository
import com.cyvimex.chirp.kingfisher.core.KingfisherLibrary
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import com.cyvimex.chirp.tracking.Tracker
import dagger.hilt.android.EarlyEntryPoint

@EarlyEntryPoint
interface KingfisherMediaLibraryServiceGraph {
  fun exoPlayer(): ExoPlayer
  fun libraryDao(): LibraryDao
  fun userDataDao(): UserDataDao
  fun tracker(): Tracker
  fun kingfisherCoreBrokerRepository(): KingfisherCoreBrokerRepository
  fun kingfisherLibrary(): KingfisherLibrary
}
