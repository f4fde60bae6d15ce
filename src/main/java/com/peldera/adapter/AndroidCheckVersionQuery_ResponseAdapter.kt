/*
 * Converts the version-check query's response between JSON and its Data and AppVersionCheck
 * models. Data reads or writes the appVersionCheck object and hands that object's contents to
 * AppVersionCheck. AppVersionCheck in turn reads or writes the status field through the
 * AppVersionStatus adapter. Both readers follow one pattern: they collect wanted fields by index,
 * stop at the first result other than 0, and then fail on any required field that is still null.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.peldera.AndroidCheckVersionQuery
import com.peldera.type.AppVersionStatus
import com.peldera.type.adapter.AppVersionStatus_ResponseAdapter

object AndroidCheckVersionQuery_ResponseAdapter {
  object Data : Adapter<AndroidCheckVersionQuery.Data> {
    /**
     * A name's position in this list is the index selectName returns, so "appVersionCheck" maps to
     * branch 0.
     */
    public val RESPONSE_NAMES: List<String> = listOf("appVersionCheck")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AndroidCheckVersionQuery.Data {
      var `appVersionCheck`: AndroidCheckVersionQuery.AppVersionCheck? = null
      // The loop runs until selectName gives something other than 0. A repeated key takes branch 0
      // again and overwrites the earlier value.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> appVersionCheck =
              AppVersionCheck.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField ends the read with an error, so a response lacking appVersionCheck never
      // yields a Data.
      if (`appVersionCheck` == null) {
        missingField(reader, "appVersionCheck")
      }
      return AndroidCheckVersionQuery.Data(
        appVersionCheck = `appVersionCheck`
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AndroidCheckVersionQuery.Data,
    ) {
      writer.name("appVersionCheck")
      // obj() wraps the nested adapter in its own begin and end object, matching the nested shape
      // read in fromJson.
      AppVersionCheck.obj().toJson(writer, customScalarAdapters, value.appVersionCheck)
    }
  }

  object AppVersionCheck : Adapter<AndroidCheckVersionQuery.AppVersionCheck> {
    public val RESPONSE_NAMES: List<String> = listOf("status")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AndroidCheckVersionQuery.AppVersionCheck {
      // status stays null until branch 0 runs. How the raw JSON value becomes an AppVersionStatus
      // is left to AppVersionStatus_ResponseAdapter.
      var status: AppVersionStatus? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> status = AppVersionStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A status object without a status key fails the whole read here, even though the outer
      // appVersionCheck key was found.
      if (status == null) {
        missingField(reader, "status")
      }
      return AndroidCheckVersionQuery.AppVersionCheck(
        status = status
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AndroidCheckVersionQuery.AppVersionCheck,
    ) {
      // Writes status as a bare name/value pair. The surrounding object is opened and closed by
      // obj() in Data.toJson.
      writer.name("status")
      AppVersionStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
    }
  }
}
