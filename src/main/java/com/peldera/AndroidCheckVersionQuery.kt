/*
 * Describes a GraphQL query that sends the os, appVersion and osVersion strings and reads back a
 * single appVersionCheck status. Apollo writes the three properties as variables through the
 * variables adapter, sends the text from document(), and parses the reply with adapter() into Data
 * holding an AppVersionCheck.
 */
package com.peldera

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.peldera.adapter.AndroidCheckVersionQuery_ResponseAdapter
import com.peldera.adapter.AndroidCheckVersionQuery_VariablesAdapter
import com.peldera.selections.AndroidCheckVersionQuerySelections
import com.peldera.type.AppVersionStatus

/**
 * Check app version status
 */
data class AndroidCheckVersionQuery(
  val os: String,
  val appVersion: String,
  val osVersion: String,
) : Query<AndroidCheckVersionQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // The adapter receives this instance, so the three properties supply the values for the
    // non-null $os, $appVersion and $osVersion variables the document declares.
    AndroidCheckVersionQuery_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> =
      AndroidCheckVersionQuery_ResponseAdapter.Data.obj()

  /**
   * Root of the selection tree is a field named data of the schema's Query type, with its children
   * taken from the generated selections.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
          name = "data"
  ,
          type = com.peldera.type.Query.type
          )
      .selections(AndroidCheckVersionQuerySelections.__root)
      .build()

  data class Data(
    val appVersionCheck: AppVersionCheck
  ) : Query.Data

  data class AppVersionCheck(
    val status: AppVersionStatus
  )

  companion object {
    const val OPERATION_ID: String =
        "1679aefeda353ec67a685d90575e66ae21fdcba8f5b1ab6dcc088e2a084c2829"

    /**
     * The backslashes keep Kotlin from reading $os and the others as string templates, so they
     * reach the server as GraphQL variables.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query AndroidCheckVersion(\$os: String!, \$appVersion: String!, \$osVersion: String!) { appVersionCheck(os: \$os, appVersion: \$appVersion, osVersion: \$osVersion) { status } }"

    const val OPERATION_NAME: String = "AndroidCheckVersion"
  }
}
