/*
 * Converts the JSON response of DeleteBookmarkMutation to and from its model objects. Data reads
 * the "deletePlaybackBookmark" field through a nullable object wrapper and passes a non-null
 * object on to DeletePlaybackBookmark, which reads a single required "success" flag. Reading stops
 * at the first field not in a RESPONSE_NAMES list; writing emits the same fields in reverse
 * direction.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.peldera.DeleteBookmarkMutation

object DeleteBookmarkMutation_ResponseAdapter {

    /**
     * @see [DeleteBookmarkMutation.Data]
     */
    object Data : Adapter<DeleteBookmarkMutation.Data> {
        val RESPONSE_NAMES: List<String> = listOf("deletePlaybackBookmark")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteBookmarkMutation.Data {
          var _deletePlaybackBookmark: DeleteBookmarkMutation.DeletePlaybackBookmark? = null

          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              // nullable() lets the server return JSON null for this field, which is stored as
              // null rather than treated as an error.
              0 -> _deletePlaybackBookmark = DeletePlaybackBookmark.obj().nullable().fromJson(reader, customScalarAdapters)
              else ->  break
            }
          }

          // deletePlaybackBookmark is passed on without missingField, so both an absent field and
          // an explicit null produce a Data whose result is null.
          return DeleteBookmarkMutation.Data(
            deletePlaybackBookmark = _deletePlaybackBookmark
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeleteBookmarkMutation.Data) {
          writer.name("deletePlaybackBookmark")
          // The same nullable wrapper on writing emits JSON null when the model holds no result.
          DeletePlaybackBookmark.obj().nullable().toJson(writer, customScalarAdapters, value.deletePlaybackBookmark)

        }
    }

    /**
     * @see [DeleteBookmarkMutation.DeletePlaybackBookmark]
     */
    object DeletePlaybackBookmark : Adapter<DeleteBookmarkMutation.DeletePlaybackBookmark> {
        val RESPONSE_NAMES: List<String> = listOf("success")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteBookmarkMutation.DeletePlaybackBookmark {
          var _success: Boolean? = null

          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> _success = BooleanAdapter.fromJson(reader, customScalarAdapters)
              else ->  break
            }
          }

          // The elvis only fires on a missing value, not on false; {"success": false} yields
          // success = false, while {} makes missingField throw.
          return DeleteBookmarkMutation.DeletePlaybackBookmark(
            success = _success ?: missingField(reader, "success")
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeleteBookmarkMutation.DeletePlaybackBookmark) {
          writer.name("success")
          // Written as a bare boolean inside the object opened by the obj() wrapper in
          // Data.toJson.
          BooleanAdapter.toJson(writer, customScalarAdapters, value.success)

        }
    }
}
