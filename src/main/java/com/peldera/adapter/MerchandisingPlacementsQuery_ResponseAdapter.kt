/*
 * Converts the MerchandisingPlacementsQuery response between JSON and its Kotlin model classes
 * using Apollo adapters. Data reads the top-level object and hands each element of the placements
 * array to CurrentUserMobileAppMerchandisingPlacement through obj() and list(), which deal with
 * the object and array brackets. Each fromJson gathers values into nullable locals inside a
 * selectName loop, then builds the model and calls missingField for any required key that never
 * arrived. Each toJson writes the same keys back in a fixed order, whatever order they were read
 * in.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.peldera.MerchandisingPlacementsQuery

object MerchandisingPlacementsQuery_ResponseAdapter {

  object Data : Adapter<MerchandisingPlacementsQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MerchandisingPlacementsQuery.Data {
      var _currentUserMobileAppMerchandisingPlacements: List<MerchandisingPlacementsQuery.CurrentUserMobileAppMerchandisingPlacement>? = null
      while(true) {
        // selectName gives the position of the current key in RESPONSE_NAMES, and any result other
        // than 0 ends the loop, so this branch number must stay in step with that list.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _currentUserMobileAppMerchandisingPlacements = CurrentUserMobileAppMerchandisingPlacement.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return MerchandisingPlacementsQuery.Data(
        currentUserMobileAppMerchandisingPlacements = _currentUserMobileAppMerchandisingPlacements ?: missingField(reader, "currentUserMobileAppMerchandisingPlacements")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MerchandisingPlacementsQuery.Data) {
      writer.name("currentUserMobileAppMerchandisingPlacements")
      CurrentUserMobileAppMerchandisingPlacement.obj().list().toJson(writer, customScalarAdapters, value.currentUserMobileAppMerchandisingPlacements)
    }
     /**
      * Each name's position is the number selectName returns and the when branches test, so
      * reordering this list without changing the branches would put values into the wrong locals.
      */
     val RESPONSE_NAMES = listOf("currentUserMobileAppMerchandisingPlacements")
  }

  object CurrentUserMobileAppMerchandisingPlacement : Adapter<MerchandisingPlacementsQuery.CurrentUserMobileAppMerchandisingPlacement> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MerchandisingPlacementsQuery.CurrentUserMobileAppMerchandisingPlacement {
      var _id: String? = null
      var _title: String? = null
      var _subtitle: String? = null
      var _imageSrcUrl: String? = null
      var _clickthroughPath: String? = null
      while(true) {
        // Branch numbers follow RESPONSE_NAMES order: for example, the key "imageSrcUrl" gives 3
        // and fills _imageSrcUrl. If a key appears twice, the later value overwrites the earlier
        // one.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _subtitle = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _imageSrcUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _clickthroughPath = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return MerchandisingPlacementsQuery.CurrentUserMobileAppMerchandisingPlacement(
        id = _id ?: missingField(reader, "id"),
        title = _title ?: missingField(reader, "title"),
        subtitle = _subtitle ?: missingField(reader, "subtitle"),
        imageSrcUrl = _imageSrcUrl ?: missingField(reader, "imageSrcUrl"),
        clickthroughPath = _clickthroughPath ?: missingField(reader, "clickthroughPath")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MerchandisingPlacementsQuery.CurrentUserMobileAppMerchandisingPlacement) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("subtitle")
      StringAdapter.toJson(writer, customScalarAdapters, value.subtitle)

      writer.name("imageSrcUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.imageSrcUrl)

      writer.name("clickthroughPath")
      StringAdapter.toJson(writer, customScalarAdapters, value.clickthroughPath)
    }
     val RESPONSE_NAMES = listOf("id", "title", "subtitle", "imageSrcUrl", "clickthroughPath")
  }
}
