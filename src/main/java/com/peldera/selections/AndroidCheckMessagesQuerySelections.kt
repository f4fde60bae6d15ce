/*
 * Describes the app-messages query, whose one root field, appMessages, returns a non-null list of
 * messages with id and message text. Its three arguments are filled from operation variables when
 * the request is built.
 */
package com.peldera.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.peldera.type.AppMessage
import com.peldera.type.GraphQLID
import com.peldera.type.GraphQLString
import com.peldera.type.Query

public object AndroidCheckMessagesQuerySelections {
  private val appMessages: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "message",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * The appVersion argument takes the variable named version, while os and since use variables of
   * the same name. Renaming an operation variable therefore has to be mirrored in these
   * CompiledVariable names.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "appMessages",
      type = AppMessage.type.notNull().list().notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__appMessages_appVersion).value(CompiledVariable("version")).build(),
      CompiledArgument.Builder(Query.__appMessages_os).value(CompiledVariable("os")).build(),
      CompiledArgument.Builder(Query.__appMessages_since).value(CompiledVariable("since")).build()
    )).selections(appMessages).build()
  )
}
