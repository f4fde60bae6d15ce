/*
 * Writes the listened-days mutation's variables as name/value pairs into an object opened by the
 * caller. listenDays and source are always written. The four device-description strings are
 * written only when their Optional is Present, so an Absent value leaves its key out entirely.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.present
import com.peldera.CreateUserListenedDaysMutation
import com.peldera.type.ISO8601DateTime
import com.peldera.type.adapter.UserListenedSource_ResponseAdapter
import java.time.Instant

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object CreateUserListenedDaysMutation_VariablesAdapter {
  fun serializeVariables(
    writer: JsonWriter,
    value: CreateUserListenedDaysMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("listenDays")
    // Looks up the adapter registered for the ISO8601DateTime custom scalar and wraps it in
    // list(), so the Instants in listenDays are written as one JSON array.
    customScalarAdapters.responseAdapterFor<Instant>(ISO8601DateTime.type).list().toJson(writer, customScalarAdapters, value.listenDays)
    writer.name("source")
    UserListenedSource_ResponseAdapter.toJson(writer, customScalarAdapters, value.source)
    // Present(null) still writes the key with an explicit null, because present() unwraps it to
    // NullableStringAdapter; only Absent omits the key.
    if (value.appVersion is Optional.Present) {
      writer.name("appVersion")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.appVersion)
    }
    if (value.osPlatform is Optional.Present) {
      writer.name("osPlatform")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.osPlatform)
    }
    if (value.osVersion is Optional.Present) {
      writer.name("osVersion")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.osVersion)
    }
    if (value.device is Optional.Present) {
      writer.name("device")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.device)
    }
  }
}
