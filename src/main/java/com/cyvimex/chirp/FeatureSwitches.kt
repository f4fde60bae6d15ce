/*
 * Declares an empty singleton object that has no members or behavior.
 */
package com.cyvimex.chirp

public object FeatureSwitches
