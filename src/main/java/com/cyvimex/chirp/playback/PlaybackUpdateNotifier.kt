/*
 * Builds React Native bridge maps describing playback changes and passes each to
 * EventEmitter.sendEvent under a fixed event name. Every method creates a fresh map per call,
 * keyed by contentId plus fields specific to that event. No state is kept between calls, so the
 * methods may be called in any order.
 */
package com.cyvimex.chirp.playback

import com.cyvimex.chirp.EventEmitter
import com.facebook.react.bridge.Arguments

class PlaybackUpdateNotifier {

  /**
   * These event names and payload keys set the shape the receiving side gets, so renaming one
   * changes that shape for every listener.
   */
  @Suppress("PrivatePropertyName")
  companion object {
    private val POSITION_EVENT_NAME = "PositionChanged"
    private val SPEED_EVENT_NAME = "SpeedChanged"
    private val PLAYBACK_STATE_EVENT_NAME = "RefreshPlaybackState"
    private val COMPLETE_CHAPTER_EVENT_NAME = "CompleteChapter"
    private val COMPLETE_AUDIOBOOK_EVENT_NAME = "CompleteAudiobook"

    private val POSITION_PROGRESS_KEY = "positionWithinChapter"
    private val POSITION_PART_KEY = "part"
    private val POSITION_CHAPTER_KEY = "chapter"
    private val POSITION_SHOULD_PUSH_KEY = "shouldPushPosition"

    private val CONTENT_ID_KEY = "contentId"
    private val PLAYBACK_STATE_MAP_KEY = "playbackState"
    private val PLAYBACK_STATE_STATUS_KEY = "state"
    private val PLAYBACK_STATE_SPEED_KEY = "speed"
    private val COMPLETE_CHAPTER_PART_KEY = "partNumber"
    private val COMPLETE_CHAPTER_CHAPTER_KEY = "chapterNumber"
  }

  fun position(
    contentId: String,
    partNumber: Int,
    chapterNumber: Int,
    positionWithinChapter: Long,
    shouldPushToServer: Boolean
  ) {
    val positionMap = Arguments.createMap()
    positionMap.putString(CONTENT_ID_KEY, contentId)
    // WritableMap has no long setter, so the position is sent as a double, which stays exact up to
    // 2^53.
    positionMap.putDouble(POSITION_PROGRESS_KEY, positionWithinChapter.toDouble())
    positionMap.putInt(POSITION_CHAPTER_KEY, chapterNumber)
    positionMap.putInt(POSITION_PART_KEY, partNumber)
    positionMap.putBoolean(POSITION_SHOULD_PUSH_KEY, shouldPushToServer)
    EventEmitter.sendEvent(POSITION_EVENT_NAME, positionMap)
  }

  fun playbackSpeed(contentId: String, speed: Float) {
    val speedMap = Arguments.createMap()
    speedMap.putString(CONTENT_ID_KEY, contentId)
    // The speed goes at the top level of its own map, not inside a nested playbackState map as in
    // playbackState.
    speedMap.putDouble(PLAYBACK_STATE_SPEED_KEY, speed.toDouble())
    EventEmitter.sendEvent(SPEED_EVENT_NAME, speedMap)
  }

  /**
   * The status string sits in an inner map under playbackState, not at the top level.
   * shouldPushPosition defaults to false here, while position makes the caller pass it.
   */
  fun playbackState(contentId: String, state: ReactPlaybackState, shouldPushToServer: Boolean = false) {
    val playbackStateMap = Arguments.createMap()
    val playbackStateInnerMap = Arguments.createMap()

    playbackStateInnerMap.putString(PLAYBACK_STATE_STATUS_KEY, state.getBridgeString())
    playbackStateMap.putMap(PLAYBACK_STATE_MAP_KEY, playbackStateInnerMap)
    playbackStateMap.putString(CONTENT_ID_KEY, contentId)
    playbackStateMap.putBoolean(POSITION_SHOULD_PUSH_KEY, shouldPushToServer)
    EventEmitter.sendEvent(PLAYBACK_STATE_EVENT_NAME, playbackStateMap)
  }

  /**
   * Part and chapter go under partNumber and chapterNumber, not the part and chapter keys that
   * position uses.
   */
  fun chapterComplete(contentId: String, partNumber: Int, chapterNumber: Int) {
    val completeChapterMap = Arguments.createMap()
    completeChapterMap.putString(CONTENT_ID_KEY, contentId)
    completeChapterMap.putInt(COMPLETE_CHAPTER_CHAPTER_KEY, chapterNumber)
    completeChapterMap.putInt(COMPLETE_CHAPTER_PART_KEY, partNumber)
    EventEmitter.sendEvent(COMPLETE_CHAPTER_EVENT_NAME, completeChapterMap)
  }

  fun audiobookComplete(contentId: String) {
    val completeAudiobookMap = Arguments.createMap()
    completeAudiobookMap.putString(CONTENT_ID_KEY, contentId)
    EventEmitter.sendEvent(COMPLETE_AUDIOBOOK_EVENT_NAME, completeAudiobookMap)
  }
}
