/*
 * A Dagger qualifier that selects the Dispatchers.Main binding when a CoroutineDispatcher is
 * injected.
 */
package com.cyvimex.chirp.ui.utils

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MainDispatcher
