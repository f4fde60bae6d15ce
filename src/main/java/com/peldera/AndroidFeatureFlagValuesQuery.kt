/*
 * Defines a GraphQL query with no variables that fetches feature flag values, filtered to MOBILE,
 * each as an enabled state and a name. Apollo identifies it through id, document and name. It
 * parses the reply through adapter into Data and takes the selection tree from rootField. The
 * class holds no state, so equality and hashing depend only on the class itself.
 */
package com.peldera

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.peldera.adapter.AndroidFeatureFlagValuesQuery_ResponseAdapter
import com.peldera.selections.AndroidFeatureFlagValuesQuerySelections

public class AndroidFeatureFlagValuesQuery() : Query<AndroidFeatureFlagValuesQuery.Data> {
  /**
   * With no properties to compare, any two instances of this class are equal, which keeps equals
   * consistent with hashCode.
   */
  public override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  /**
   * Hashing the class gives every instance the same hash, matching equals.
   */
  public override fun hashCode(): Int = this::class.hashCode()

  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  /**
   * Writes nothing, so the variables object sent is empty.
   */
  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ): Unit {
    // This operation doesn't have any variable
  }

  public override fun adapter(): Adapter<Data> =
      AndroidFeatureFlagValuesQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder("data",
      com.peldera.type.Query.type)
      .selections(AndroidFeatureFlagValuesQuerySelections.__root)
      .build()

  public data class Data(
    public val featureFlagValues: List<FeatureFlagValue>,
  ) : Query.Data

  /**
   * One entry per flag returned; enabled and name are both non-null.
   */
  public data class FeatureFlagValue(
    public val enabled: Boolean,
    public val name: String,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "17c06364b3a36d1256d5ec7551823472a86a1169d7f1664b38968897c2df3083"

    /**
     * The MOBILE filter is fixed in the text and cannot be changed per instance.
     */
    public val OPERATION_DOCUMENT: String
      get() = "query AndroidFeatureFlagValues { featureFlagValues(filter: MOBILE) { enabled name } }"

    public const val OPERATION_NAME: String = "AndroidFeatureFlagValues"
  }
}
