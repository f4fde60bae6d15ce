/*
 * Defines a GraphQL query with no variables that reads the current user's mobile-app merchandising
 * placements. Apollo sends it through id(), document() and name(), and adapter() decodes the
 * response into Data. rootField() mirrors the same selection tree, so the document text, the
 * selections object and the data classes must all name the same fields.
 */
package com.peldera

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.peldera.adapter.MerchandisingPlacementsQuery_ResponseAdapter
import com.peldera.selections.MerchandisingPlacementsQuerySelections

class MerchandisingPlacementsQuery : Query<MerchandisingPlacementsQuery.Data> {
  // The operation has no variables, so all instances are interchangeable.
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  /**
   * Hashes only the class so that the hash agrees with equals, under which any two instances
   * match.
   */
  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Left empty because the document declares no variables, so nothing is written whatever
   * withDefaultValues is.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      withDefaultValues: Boolean) {
  }

  override fun adapter(): Adapter<Data> = MerchandisingPlacementsQuery_ResponseAdapter.Data.obj()

  /**
   * Rooted at the response's top-level "data" key and typed as the schema's Query type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.peldera.type.Query.type
  ).selections(selections = MerchandisingPlacementsQuerySelections.__root).build()

  data class Data(
    val currentUserMobileAppMerchandisingPlacements: List<CurrentUserMobileAppMerchandisingPlacement>
  ) : Query.Data

  data class CurrentUserMobileAppMerchandisingPlacement(
    val id: String,
    val title: String,
    val subtitle: String,
    val imageSrcUrl: String,
    val clickthroughPath: String
  )

  companion object {
    const val OPERATION_ID: String =
        "d97c746307e995e244c617a47f94577e15b8360fd3806f99b060f939b93c0b66"

    val OPERATION_DOCUMENT: String
      get() = "query MerchandisingPlacements { currentUserMobileAppMerchandisingPlacements { id title subtitle imageSrcUrl clickthroughPath } }"

    const val OPERATION_NAME: String = "MerchandisingPlacements"
  }
}
