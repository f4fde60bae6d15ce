/*
 * Pairs an event name with a React Native writable map of parameters.
 */
package com.cyvimex.chirp

import com.facebook.react.bridge.WritableMap

data class RNRetryEvent(val eventName: String, val params: WritableMap)
