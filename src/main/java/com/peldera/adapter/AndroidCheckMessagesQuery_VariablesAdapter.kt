/*
 * Writes the messages-check query's variables as JSON name/value pairs: os and version on every
 * call, and since only when it is set.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import com.peldera.AndroidCheckMessagesQuery
import com.peldera.type.ISO8601DateTime
import java.time.Instant

object AndroidCheckMessagesQuery_VariablesAdapter {
  /**
   * Only name/value pairs are written here, so the caller must already have opened the enclosing
   * JSON object.
   */
  fun serializeVariables(
    writer: JsonWriter,
    `value`: AndroidCheckMessagesQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("os")
    StringAdapter.toJson(writer, customScalarAdapters, value.os)
    writer.name("version")
    StringAdapter.toJson(writer, customScalarAdapters, value.version)
    // An absent since leaves the key out entirely rather than writing null. A set one is encoded
    // by whichever Instant adapter customScalarAdapters holds for ISO8601DateTime.
    if (value.since is Optional.Present) {
      writer.name("since")
      // present() unwraps the Present value.
      customScalarAdapters.responseAdapterFor<Instant>(ISO8601DateTime.type).present().toJson(writer,
          customScalarAdapters, value.since)
    }
  }
}
