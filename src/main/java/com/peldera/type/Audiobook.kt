/*
 * Holds the Apollo descriptor for the Audiobook object type, together with the argument
 * definitions of its optimizedCoverUrl field.
 */
package com.peldera.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

public class Audiobook {
  public companion object {
    /**
     * Each of the three definitions carries only an argument name; selections use them to attach
     * values for sizePixels, format and quality.
     */
    public val __optimizedCoverUrl_sizePixels: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder(
      name = "sizePixels"
    ).build()

    public val __optimizedCoverUrl_format: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder(
      name = "format"
    ).build()

    public val __optimizedCoverUrl_quality: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder(
      name = "quality"
    ).build()

    public val type: ObjectType = ObjectType.Builder(
      name = "Audiobook"
    ).build()
  }
}
