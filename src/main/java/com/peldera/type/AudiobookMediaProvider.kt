/*
 * Maps the schema's AudiobookMediaProvider enum to Kotlin constants, with UNKNOWN__ for any value
 * not listed here.
 */
package com.peldera.type

import com.apollographql.apollo.api.EnumType

public enum class AudiobookMediaProvider(public val rawValue: String) {
  chirp("chirp"),
  findaway("findaway"),
  UNKNOWN__("UNKNOWN__");

  public companion object {
    public val type: EnumType = EnumType(
      name = "AudiobookMediaProvider",
      values = listOf("chirp", "findaway")
    )

    /**
     * Builds a new list on each access; it leaves out UNKNOWN__.
     */
    public val knownEntries: List<AudiobookMediaProvider>
      get() = listOf(
        chirp,
        findaway
      )

    @Deprecated(message = "Use knownEntries instead", replaceWith =
        ReplaceWith(expression = "this.knownEntries", imports = []))
    public fun knownValues(): Array<AudiobookMediaProvider> = knownEntries.toTypedArray()

    /**
     * Case-sensitive match on rawValue over every entry. For example, "chirp" gives chirp, while
     * "Chirp" gives UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): AudiobookMediaProvider = entries.firstOrNull {
        it.rawValue == rawValue } ?: UNKNOWN__
  }
}
