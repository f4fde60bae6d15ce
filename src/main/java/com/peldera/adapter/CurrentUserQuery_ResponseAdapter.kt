/*
 * Converts the JSON response of CurrentUserQuery to and from its Kotlin model objects. Data reads
 * the top-level "currentUser" field and hands its nested object to the CurrentUser adapter, which
 * reads six string fields. Reading scans fields by their position in each RESPONSE_NAMES list and
 * then builds the model, throwing through missingField when a required field never appeared.
 * Writing walks the same structure in the opposite direction, emitting names in a fixed order.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.peldera.CurrentUserQuery

object CurrentUserQuery_ResponseAdapter {

    /**
     * @see [CurrentUserQuery.Data]
     */
    object Data : Adapter<CurrentUserQuery.Data> {
        /**
         * The position of each name in this list is the number matched in the when of fromJson, so
         * inserting a name shifts every later branch.
         */
        val RESPONSE_NAMES: List<String> = listOf("currentUser")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserQuery.Data {
          var _currentUser: CurrentUserQuery.CurrentUser? = null

          // Each pass asks the reader for the next known field; 0 stores the nested user and any
          // other result ends the loop, and a repeated key simply overwrites the earlier value.
          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> _currentUser = CurrentUser.obj().fromJson(reader, customScalarAdapters)
              else ->  break
            }
          }

          // currentUser is non-null in Data, so a response without it makes missingField throw
          // rather than produce a Data holding null.
          return CurrentUserQuery.Data(
            currentUser = _currentUser ?: missingField(reader, "currentUser")
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUserQuery.Data) {
          writer.name("currentUser")
          // obj() wraps the CurrentUser adapter so the user is written as its own nested JSON
          // object around the field writes done in CurrentUser.toJson.
          CurrentUser.obj().toJson(writer, customScalarAdapters, value.currentUser)

        }
    }

    /**
     * @see [CurrentUserQuery.CurrentUser]
     */
    object CurrentUser : Adapter<CurrentUserQuery.CurrentUser> {
        /**
         * Indices 0 to 5 match the when branches below; for example, a selectName result of 4
         * means the value belongs to firstName.
         */
        val RESPONSE_NAMES: List<String> = listOf("id", "token", "webToken", "email", "firstName", "countryCode")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserQuery.CurrentUser {
          var _id: String? = null
          var _token: String? = null
          var _webToken: String? = null
          var _email: String? = null
          var _firstName: String? = null
          var _countryCode: String? = null

          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
              1 -> _token = StringAdapter.fromJson(reader, customScalarAdapters)
              2 -> _webToken = StringAdapter.fromJson(reader, customScalarAdapters)
              3 -> _email = StringAdapter.fromJson(reader, customScalarAdapters)
              // Only firstName uses the nullable adapter, so a JSON null is accepted here, while a
              // null in any other field would go to StringAdapter.
              4 -> _firstName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              5 -> _countryCode = StringAdapter.fromJson(reader, customScalarAdapters)
              else ->  break
            }
          }

          // Five fields pass through missingField, so a missing id, token, webToken, email or
          // countryCode throws; firstName is taken as read, so an absent key and an explicit null
          // both give null.
          return CurrentUserQuery.CurrentUser(
            id = _id ?: missingField(reader, "id"),
            token = _token ?: missingField(reader, "token"),
            webToken = _webToken ?: missingField(reader, "webToken"),
            email = _email ?: missingField(reader, "email"),
            firstName = _firstName,
            countryCode = _countryCode ?: missingField(reader, "countryCode")
          )
        }

        /**
         * Fields are written in the same order as RESPONSE_NAMES, inside the object that obj()
         * opens in Data.toJson.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUserQuery.CurrentUser) {
          writer.name("id")
          StringAdapter.toJson(writer, customScalarAdapters, value.id)

          writer.name("token")
          StringAdapter.toJson(writer, customScalarAdapters, value.token)

          writer.name("webToken")
          StringAdapter.toJson(writer, customScalarAdapters, value.webToken)

          writer.name("email")
          StringAdapter.toJson(writer, customScalarAdapters, value.email)

          writer.name("firstName")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.firstName)

          writer.name("countryCode")
          StringAdapter.toJson(writer, customScalarAdapters, value.countryCode)

        }
    }
}
