/*
 * Binds a RemoteFeatureSwitch to a plain INSERT used by the upsert adapter: the name goes to
 * parameter 1, and enabled is stored as 1 or 0 in parameter 2.
 */
package com.cyvimex.chirp.peldera

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:property-naming")
internal class RemoteFeatureSwitchInsertAdapter : EntityInsertAdapter<RemoteFeatureSwitch>() {
  protected override fun createQuery(): String =
      "INSERT INTO `remote_feature_switches` (`name`,`enabled`) VALUES (?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: RemoteFeatureSwitch) {
    statement.bindText(1, entity.name)
    val _tmp: Int = if (entity.enabled) 1 else 0
    statement.bindLong(2, _tmp.toLong())
  }
}
