/*
 * Drops the pending_content table as the schema moves from version 32 to 33.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.DeleteTable
import androidx.room.migration.AutoMigrationSpec

@DeleteTable(tableName = "pending_content")
class AutoMigration_32_33_Spec : AutoMigrationSpec
