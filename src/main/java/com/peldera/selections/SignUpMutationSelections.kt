/*
 * Describes a sign-up mutation whose result has the same shape as sign-in. The signUp field takes
 * eight arguments, each bound to an operation variable of the same name, and its nullable payload
 * selects a non-null user with an id, tokens, email, firstName and countryCode. Lists are declared
 * from the innermost outward, because object properties initialize in order and __root needs
 * __signUp, which in turn needs __user.
 */
package com.peldera.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.peldera.type.CurrentUser
import com.peldera.type.GraphQLID
import com.peldera.type.GraphQLString
import com.peldera.type.Mutation
import com.peldera.type.SignUpPayload

public object SignUpMutationSelections {
  /**
   * These are the same six fields with the same nullability as the sign-in user selection, so both
   * results carry identical user data, with firstName the only nullable field.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "token",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "webToken",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "email",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "firstName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "countryCode",
      type = GraphQLString.type.notNull()
    ).build()
  )

  private val __signUp: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = CurrentUser.type.notNull()
    )
      .selections(__user)
      .build()
  )

  /**
   * Arguments appear in alphabetical order of name. Each CompiledVariable only names the operation
   * variable that fills its argument at execution, so renaming a string here without renaming the
   * matching operation variable breaks that binding.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "signUp",
      type = SignUpPayload.type
    )
      .arguments(listOf(
        CompiledArgument.Builder(
          Mutation.__signUp_countryCode
        ).value(CompiledVariable("countryCode")).build(),
        CompiledArgument.Builder(
          Mutation.__signUp_email
        ).value(CompiledVariable("email")).build(),
        CompiledArgument.Builder(
          Mutation.__signUp_firstName
        ).value(CompiledVariable("firstName")).build(),
        CompiledArgument.Builder(
          Mutation.__signUp_lastName
        ).value(CompiledVariable("lastName")).build(),
        CompiledArgument.Builder(
          Mutation.__signUp_password
        ).value(CompiledVariable("password")).build(),
        CompiledArgument.Builder(
          Mutation.__signUp_phoneNumber
        ).value(CompiledVariable("phoneNumber")).build(),
        CompiledArgument.Builder(
          Mutation.__signUp_source
        ).value(CompiledVariable("source")).build(),
        CompiledArgument.Builder(
          Mutation.__signUp_subscribeToDeals
        ).value(CompiledVariable("subscribeToDeals")).build()
      ))
      .selections(__signUp)
      .build()
  )
}
