/*
 * Writes the mutation's two variables as JSON string arrays under fixed field names, checkedTagIds
 * first and then uncheckedTagIds, writing both lists every time whether empty or not.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.peldera.UpdateUserCategoriesMutation

object UpdateUserCategoriesMutation_VariablesAdapter {
  fun serializeVariables(writer: JsonWriter, value: UpdateUserCategoriesMutation, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
    writer.name("checkedTagIds")
    StringAdapter.list().toJson(writer, customScalarAdapters, value.checkedTagIds)

    writer.name("uncheckedTagIds")
    StringAdapter.list().toJson(writer, customScalarAdapters, value.uncheckedTagIds)
  }
}
