/*
 * Binds a RemoteFeatureSwitch to an UPDATE keyed by name. Parameter 1 sets the name, parameter 2
 * stores enabled as 1 or 0, and parameter 3 matches the existing row by that same name, so the
 * name itself stays unchanged.
 */
package com.cyvimex.chirp.peldera

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:property-naming")
internal class RemoteFeatureSwitchUpdateAdapter : EntityDeleteOrUpdateAdapter<RemoteFeatureSwitch>()
    {
  protected override fun createQuery(): String =
      "UPDATE `remote_feature_switches` SET `name` = ?,`enabled` = ? WHERE `name` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: RemoteFeatureSwitch) {
    statement.bindText(1, entity.name)
    val _tmp: Int = if (entity.enabled) 1 else 0
    statement.bindLong(2, _tmp.toLong())
    statement.bindText(3, entity.name)
  }
}
