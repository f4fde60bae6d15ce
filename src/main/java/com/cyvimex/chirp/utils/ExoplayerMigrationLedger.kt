/*
 * Implements the migration ledger by passing each call straight to a wrapped SQLite database, with
 * raw queries run without bind arguments.
 */
package com.cyvimex.chirp.utils

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * Migration ledger backed by a [SQLiteDatabase].
 */
class ExoplayerMigrationLedger(private val db: SQLiteDatabase) : MigrationLedger {
    override fun execSQL(string: String) {
        db.execSQL(string)
    }

    override fun query(query: String): Cursor = db.rawQuery(query, null)

    override fun insert(table: String, values: ContentValues): Long {
        // Returns the new row ID, or -1 if the insert failed.
        return db.insert(table, null, values)
    }

    override fun isReadOnly(): Boolean = db.isReadOnly
}
