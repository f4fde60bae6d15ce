/*
 * Holds a required Int offset and an optional Instant as a GraphQL fragment's data.
 */
package com.peldera.fragment

import com.apollographql.apollo.api.Fragment
import java.time.Instant

data class PositionFragment(
  val currentOverallOffsetMs: Int,
  val currentOverallOffsetMsRecordedAt: Instant?,
) : Fragment.Data
