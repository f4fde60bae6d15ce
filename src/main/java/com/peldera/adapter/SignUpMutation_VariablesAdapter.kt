/*
 * Writes the sign-up mutation's variables as name/value pairs into the given writer: six values in
 * a fixed order every time, then the two Optional ones only when they are set.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import com.peldera.SignUpMutation

object SignUpMutation_VariablesAdapter {
    fun serializeVariables(writer: JsonWriter, value: SignUpMutation, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
      run {
        writer.name("firstName") 
        StringAdapter.toJson(writer, customScalarAdapters, value.firstName)
      }

      run {
        writer.name("lastName") 
        StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
      }

      run {
        writer.name("email") 
        StringAdapter.toJson(writer, customScalarAdapters, value.email)
      }

      run {
        writer.name("password") 
        StringAdapter.toJson(writer, customScalarAdapters, value.password)
      }

      run {
        writer.name("countryCode") 
        StringAdapter.toJson(writer, customScalarAdapters, value.countryCode)
      }

      run {
        writer.name("subscribeToDeals") 
        // subscribeToDeals goes through the Boolean adapter and is the only variable here that is
        // not a string.
        BooleanAdapter.toJson(writer, customScalarAdapters, value.subscribeToDeals)
      }
      // Optional variables are written only when a value was supplied
      if (value.source is Optional.Present) {
        writer.name("source")
          // The is check smart-casts value.source to Optional.Present, the type the present()
          // adapter takes; a Present holding null still writes an explicit JSON null, while an
          // absent value leaves the name out.
          NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.source)
      }

      if (value.phoneNumber is Optional.Present) {
        writer.name("phoneNumber")
          // phoneNumber follows the same rule as source: it is left out when absent, and written
          // as null or a string when present.
          NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.phoneNumber)
      }

    }
}
