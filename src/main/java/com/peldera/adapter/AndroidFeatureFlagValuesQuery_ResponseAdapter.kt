/*
 * Converts the feature-flag query's JSON response to AndroidFeatureFlagValuesQuery.Data and back.
 * Data.fromJson reads the top-level object and passes the featureFlagValues array to
 * FeatureFlagValue through the library's obj() and list() wrappers, so each array element is
 * parsed by FeatureFlagValue.fromJson. Each fromJson matches field names by their position in its
 * own RESPONSE_NAMES and fails through missingField when a required key never appeared. Each
 * toJson writes the same fields in a fixed order.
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
import com.peldera.AndroidFeatureFlagValuesQuery

object AndroidFeatureFlagValuesQuery_ResponseAdapter {

    object Data : Adapter<AndroidFeatureFlagValuesQuery.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AndroidFeatureFlagValuesQuery.Data {
            var _featureFlagValues: List<AndroidFeatureFlagValuesQuery.FeatureFlagValue>? = null
            while (true) {
                // selectName gives the index of the next field name within RESPONSE_NAMES, so 0
                // means featureFlagValues, and any result outside the list ends the loop.
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _featureFlagValues = FeatureFlagValue.obj().list().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // The list is required: if the key never appeared, _featureFlagValues is still null
            // and missingField raises an error instead of building Data without a list.
            return AndroidFeatureFlagValuesQuery.Data(
              featureFlagValues = _featureFlagValues ?: missingField(reader, "featureFlagValues")
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AndroidFeatureFlagValuesQuery.Data) {
            writer.name("featureFlagValues")
            FeatureFlagValue.obj().list().toJson(writer, customScalarAdapters, value.featureFlagValues)
          }

        /**
         * The position of each name is the branch number used by the when in fromJson, so
         * reordering this list changes which field a branch fills.
         */
        val RESPONSE_NAMES: List<String> = listOf("featureFlagValues")
    }

    object FeatureFlagValue : Adapter<AndroidFeatureFlagValuesQuery.FeatureFlagValue> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AndroidFeatureFlagValuesQuery.FeatureFlagValue {
            var _enabled: Boolean? = null
            var _name: String? = null
            while (true) {
                // Keys may arrive in any order, so {"name":"x","enabled":true} sets _name through
                // branch 1 first and then _enabled through branch 0.
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _enabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Both fields are required, so a flag object missing either key fails the whole parse;
            // nothing here falls back to false or an empty name.
            return AndroidFeatureFlagValuesQuery.FeatureFlagValue(
              enabled = _enabled ?: missingField(reader, "enabled"),
              name = _name ?: missingField(reader, "name")
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AndroidFeatureFlagValuesQuery.FeatureFlagValue) {
            writer.name("enabled")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.enabled)

            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
          }

        val RESPONSE_NAMES: List<String> = listOf("enabled", "name")
    }
}
