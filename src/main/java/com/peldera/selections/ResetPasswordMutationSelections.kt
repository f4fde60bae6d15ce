/*
 * Describes a mutation that requests a password reset. The root field binds its email argument to
 * the operation variable of the same name and selects a non-null message from a nullable payload.
 * The child list stays above __root so that it is initialized before use.
 */
package com.peldera.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.peldera.type.GraphQLString
import com.peldera.type.Mutation
import com.peldera.type.ResetPasswordPayload

public object ResetPasswordMutationSelections {
  private val __resetPassword: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "message",
      type = GraphQLString.type.notNull()
    ).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "resetPassword",
      type = ResetPasswordPayload.type
    )
      .arguments(listOf(
        CompiledArgument.Builder(
          Mutation.__resetPassword_email
        ).value(CompiledVariable("email")).build()
      ))
      .selections(__resetPassword)
      .build()
  )
}
