/*
 * Adapts a Room SupportSQLiteDatabase to the MigrationLedger calls that MigrationRunner uses,
 * passing each straight to the database.
 */
package com.cyvimex.chirp.utils

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import android.content.ContentValues

class RoomMigrationLedger(private val db: SupportSQLiteDatabase) : MigrationLedger {
    override fun execSQL(string: String) {
        db.execSQL(string)
    }

    override fun query(query: String): Cursor = db.query(query)

    /**
     * CONFLICT_NONE applies no conflict resolution, so a duplicate value in a UNIQUE column gets
     * the insert rejected.
     */
    override fun insert(table: String, values: ContentValues): Long =
        db.insert(table, SQLiteDatabase.CONFLICT_NONE, values)

    override fun isReadOnly(): Boolean = db.isReadOnly
}
