/*
 * Converts the JSON reply of AndroidCategoriesQuery into its Kotlin data classes and back. Data
 * reads a required list of categories and hands each one to FeaturedCategory, which passes an
 * optional nested list to FeaturedSubcategory. Each fromJson collects fields in any order into
 * local nullables, then calls missingField for a required one that never arrived. The toJson
 * methods write only name/value pairs; the obj() wrapper used around them supplies the enclosing
 * object.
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
import com.peldera.AndroidCategoriesQuery

@Suppress(
  "NAME_SHADOWING",
  "UNUSED_ANONYMOUS_PARAMETER",
  "LocalVariableName",
  "RedundantVisibilityModifier",
  "PrivatePropertyName",
  "UNUSED_VARIABLE",
  "UNCHECKED_CAST",
  "CAST_NEVER_SUCCEEDS",
)
public object AndroidCategoriesQuery_ResponseAdapter {
  @Suppress(
    "NAME_SHADOWING",
    "UNUSED_ANONYMOUS_PARAMETER",
    "LocalVariableName",
    "RedundantVisibilityModifier",
    "PrivatePropertyName",
    "UNUSED_VARIABLE",
    "UNCHECKED_CAST",
    "CAST_NEVER_SUCCEEDS",
  )
  public object FeaturedCategory : Adapter<AndroidCategoriesQuery.FeaturedCategory> {
    /**
     * Positions in this list are the indices selectName returns, so they must stay aligned with
     * the when branches below; reordering one without the other assigns values to the wrong
     * fields.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "displayName", "featuredSubcategories")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AndroidCategoriesQuery.FeaturedCategory {
      var id: String? = null
      var displayName: String? = null
      var featuredSubcategories: List<AndroidCategoriesQuery.FeaturedSubcategory>? = null

      // Keys may arrive in any order; a key not in RESPONSE_NAMES is never assigned, and any
      // result outside 0..2 ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() lets the key carry JSON null, and the field also stays null if the key
          // never appears; for example {"id":"a","displayName":"B"} yields a category with
          // featuredSubcategories = null and no error.
          2 -> featuredSubcategories = FeaturedSubcategory.obj().list().nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField does not return, which is why id and displayName can be passed below as
      // non-null values without a cast.
      if (id == null) {
        missingField(reader, "id")
      }
      if (displayName == null) {
        missingField(reader, "displayName")
      }
      return AndroidCategoriesQuery.FeaturedCategory(
          id = id,
          displayName = displayName,
          featuredSubcategories = featuredSubcategories
      )
    }

    /**
     * Fields are written in the order id, displayName, featuredSubcategories, and a null
     * subcategory list goes through the nullable wrapper.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AndroidCategoriesQuery.FeaturedCategory,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("featuredSubcategories")
      FeaturedSubcategory.obj().list().nullable().toJson(writer, customScalarAdapters,
          value.featuredSubcategories)
    }
  }

  @Suppress(
    "NAME_SHADOWING",
    "UNUSED_ANONYMOUS_PARAMETER",
    "LocalVariableName",
    "RedundantVisibilityModifier",
    "PrivatePropertyName",
    "UNUSED_VARIABLE",
    "UNCHECKED_CAST",
    "CAST_NEVER_SUCCEEDS",
  )
  /**
   * Follows the same pattern as FeaturedCategory with only the two required string fields; it
   * serves here as the element adapter of featuredSubcategories.
   */
  public object FeaturedSubcategory : Adapter<AndroidCategoriesQuery.FeaturedSubcategory> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "displayName")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AndroidCategoriesQuery.FeaturedSubcategory {
      var id: String? = null
      var displayName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Either check failing stops parsing, so a subcategory without displayName fails the whole
      // reply rather than being dropped.
      if (id == null) {
        missingField(reader, "id")
      }
      if (displayName == null) {
        missingField(reader, "displayName")
      }
      return AndroidCategoriesQuery.FeaturedSubcategory(
          id = id,
          displayName = displayName
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AndroidCategoriesQuery.FeaturedSubcategory,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }

  @Suppress(
    "NAME_SHADOWING",
    "UNUSED_ANONYMOUS_PARAMETER",
    "LocalVariableName",
    "RedundantVisibilityModifier",
    "PrivatePropertyName",
    "UNUSED_VARIABLE",
    "UNCHECKED_CAST",
    "CAST_NEVER_SUCCEEDS",
  )
  /**
   * Root adapter of the reply; unlike the nested list, featuredCategories has no nullable()
   * wrapper, so it is required.
   */
  public object Data : Adapter<AndroidCategoriesQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("featuredCategories")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AndroidCategoriesQuery.Data {
      var featuredCategories: List<AndroidCategoriesQuery.FeaturedCategory>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // FeaturedCategory reads each list element as an object; an empty JSON array gives an
          // empty list, which passes the missing check.
          0 -> featuredCategories =
              FeaturedCategory.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      if (featuredCategories == null) {
        missingField(reader, "featuredCategories")
      }
      return AndroidCategoriesQuery.Data(
          featuredCategories = featuredCategories
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AndroidCategoriesQuery.Data,
    ) {
      writer.name("featuredCategories")
      // Writes the list without a null wrapper, matching the non-null featuredCategories property.
      FeaturedCategory.obj().list().toJson(writer, customScalarAdapters,
          value.featuredCategories)
    }
  }
}
