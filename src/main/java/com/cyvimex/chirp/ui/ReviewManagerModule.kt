/*
 * Gives Hilt a Play ReviewManager built by ReviewManagerFactory from the application context; with
 * no scope annotation, each injection gets a new instance.
 */
package com.cyvimex.chirp.ui

import android.content.Context
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
object ReviewManagerModule {
    @Provides
    fun providesReviewManager(@ApplicationContext context: Context): ReviewManager =
        ReviewManagerFactory.create(context)
}
