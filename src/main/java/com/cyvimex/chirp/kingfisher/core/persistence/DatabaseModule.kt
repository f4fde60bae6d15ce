package com.cyvimex.chirp.kingfisher.core.persistence

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

/**
 * Hands out the one cached KingfisherDatabase, the same instance that code outside injection gets
 * from getDatabaseInstance, so no second Room instance opens the same file.
 */
@Module
object DatabaseModule {
    @Singleton
    @Provides
    fun provideDatabase(@ApplicationContext context: Context): KingfisherDatabase =
        KingfisherDatabase.getDatabaseInstance(context)
}
