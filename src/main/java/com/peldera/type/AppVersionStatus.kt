/*
 * Maps the schema's AppVersionStatus enum to Kotlin constants, with UNKNOWN__ as the fallback for
 * unmatched raw strings.
 */
package com.peldera.type

import com.apollographql.apollo.api.EnumType

public enum class AppVersionStatus(public val rawValue: String) {
  current("current"),
  update_available("update_available"),
  update_required("update_required"),
  /**
   * Absent from type.values and knownEntries; safeValueOf returns it for any raw string with no
   * match.
   */
  UNKNOWN__("UNKNOWN__");

  public companion object {
    public val type: EnumType = EnumType(
      name = "AppVersionStatus",
      values = listOf("current", "update_available", "update_required")
    )

    public val knownEntries: List<AppVersionStatus>
      get() = listOf(
        current,
        update_available,
        update_required
      )

    @Deprecated(message = "Use knownEntries instead", replaceWith =
        ReplaceWith(expression = "this.knownEntries", imports = []))
    public fun knownValues(): Array<AppVersionStatus> = knownEntries.toTypedArray()

    /**
     * Case-sensitive scan over every entry, UNKNOWN__ included. For example, "update_required"
     * gives update_required, while "Current" gives UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): AppVersionStatus = entries.firstOrNull {
        it.rawValue == rawValue } ?: UNKNOWN__
  }
}
