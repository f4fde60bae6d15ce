/*
 * Converts the PushSubscribablesQuery response between JSON and Kotlin models across three levels
 * of nesting: Data holds currentUser, CurrentUser holds the pushSubscriptions array, and
 * PushSubscription holds the scalar fields of each entry. Each parent adapter delegates to its
 * child through obj(), which supplies the object brackets, and through list() for the array.
 * Reading collects values into nullable locals in a selectName loop and fails through missingField
 * when a required key never appeared. Writing emits the same keys in a fixed order.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.peldera.PushSubscribablesQuery

object PushSubscribablesQuery_ResponseAdapter {

  object Data : Adapter<PushSubscribablesQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PushSubscribablesQuery.Data {
      var _currentUser: PushSubscribablesQuery.CurrentUser? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // currentUser is parsed as a nested object by the CurrentUser adapter. Because the model
          // field is non-nullable, a response without this key fails below instead of producing an
          // empty user.
          0 -> _currentUser = CurrentUser.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PushSubscribablesQuery.Data(
        currentUser = _currentUser ?: missingField(reader, "currentUser")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PushSubscribablesQuery.Data) {
      writer.name("currentUser")
      CurrentUser.obj().toJson(writer, customScalarAdapters, value.currentUser)
    }
     val RESPONSE_NAMES = listOf("currentUser")
  }

  object CurrentUser : Adapter<PushSubscribablesQuery.CurrentUser> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PushSubscribablesQuery.CurrentUser {
      var _pushSubscriptions: List<PushSubscribablesQuery.PushSubscription>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Every array element goes through PushSubscription, so an exception from one malformed
          // entry propagates and aborts reading the whole list.
          0 -> _pushSubscriptions = PushSubscription.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PushSubscribablesQuery.CurrentUser(
        pushSubscriptions = _pushSubscriptions ?: missingField(reader, "pushSubscriptions")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PushSubscribablesQuery.CurrentUser) {
      writer.name("pushSubscriptions")
      PushSubscription.obj().list().toJson(writer, customScalarAdapters, value.pushSubscriptions)
    }
     val RESPONSE_NAMES = listOf("pushSubscriptions")
  }

  object PushSubscription : Adapter<PushSubscribablesQuery.PushSubscription> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PushSubscribablesQuery.PushSubscription {
      var _id: String? = null
      var _internalName: String? = null
      var _displayName: String? = null
      var _isSubscribed: Boolean? = null
      while(true) {
        // Branch numbers mirror the positions in RESPONSE_NAMES: "displayName" gives 2 and
        // "isSubscribed" gives 3. The three strings are read with StringAdapter and the flag with
        // BooleanAdapter.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _internalName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _isSubscribed = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PushSubscribablesQuery.PushSubscription(
        id = _id ?: missingField(reader, "id"),
        internalName = _internalName ?: missingField(reader, "internalName"),
        displayName = _displayName ?: missingField(reader, "displayName"),
        isSubscribed = _isSubscribed ?: missingField(reader, "isSubscribed")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PushSubscribablesQuery.PushSubscription) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("internalName")
      StringAdapter.toJson(writer, customScalarAdapters, value.internalName)

      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)

      writer.name("isSubscribed")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isSubscribed)
    }
     /**
      * Keep this order aligned with the numbered branches in fromJson, because each branch is
      * chosen by its name's position in this list.
      */
     val RESPONSE_NAMES = listOf("id", "internalName", "displayName", "isSubscribed")
  }
}
