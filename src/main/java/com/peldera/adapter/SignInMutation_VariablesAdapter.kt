/*
 * Writes the sign-in mutation's two variables, email then password, as name/value pairs through
 * the non-null string adapter, so both are always present in the output.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.peldera.SignInMutation

object SignInMutation_VariablesAdapter {
    fun serializeVariables(writer: JsonWriter, value: SignInMutation, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
      run {
        writer.name("email") 
        StringAdapter.toJson(writer, customScalarAdapters, value.email)
      }
      run {
        writer.name("password") 
        StringAdapter.toJson(writer, customScalarAdapters, value.password)
      }
    }
}
