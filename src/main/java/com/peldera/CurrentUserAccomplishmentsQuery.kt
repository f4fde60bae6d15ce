/*
 * Defines a GraphQL query that fetches the current user's accomplishments for one rulesVersion,
 * plus the typed result it decodes into. The Query methods give the Apollo runtime the operation
 * text, name and id. serializeVariables writes the variables, and adapter() parses the response
 * into Data. The four streak classes share one shape but are separate types, one per response
 * field.
 */
package com.peldera

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.peldera.adapter.CurrentUserAccomplishmentsQuery_ResponseAdapter
import com.peldera.adapter.CurrentUserAccomplishmentsQuery_VariablesAdapter
import com.peldera.selections.CurrentUserAccomplishmentsQuerySelections
import java.time.LocalDate

/**
 * rulesVersion is the only variable, and it is sent as a non-null Int to match Int! in the
 * document.
 */
data class CurrentUserAccomplishmentsQuery(
  val rulesVersion: Int
) : Query<CurrentUserAccomplishmentsQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ): Unit {
    // Passes this instance so the generated adapter can write rulesVersion, and forwards
    // withDefaultValues unchanged.
    CurrentUserAccomplishmentsQuery_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the generated Data adapter so it reads a JSON object; nested fields are decoded by
   * the same generated response adapter.
   */
  public override fun adapter(): Adapter<Data> =
      CurrentUserAccomplishmentsQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = com.peldera.type.Query.type
      ).selections(
        selections = CurrentUserAccomplishmentsQuerySelections.__root
      ).build()

  public data class Data(
    public val currentUserAccomplishments: CurrentUserAccomplishments,
  ) : Query.Data

  /**
   * Every streak date may be null, so callers must handle a null date.
   */
  public data class CurrentUserAccomplishments(
    public val rulesVersion: Int,
    public val recentListenedDays: List<LocalDate>,
    public val longestWeekStreak: LongestWeekStreak,
    public val longestDayStreak: LongestDayStreak,
    public val latestWeekStreak: LatestWeekStreak,
    public val latestDayStreak: LatestDayStreak,
  )

  public data class LongestWeekStreak(
    public val startDate: LocalDate?,
    public val endDate: LocalDate?,
  )

  public data class LongestDayStreak(
    public val startDate: LocalDate?,
    public val endDate: LocalDate?,
  )

  public data class LatestWeekStreak(
    public val startDate: LocalDate?,
    public val endDate: LocalDate?,
  )

  public data class LatestDayStreak(
    public val startDate: LocalDate?,
    public val endDate: LocalDate?,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "02fcbb2de69eb7bc1124dd0031ffb9f015820c80af0dc534ee3fa53271663ca6"

    /**
     * ${'$'} puts a literal dollar sign in the text for the $rulesVersion variable instead of
     * starting a Kotlin string template. The requested fields match the properties of
     * CurrentUserAccomplishments.
     */
    public val OPERATION_DOCUMENT: String
      get() = "query currentUserAccomplishments(${'$'}rulesVersion: Int!) { currentUserAccomplishments(rulesVersion: ${'$'}rulesVersion) { rulesVersion recentListenedDays longestWeekStreak { startDate endDate } longestDayStreak { startDate endDate } latestWeekStreak { startDate endDate } latestDayStreak { startDate endDate } } }"

    public const val OPERATION_NAME: String = "currentUserAccomplishments"
  }
}
