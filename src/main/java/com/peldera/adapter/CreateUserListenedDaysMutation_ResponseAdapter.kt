/*
 * Reads and writes the response of the mutation that records listened days. Data holds an optional
 * createUserListenedDays object, which holds a required boolean success. The outer field is read
 * through obj().nullable(), so a JSON null leaves it null. Inside a present object, a missing
 * success stops parsing through missingField. Both fromJson methods loop on selectName and stop at
 * the first result other than 0.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.peldera.CreateUserListenedDaysMutation

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object CreateUserListenedDaysMutation_ResponseAdapter {
  object Data : Adapter<CreateUserListenedDaysMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf(
            "createUserListenedDays"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateUserListenedDaysMutation.Data {
      // Stays null if the key never appears, which the nullable Data field accepts.
      var createUserListenedDays: CreateUserListenedDaysMutation.CreateUserListenedDays? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> createUserListenedDays =
              CreateUserListenedDays.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CreateUserListenedDaysMutation.Data(
        createUserListenedDays = createUserListenedDays
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateUserListenedDaysMutation.Data,
    ) {
      writer.name("createUserListenedDays")
      CreateUserListenedDays.obj().nullable().toJson(writer, customScalarAdapters,
          value.createUserListenedDays)
    }
  }

  object CreateUserListenedDays : Adapter<CreateUserListenedDaysMutation.CreateUserListenedDays> {
    val RESPONSE_NAMES: List<String> = listOf(
            "success"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateUserListenedDaysMutation.CreateUserListenedDays {
      // Declared as Boolean? rather than Boolean so the check after the loop can detect that
      // success was never read; a default of false could not be told apart from a real false.
      var success: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> success = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Unlike createUserListenedDays, success is non-null, so its absence goes to missingField
      // rather than becoming null.
      return CreateUserListenedDaysMutation.CreateUserListenedDays(
        success = success ?: missingField(reader, "success")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateUserListenedDaysMutation.CreateUserListenedDays,
    ) {
      // Writes only the name and value, leaving the object braces to the caller, like the Data
      // adapter.
      writer.name("success")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
    }
  }
}
