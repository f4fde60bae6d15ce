package com.cyvimex.chirp.kingfisher.core.downloads

import dagger.Module
import dagger.Provides

/**
 * Provides the {@link KingfisherDownloadIndex} used by the download service.
 */
@Module
object KingfisherDownloadIndexModule {
    /**
     * No scope annotation, so every injection builds a new KingfisherDownloadIndex.
     */
    @Provides
    fun provideDownloadIndex() = KingfisherDownloadIndex();

}
