package com.cyvimex.chirp.kingfisher

import kotlinx.coroutines.flow.Flow

interface ListeningSummaryDao {
    suspend fun upsert(summary: ListeningSummaryRecord)

    suspend fun get(): ListeningSummaryRecord?

    /**
     * Like get(), the emitted record is null while no summary is stored.
     */
    fun watch(): Flow<ListeningSummaryRecord?>

    suspend fun clear()
}
