package com.cyvimex.chirp.kingfisher.core

/**
 * The position poller waits one unit before its first run, then repeats every unit.
 */
private const val POSITION_POLLER_INITIAL_DELAY = 1L
private const val POSITION_POLLER_RUN_FREQUENCY = 1L
