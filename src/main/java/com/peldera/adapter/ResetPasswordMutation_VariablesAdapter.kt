/*
 * Writes the mutation's single variable, email, to JSON as a string through StringAdapter.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.peldera.ResetPasswordMutation

object ResetPasswordMutation_VariablesAdapter {
  fun serializeVariables(
    writer: JsonWriter,
    value: ResetPasswordMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // GraphQL binds variables by name, so this key must match the variable declared in the
    // mutation.
    writer.name("email")
    StringAdapter.toJson(writer, customScalarAdapters, value.email)
  }
}
