/*
 * Runs migration lambdas in order, once each, recording each finished step by its 1-based position
 * in a single-column ledger table. Each run creates that table if absent, reads the highest
 * recorded number and runs only later steps.
 */
package com.cyvimex.chirp.utils

import android.content.ContentValues
import com.cyvimex.chirp.ErrorNotifier

class MigrationRunner(
    private val migrations: List<() -> Unit>,
    private val ledger: MigrationLedger,
    private val migrationTableName: String,
    private val migrationColumnName: String,
) {
    fun runMigrations() {
        if (ledger.isReadOnly()) {
            return
        }
        val lastMigration = getLastMigration()

        migrations
            .withIndex()
            .forEach { (zeroIndex, migration) ->
                val migrationIndex = zeroIndex + 1
                // The ledger stores 1-based numbers, so with 3 recorded, zero indexes 0–2 are
                // skipped and index 3 runs as migration 4.
                if (zeroIndex < lastMigration) return@forEach
                try {
                    migration()
                } catch (t: Throwable) {
                    ErrorNotifier.reportThrowable(t)
                }

                // This runs even after a throw, so a failed step is recorded and not retried.
                markMigrationComplete(migrationIndex)
            }
    }

    private fun getLastMigration(): Int {
        ledger.execSQL("CREATE TABLE IF NOT EXISTS $migrationTableName ($migrationColumnName INTEGER UNIQUE NOT NULL)")

        ledger.query("SELECT coalesce(max($migrationColumnName), 0) FROM $migrationTableName").use {
            return if (it.moveToFirst() && !it.isNull(0)) {
                it.getInt(0)
            } else {
                0
            }
        }
    }

    private fun markMigrationComplete(migration: Int) {
        val values = ContentValues()
        values.put(migrationColumnName, migration)
        ledger.insert(migrationTableName, values)
    }
}
