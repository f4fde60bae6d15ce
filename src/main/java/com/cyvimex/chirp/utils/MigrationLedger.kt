/*
 * Gathers the four database operations migration code uses, so that code can run against any
 * implementation of them.
 */
package com.cyvimex.chirp.utils

import android.content.ContentValues
import android.database.Cursor

/**
 * Helper interface for testing database migrations.
 */
interface MigrationLedger {
    fun execSQL(string: String)

    fun query(query: String): Cursor

    fun insert(table: String, values: ContentValues): Long

    fun isReadOnly(): Boolean
}
