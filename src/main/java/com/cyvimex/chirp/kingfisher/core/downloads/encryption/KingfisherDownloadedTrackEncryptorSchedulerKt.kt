package com.cyvimex.chirp.kingfisher.core.downloads.encryption

/**
 * Shared tag that links the enqueued encryptor jobs to their completion monitor.
 */
const val ENCRYPTOR_JOB_TAG = "KingfisherDownloadedTrackEncryptor"
