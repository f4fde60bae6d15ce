/*
 * Holds the copy buffer size and the key for the worker's input.
 */
@file:JvmName("KingfisherDownloadedTrackEncryptorKt")

package com.cyvimex.chirp.kingfisher.core.downloads.encryption

const val BUFFER_BYTES = 10 * 1024 * 1024 // 10MiB

const val TRACK_ID_KEY = "trackId"
