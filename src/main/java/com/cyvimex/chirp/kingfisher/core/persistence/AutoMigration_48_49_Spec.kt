/*
 * Renames pending_reading_position_attributes to pending_position_updates at version 49, keeping
 * its rows and columns.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.RenameTable
import androidx.room.migration.AutoMigrationSpec

@RenameTable(fromTableName = "pending_reading_position_attributes", toTableName = "pending_position_updates")
class AutoMigration_48_49_Spec : AutoMigrationSpec
