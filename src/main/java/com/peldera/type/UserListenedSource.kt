/*
 * Maps raw string values for the listened source to enum constants, with UNKNOWN__ as the fallback
 * for any string outside the known set.
 */
package com.peldera.type

import com.apollographql.apollo.api.EnumType

enum class UserListenedSource(val rawValue: String) {
  app("app"),
  webplayer("webplayer"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      name = "UserListenedSource",
      values = listOf(
        "app",
        "webplayer"
      )
    )

    @Deprecated(message = "Use knownEntries instead", replaceWith =
        ReplaceWith(expression = "this.knownEntries"))
    fun knownValues(): Array<UserListenedSource> = knownEntries.toTypedArray()

    /**
     * Builds a new list on each access and leaves out UNKNOWN__.
     */
    val knownEntries: List<UserListenedSource>
      get() = listOf(
        app,
        webplayer
      )

    /**
     * The match is exact and case-sensitive, so "App" yields UNKNOWN__ instead of throwing as
     * valueOf would.
     */
    fun safeValueOf(rawValue: String): UserListenedSource =
        entries.find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
