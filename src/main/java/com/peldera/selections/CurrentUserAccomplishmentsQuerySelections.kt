/*
 * Describes for Apollo the shape of a query for the current user's accomplishments under a given
 * rules version. It selects the rules version echoed back, a list of recent listening dates and
 * four streaks. Each streak field has its own selection list, although all four hold the same
 * start and end date fields. The root field and every streak are non-null, while any streak date
 * may be null.
 */
package com.peldera.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.peldera.type.GraphQLInt
import com.peldera.type.ISO8601Date
import com.peldera.type.Query
import com.peldera.type.Streak
import com.peldera.type.UserAccomplishments

public object CurrentUserAccomplishmentsQuerySelections {
  /**
   * Streak dates are nullable ISO8601Date values, so a streak may report no start date, no end
   * date, or neither.
   */
  private val __longestWeekStreak: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "startDate",
      type = ISO8601Date.type
    ).build(),
    CompiledField.Builder(
      name = "endDate",
      type = ISO8601Date.type
    ).build()
  )

  private val __longestDayStreak: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "startDate",
      type = ISO8601Date.type
    ).build(),
    CompiledField.Builder(
      name = "endDate",
      type = ISO8601Date.type
    ).build()
  )

  private val __latestWeekStreak: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "startDate",
      type = ISO8601Date.type
    ).build(),
    CompiledField.Builder(
      name = "endDate",
      type = ISO8601Date.type
    ).build()
  )

  private val __latestDayStreak: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "startDate",
      type = ISO8601Date.type
    ).build(),
    CompiledField.Builder(
      name = "endDate",
      type = ISO8601Date.type
    ).build()
  )

  /**
   * recentListenedDays is a non-null list of non-null dates. The four streak lists above must be
   * declared before this one, since object properties initialize in order and this list reads
   * them.
   */
  private val __currentUserAccomplishments: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "rulesVersion",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "recentListenedDays",
      type = ISO8601Date.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "longestWeekStreak",
      type = Streak.type.notNull()
      )
      .selections(__longestWeekStreak)
      .build(),
    CompiledField.Builder(
      name = "longestDayStreak",
      type = Streak.type.notNull()
      )
      .selections(__longestDayStreak)
      .build(),
    CompiledField.Builder(
      name = "latestWeekStreak",
      type = Streak.type.notNull()
      )
      .selections(__latestWeekStreak)
      .build(),
    CompiledField.Builder(
      name = "latestDayStreak",
      type = Streak.type.notNull()
      )
      .selections(__latestDayStreak)
      .build()
  )

  /**
   * rulesVersion is supplied through the operation variable of the same name. The result is
   * declared non-null, so under GraphQL null rules a null here leaves the whole response data
   * null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUserAccomplishments",
      type = UserAccomplishments.type.notNull()
      )
      .arguments(listOf(
      CompiledArgument.Builder(Query.__currentUserAccomplishments_rulesVersion)
        .value(CompiledVariable("rulesVersion"))
        .build()))
      .selections(__currentUserAccomplishments)
      .build()
  )
}
