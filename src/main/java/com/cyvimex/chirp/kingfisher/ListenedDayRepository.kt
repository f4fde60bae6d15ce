/*
 * Gives suspend access to listened-day records by forwarding each call, with its arguments
 * unchanged, to one ListenedDayDao method and returning that method's result. It adds no caching,
 * checks or threading of its own.
 */
package com.cyvimex.chirp.kingfisher

import java.time.Instant
import java.time.LocalDate
import javax.inject.Inject

class ListenedDayRepository @Inject constructor(
    private val listenedDayDao: ListenedDayDao
) {
    suspend fun insertIfMissing(day: ListenedDay) {
        listenedDayDao.insertIfMissing(day)
    }

    suspend fun upsertWithSyncedAt(date: LocalDate, syncedAt: Instant) {
        listenedDayDao.upsertWithSyncedAt(date, syncedAt)
    }

    suspend fun markSynced(date: LocalDate, syncedAt: Instant) {
        listenedDayDao.markSynced(date, syncedAt)
    }

    suspend fun getUnsynced(): List<ListenedDay> {
        return listenedDayDao.getUnsynced()
    }

    suspend fun deleteBefore(threshold: LocalDate) {
        listenedDayDao.deleteBefore(threshold)
    }

    suspend fun getByDate(date: LocalDate): ListenedDay? {
        return listenedDayDao.getByDate(date)
    }

    /**
     * The public name differs from the DAO method it reaches, which is deleteAll.
     */
    suspend fun clearAll() {
        listenedDayDao.deleteAll()
    }
}
