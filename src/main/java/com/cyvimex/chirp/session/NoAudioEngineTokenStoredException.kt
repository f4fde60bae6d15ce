/*
 * A bare exception type carrying no message, cause or fields of its own.
 */
package com.cyvimex.chirp.session

class NoAudioEngineTokenStoredException : Exception()
