/*
 * Describes for Apollo the shape of a mutation that reports the days a user listened, together
 * with app, device and platform details. It selects back only a non-null success flag.
 */
package com.peldera.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.peldera.type.CreateUserListenedDaysPayload
import com.peldera.type.GraphQLBoolean
import com.peldera.type.Mutation

public object CreateUserListenedDaysMutationSelections {
  /**
   * success is the only field requested, so no other payload data comes back from the server.
   */
  private val __createUserListenedDays: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "success",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * All six arguments come from operation variables with matching names, so the operation must
   * declare appVersion, device, listenDays, osPlatform, osVersion and source. The payload itself
   * is nullable even though success is not.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "createUserListenedDays",
      type = CreateUserListenedDaysPayload.type
      )
      .arguments(listOf(
      CompiledArgument.Builder(Mutation.__createUserListenedDays_appVersion)
        .value(CompiledVariable("appVersion"))
        .build(),
      CompiledArgument.Builder(Mutation.__createUserListenedDays_device)
        .value(CompiledVariable("device"))
        .build(),
      CompiledArgument.Builder(Mutation.__createUserListenedDays_listenDays)
        .value(CompiledVariable("listenDays"))
        .build(),
      CompiledArgument.Builder(Mutation.__createUserListenedDays_osPlatform)
        .value(CompiledVariable("osPlatform"))
        .build(),
      CompiledArgument.Builder(Mutation.__createUserListenedDays_osVersion)
        .value(CompiledVariable("osVersion"))
        .build(),
      CompiledArgument.Builder(Mutation.__createUserListenedDays_source)
        .value(CompiledVariable("source"))
        .build()))
      .selections(__createUserListenedDays)
      .build()
  )
}
