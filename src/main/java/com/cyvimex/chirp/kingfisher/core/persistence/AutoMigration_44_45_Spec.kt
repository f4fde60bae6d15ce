/*
 * Renames user_audiobook_attributes.downloadedOn back to downloadedAt at version 45, undoing the
 * 38 to 39 rename.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.RenameColumn
import androidx.room.migration.AutoMigrationSpec

@RenameColumn(
    tableName = "user_audiobook_attributes",
    fromColumnName = "downloadedOn",
    toColumnName = "downloadedAt"
)
class AutoMigration_44_45_Spec : AutoMigrationSpec
