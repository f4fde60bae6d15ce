package com.cyvimex.chirp.kingfisher

import kotlinx.coroutines.flow.Flow

interface ListeningSummaryDao {
    suspend fun upsert(summary: ListeningSummaryRecord)

    suspend fun get(): ListeningSummaryRecord

    /**
     * Unlike get(), the emitted record may be null.
     */
    fun watch(): Flow<ListeningSummaryRecord?>

    suspend fun clear()
}
