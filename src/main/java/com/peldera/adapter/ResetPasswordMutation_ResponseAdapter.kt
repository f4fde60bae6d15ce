/*
 * Converts the ResetPasswordMutation response between JSON and Kotlin models: Data wraps an
 * optional resetPassword object, which ResetPassword reads as a single required message string.
 * Unlike the other levels, resetPassword goes through nullable(), so a JSON null there becomes a
 * Kotlin null instead of an error.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.peldera.ResetPasswordMutation

object ResetPasswordMutation_ResponseAdapter {

  object Data : Adapter<ResetPasswordMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResetPasswordMutation.Data {
      var _resetPassword: ResetPasswordMutation.ResetPassword? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() passes a JSON null through as null, and obj() reads a real object with the
          // ResetPassword adapter.
          0 -> _resetPassword = ResetPassword.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ResetPasswordMutation.Data(
        resetPassword = _resetPassword
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResetPasswordMutation.Data) {
      writer.name("resetPassword")
      // On write, a null resetPassword is emitted as a JSON null under the same key.
      ResetPassword.obj().nullable().toJson(writer, customScalarAdapters, value.resetPassword)
    }
     val RESPONSE_NAMES = listOf("resetPassword")
  }

  object ResetPassword : Adapter<ResetPasswordMutation.ResetPassword> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResetPasswordMutation.ResetPassword {
      var _message: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _message = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ResetPasswordMutation.ResetPassword(
        message = _message ?: missingField(reader, "message")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResetPasswordMutation.ResetPassword) {
      writer.name("message")
      StringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
     val RESPONSE_NAMES = listOf("message")
  }
}
