/*
 * Converts the position-update mutation's JSON response to
 * AndroidUpdateUserAudiobookPositionMutation.Data and back through three nested adapters: Data
 * reads updateUserAudiobookPosition, that adapter reads userAudiobook, and UserAudiobook reads id.
 * The two outer levels are nullable, so a JSON null at either level stops the descent and leaves a
 * null field. id is required, and a userAudiobook object without it fails through missingField.
 * Each fromJson maps field names to when branches by their position in its own RESPONSE_NAMES, and
 * each toJson writes those names in the same order.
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
import com.peldera.AndroidUpdateUserAudiobookPositionMutation

object AndroidUpdateUserAudiobookPositionMutation_ResponseAdapter {

    object Data : Adapter<AndroidUpdateUserAudiobookPositionMutation.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AndroidUpdateUserAudiobookPositionMutation.Data {
            var _updateUserAudiobookPosition: AndroidUpdateUserAudiobookPositionMutation.UpdateUserAudiobookPosition? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj() is used without buffering because UpdateUserAudiobookPosition never
                    // rewinds; nullable() turns a JSON null into a null result.
                    0 -> _updateUserAudiobookPosition = UpdateUserAudiobookPosition.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // There is no missingField check here, so an absent key and a null value both produce
            // a null updateUserAudiobookPosition.
            return AndroidUpdateUserAudiobookPositionMutation.Data(
              updateUserAudiobookPosition = _updateUserAudiobookPosition
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AndroidUpdateUserAudiobookPositionMutation.Data) {
            writer.name("updateUserAudiobookPosition")
            UpdateUserAudiobookPosition.obj().nullable().toJson(writer, customScalarAdapters, value.updateUserAudiobookPosition)
          }

        val RESPONSE_NAMES: List<String> = listOf("updateUserAudiobookPosition")
    }

    object UpdateUserAudiobookPosition : Adapter<AndroidUpdateUserAudiobookPositionMutation.UpdateUserAudiobookPosition> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AndroidUpdateUserAudiobookPositionMutation.UpdateUserAudiobookPosition {
            var _userAudiobook: AndroidUpdateUserAudiobookPositionMutation.UserAudiobook? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _userAudiobook = UserAudiobook.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // The same rule applies one level down: an absent or null userAudiobook gives null, so
            // callers must handle null at both levels before reaching id.
            return AndroidUpdateUserAudiobookPositionMutation.UpdateUserAudiobookPosition(
              userAudiobook = _userAudiobook
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AndroidUpdateUserAudiobookPositionMutation.UpdateUserAudiobookPosition) {
            writer.name("userAudiobook")
            UserAudiobook.obj().nullable().toJson(writer, customScalarAdapters, value.userAudiobook)
          }

        val RESPONSE_NAMES: List<String> = listOf("userAudiobook")
    }

    object UserAudiobook : Adapter<AndroidUpdateUserAudiobookPositionMutation.UserAudiobook> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AndroidUpdateUserAudiobookPositionMutation.UserAudiobook {
            var _id: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // id is the only required field in this response. For example, {"userAudiobook":{}}
            // throws here, while {"userAudiobook":null} returns normally with a null
            // userAudiobook.
            return AndroidUpdateUserAudiobookPositionMutation.UserAudiobook(
              id = _id ?: missingField(reader, "id")
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AndroidUpdateUserAudiobookPositionMutation.UserAudiobook) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
          }

        val RESPONSE_NAMES: List<String> = listOf("id")
    }
}
