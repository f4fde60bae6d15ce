/*
 * Describes the version-check query, which reads only the non-null status enum of appVersionCheck.
 */
package com.peldera.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.peldera.type.AppVersionCheck
import com.peldera.type.AppVersionStatus
import com.peldera.type.Query

public object AndroidCheckVersionQuerySelections {
  private val appVersionCheck: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "status",
      type = AppVersionStatus.type.notNull()
    ).build()
  )

  /**
   * All three arguments come from same-named operation variables and none is fixed here. The
   * cached appVersionCheck field is therefore keyed by whatever appVersion, os and osVersion the
   * caller passes.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "appVersionCheck",
      type = AppVersionCheck.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__appVersionCheck_appVersion).value(CompiledVariable("appVersion")).build(),
      CompiledArgument.Builder(Query.__appVersionCheck_os).value(CompiledVariable("os")).build(),
      CompiledArgument.Builder(Query.__appVersionCheck_osVersion).value(CompiledVariable("osVersion")).build()
    )).selections(appVersionCheck).build()
  )
}
