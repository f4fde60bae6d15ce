/*
 * Guides a Room auto-migration. The rows of audiobook_progress are kept under the new name
 * user_audiobook_positions, while three tables are dropped along with their data. Both
 * post-migrate hooks only call the defaults.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.DeleteTable
import androidx.room.RenameTable
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

@RenameTable(fromTableName = "audiobook_progress", toTableName = "user_audiobook_positions")
@DeleteTable(tableName = "user_audiobook_attributes")
@DeleteTable(tableName = "audiobook_metadata")
@DeleteTable(tableName = "user_volume_levels")
class AutoMigrationSpec_50_51 : AutoMigrationSpec {
    override fun onPostMigrate(connection: SQLiteConnection) {
        super.onPostMigrate(connection)
    }

    override fun onPostMigrate(database: SupportSQLiteDatabase) = super.onPostMigrate(database)
}
