/*
 * Renames user_audiobook_attributes.downloadedAt to downloadedOn at version 39; the 44 to 45 spec
 * reverses this.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.RenameColumn
import androidx.room.migration.AutoMigrationSpec

@RenameColumn(
    tableName = "user_audiobook_attributes",
    fromColumnName = "downloadedAt",
    toColumnName = "downloadedOn"
)
class AutoMigration_38_39_Spec : AutoMigrationSpec
