/*
 * Turns the JSON response of the update-user-categories mutation into UpdateUserCategoriesMutation
 * model objects and writes those objects back as JSON. Data reads the single top-level field and
 * hands its object to UpdateUserCategories, which reads a list of objects and hands each element
 * to FollowedTag. The nested adapters are wrapped with obj(), which opens and closes the JSON
 * object around them. Because of that, each fromJson and toJson here works only on the fields
 * inside an object that is already open.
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
import com.peldera.UpdateUserCategoriesMutation

object UpdateUserCategoriesMutation_ResponseAdapter {

  /**
   * Reads the root object: a missing or null updateUserCategories field yields Data with a null
   * value rather than an error.
   */
  object Data : Adapter<UpdateUserCategoriesMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf(
      "updateUserCategories"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserCategoriesMutation.Data {
      var _updateUserCategories: UpdateUserCategoriesMutation.UpdateUserCategories? = null
      // selectName returns the index of the next listed name, and any other result breaks the loop
      // once no listed field remains, so fields may arrive in any order and a repeated field keeps
      // its last value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _updateUserCategories = UpdateUserCategories.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdateUserCategoriesMutation.Data(
        updateUserCategories = _updateUserCategories
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserCategoriesMutation.Data) {
      writer.name("updateUserCategories")
      // nullable() writes a JSON null when value.updateUserCategories is null, so the field name
      // is always followed by a value.
      UpdateUserCategories.obj().nullable().toJson(writer, customScalarAdapters, value.updateUserCategories)
    }
  }

  object UpdateUserCategories : Adapter<UpdateUserCategoriesMutation.UpdateUserCategories> {
    val RESPONSE_NAMES: List<String> = listOf(
      "followedTags"
    )

    /**
     * followedTags is required: {"followedTags":[{"displayName":"Jazz","id":"t1"}]} gives one
     * FollowedTag, an empty array gives an empty list, and an absent field makes missingField
     * throw.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserCategoriesMutation.UpdateUserCategories {
      var _followedTags: List<UpdateUserCategoriesMutation.FollowedTag>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _followedTags = FollowedTag.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdateUserCategoriesMutation.UpdateUserCategories(
        followedTags = _followedTags ?: missingField(reader, "followedTags")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserCategoriesMutation.UpdateUserCategories) {
      writer.name("followedTags")
      FollowedTag.obj().list().toJson(writer, customScalarAdapters, value.followedTags)
    }
  }

  object FollowedTag : Adapter<UpdateUserCategoriesMutation.FollowedTag> {
    val RESPONSE_NAMES: List<String> = listOf(
      "displayName",
      "id"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserCategoriesMutation.FollowedTag {
      var _displayName: String? = null
      var _id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both strings are required, so any list element lacking displayName or id makes
      // missingField throw and aborts parsing of the whole response.
      return UpdateUserCategoriesMutation.FollowedTag(
        displayName = _displayName ?: missingField(reader, "displayName"),
        id = _id ?: missingField(reader, "id")
      )
    }

    /**
     * Writes the fields in RESPONSE_NAMES order; fromJson accepts any order, so this output can be
     * read back by fromJson.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserCategoriesMutation.FollowedTag) {
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
