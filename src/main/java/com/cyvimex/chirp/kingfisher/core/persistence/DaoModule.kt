/*
 * Dagger module that hands out each DAO by calling the matching accessor on the KingfisherDatabase
 * it is given. Every provider is scoped @Singleton, so a component creates each DAO once and
 * shares it, and all of them come from that one database. Adding a DAO means adding both an
 * abstract accessor on KingfisherDatabase and a provider here.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import com.cyvimex.chirp.AppConfigDao
import com.cyvimex.chirp.appsflyer.AppsFlyerEventDao
import com.cyvimex.chirp.kingfisher.ListenedDayDao
import com.cyvimex.chirp.kingfisher.ListenedDayEventDao
import com.cyvimex.chirp.kingfisher.ListeningSummaryDao
import com.cyvimex.chirp.kingfisher.PositionUpdateDao
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkDao
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkEventDao
import com.cyvimex.chirp.peldera.RemoteFeatureSwitchDao
import com.cyvimex.chirp.tracking.ClientEventDao
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Declared as a Kotlin object, so no module instance has to be supplied when the component is
 * built.
 */
@Module
object DaoModule {
    /**
     * With singleton scope the accessor runs at most once per component, however many classes
     * inject LibraryDao.
     */
    @Singleton
    @Provides
    fun provideLibraryDao(database: KingfisherDatabase): LibraryDao = database.libraryDao()

    @Singleton
    @Provides
    fun provideUserDataDao(database: KingfisherDatabase): UserDataDao = database.userDataDao()

    @Singleton
    @Provides
    fun provideAppConfigDao(database: KingfisherDatabase): AppConfigDao = database.appConfigDao()

    /**
     * Dagger binds by return type, so the provides prefix here, unlike its neighbours, has no
     * effect on injection.
     */
    @Singleton
    @Provides
    fun providesAppsFlyerEventDao(database: KingfisherDatabase): AppsFlyerEventDao =
        database.appsFlyerEventDao()

    @Singleton
    @Provides
    fun provideRemoteFeatureSwitchDao(database: KingfisherDatabase): RemoteFeatureSwitchDao =
        database.remoteFeatureSwitchDao()

    @Singleton
    @Provides
    fun provideBookmarkDao(database: KingfisherDatabase): BookmarkDao =
        database.bookmarkDao()

    @Singleton
    @Provides
    fun provideBookmarkEventDao(database: KingfisherDatabase): BookmarkEventDao =
        database.bookmarkEventDao()

    @Singleton
    @Provides
    fun providePositionUpdateDao(database: KingfisherDatabase): PositionUpdateDao =
        database.positionUpdateDao()

    @Singleton
    @Provides
    fun provideClientEventDao(database: KingfisherDatabase): ClientEventDao =
        database.clientEventDao()

    @Singleton
    @Provides
    fun provideListenedDayDao(database: KingfisherDatabase): ListenedDayDao =
        database.listenedDayDao()

    @Singleton
    @Provides
    fun provideListenedDayEventDao(database: KingfisherDatabase): ListenedDayEventDao =
        database.listenedDayEventDao()

    @Singleton
    @Provides
    fun provideListeningSummaryDao(database: KingfisherDatabase): ListeningSummaryDao =
        database.listeningSummaryDao()

    @Singleton
    @Provides
    fun provideTagDao(database: KingfisherDatabase): TagDao =
        database.tagDao()
}
