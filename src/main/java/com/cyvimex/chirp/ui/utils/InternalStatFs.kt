/*
 * A Dagger qualifier that selects the StatFs built on the device data directory path.
 */
package com.cyvimex.chirp.ui.utils

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class InternalStatFs
