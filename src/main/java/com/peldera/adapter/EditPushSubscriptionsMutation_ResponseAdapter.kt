/*
 * Converts the JSON response of EditPushSubscriptionsMutation to and from its model objects. Data
 * reads a nullable "editPushSubscriptions" object and delegates to EditPushSubscriptions, which
 * reads the required list of subscription id strings. Fields are matched by position in each
 * RESPONSE_NAMES list, and reading stops at the first name outside it.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.peldera.EditPushSubscriptionsMutation

object EditPushSubscriptionsMutation_ResponseAdapter {

    /**
     * @see [EditPushSubscriptionsMutation.Data]
     */
    object Data : Adapter<EditPushSubscriptionsMutation.Data> {
        val RESPONSE_NAMES: List<String> = listOf("editPushSubscriptions")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EditPushSubscriptionsMutation.Data {
          var _editPushSubscriptions: EditPushSubscriptionsMutation.EditPushSubscriptions? = null

          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              // nullable() accepts JSON null for the whole result, leaving the field null in Data
              // without raising an error.
              0 -> _editPushSubscriptions = EditPushSubscriptions.obj().nullable().fromJson(reader, customScalarAdapters)
              else ->  break
            }
          }

          // No missingField here, so a response lacking editPushSubscriptions still builds a Data
          // with a null result.
          return EditPushSubscriptionsMutation.Data(
            editPushSubscriptions = _editPushSubscriptions
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EditPushSubscriptionsMutation.Data) {
          writer.name("editPushSubscriptions")
          EditPushSubscriptions.obj().nullable().toJson(writer, customScalarAdapters, value.editPushSubscriptions)

        }
    }

    /**
     * @see [EditPushSubscriptionsMutation.EditPushSubscriptions]
     */
    object EditPushSubscriptions : Adapter<EditPushSubscriptionsMutation.EditPushSubscriptions> {
        val RESPONSE_NAMES: List<String> = listOf("userPushSubscriptionIds")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EditPushSubscriptionsMutation.EditPushSubscriptions {
          var _userPushSubscriptionIds: List<String>? = null

          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              // list() reads a JSON array element by element with StringAdapter, so each id must
              // be a non-null string.
              0 -> _userPushSubscriptionIds = StringAdapter.list().fromJson(reader, customScalarAdapters)
              else ->  break
            }
          }

          // An empty array gives an empty, non-null list that is kept as is; only an absent field
          // reaches missingField and throws.
          return EditPushSubscriptionsMutation.EditPushSubscriptions(
            userPushSubscriptionIds = _userPushSubscriptionIds ?: missingField(reader, "userPushSubscriptionIds")
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EditPushSubscriptionsMutation.EditPushSubscriptions) {
          writer.name("userPushSubscriptionIds")
          // Writes the ids back as a JSON array in list order.
          StringAdapter.list().toJson(writer, customScalarAdapters, value.userPushSubscriptionIds)

        }
    }
}
