/*
 * Describes a GraphQL mutation with no variables whose response is a single success flag. Apollo
 * identifies it through id(), document() and name(), calls serializeVariables (which writes
 * nothing), and parses the result through adapter() and rootField() into Data and
 * MarkUserRegisteredForPush.
 */
package com.peldera

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.peldera.adapter.MarkUserRegisteredForPushMutation_ResponseAdapter

class MarkUserRegisteredForPushMutation() : Mutation<MarkUserRegisteredForPushMutation.Data> {
  /**
   * The class has no fields, so any two instances of exactly this runtime class are equal.
   * Comparing javaClass also makes a subclass instance unequal, and a null argument compares
   * false.
   */
  override fun equals(other: Any?): Boolean = other?.javaClass == this::class.java

  /**
   * Hashing the class keeps equal instances on the same hash, matching equals.
   */
  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun adapter(): Adapter<Data> =
      MarkUserRegisteredForPushMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.peldera.type.Mutation.type
  )
  .selections(com.peldera.selections.MarkUserRegisteredForPushMutationSelections.__root)
  .build()

  /**
   * The operation declares no variables, so nothing is written to the writer.
   */
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
  }

  /**
   * The field is nullable, so success can only be read once markUserRegisteredForPush is non-null.
   */
  data class Data(
    val markUserRegisteredForPush: MarkUserRegisteredForPush?
  ) : Mutation.Data

  data class MarkUserRegisteredForPush(
    val success: Boolean
  )

  companion object {
    const val OPERATION_ID: String = "05898dc245f0a52354d43aac24f20297017e7fce2b377e56a98cbd54ae56ae34"

    const val OPERATION_NAME: String = "markUserRegisteredForPushMutation"

    val OPERATION_DOCUMENT: String
      get() =
        "mutation markUserRegisteredForPushMutation { markUserRegisteredForPush { success } }"
  }
}
