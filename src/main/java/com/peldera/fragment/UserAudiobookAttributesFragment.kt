/*
 * Holds two flags, a required and an optional Instant, and a string id, as fragment data.
 */
package com.peldera.fragment

import com.apollographql.apollo.api.Fragment
import java.time.Instant

data class UserAudiobookAttributesFragment(
  val archived: Boolean,
  val playable: Boolean,
  val finishedAt: Instant?,
  val createdAt: Instant,
  val id: String,
) : Fragment.Data
