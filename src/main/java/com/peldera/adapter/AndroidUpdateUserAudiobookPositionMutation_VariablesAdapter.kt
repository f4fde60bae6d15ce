/*
 * Writes the position-update mutation's variables as JSON fields. The four required variables are
 * always written, and allowUnmarkingBookAsFinished is written only when it holds Optional.Present.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import com.peldera.AndroidUpdateUserAudiobookPositionMutation

object AndroidUpdateUserAudiobookPositionMutation_VariablesAdapter {

    fun serializeVariables(writer: JsonWriter, value: AndroidUpdateUserAudiobookPositionMutation, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
        writer.name("audiobookId")
        StringAdapter.toJson(writer, customScalarAdapters, value.audiobookId)
        writer.name("currentOverallOffsetMs")
        // currentOverallOffsetMs is written as a JSON integer, while recordedAt goes out as a
        // plain string with no date handling in this adapter.
        IntAdapter.toJson(writer, customScalarAdapters, value.currentOverallOffsetMs)
        writer.name("recordedAt")
        StringAdapter.toJson(writer, customScalarAdapters, value.recordedAt)
        writer.name("reason")
        StringAdapter.toJson(writer, customScalarAdapters, value.reason)
        // Optional argument: only sent when explicitly set
        if (value.allowUnmarkingBookAsFinished is Optional.Present) {
          writer.name("allowUnmarkingBookAsFinished")
          // present() unwraps Optional.Present, and NullableBooleanAdapter accepts null, so
          // Present(null) writes "allowUnmarkingBookAsFinished": null, while Absent writes no key
          // at all.
          NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.allowUnmarkingBookAsFinished)
        }
      }
}
