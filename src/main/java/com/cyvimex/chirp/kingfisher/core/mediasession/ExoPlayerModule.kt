/*
 * Builds the one ExoPlayer that media playback runs through, set up for spoken audio. It uses a
 * custom buffering policy and lets the player manage audio focus and noisy-output pauses. Media
 * loads through the download cache data source, and forward and back seeks both step by
 * PLAYER_JUMP_SIZE_MILLISECONDS.
 */
package com.cyvimex.chirp.kingfisher.core.mediasession

import android.content.Context
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.cyvimex.chirp.kingfisher.core.PLAYER_JUMP_SIZE_MILLISECONDS
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadUtils
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object ExoPlayerModule {

  @Singleton
  @Provides
  fun provideExoPlayer(@ApplicationContext applicationContext: Context): ExoPlayer {
    // The player keeps at least 10 s and at most 30 s of media loaded. Playback starts once 5 s is
    // ready, both after a seek and after a rebuffer.
    val loadControl: LoadControl = DefaultLoadControl.Builder()
      .setBufferDurationsMs(
        10000, //min buffer duration
        30000, // max buffer duration
        5000, // buffer playback ms - following a seek event
        5000  // buffer playback last ms - following a buffer event
      )
      .build()
    val audioAttributes: AudioAttributes = AudioAttributes.Builder()
      .setUsage(C.USAGE_MEDIA)
      .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
      .build()
    val mediaSourceFactory =
      DefaultMediaSourceFactory(KingfisherDownloadUtils.cacheDataSourceFactory)
    // Passing true makes the player handle audio focus itself. Noisy handling pauses playback when
    // the output becomes noisy, such as when headphones are unplugged.
    return ExoPlayer.Builder(applicationContext)
      .setLoadControl(loadControl)
      .setAudioAttributes(audioAttributes, true)
      .setHandleAudioBecomingNoisy(true)
      .setMediaSourceFactory(mediaSourceFactory)
      .setSeekForwardIncrementMs(PLAYER_JUMP_SIZE_MILLISECONDS.toLong())
      .setSeekBackIncrementMs(PLAYER_JUMP_SIZE_MILLISECONDS.toLong())
      .build()
  }
}
