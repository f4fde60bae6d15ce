/*
 * Holds descriptors for the schema's root Query type: an ObjectType named "Query" plus one
 * CompiledArgumentDefinition for each argument of each query field. All of them are created
 * together when the companion object is first used. No entry depends on another.
 */
package com.peldera.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Query {
  companion object {
    val type: ObjectType =
        ObjectType.Builder("Query").build()

    /**
     * appVersionCheck and appMessages both take os and appVersion, and each field gets its own
     * vals for them. Only the third argument differs: osVersion for appVersionCheck and since for
     * appMessages.
     */
    val __appVersionCheck_os: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("os").build()

    val __appVersionCheck_appVersion: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("appVersion").build()

    val __appVersionCheck_osVersion: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("osVersion").build()

    val __appMessages_os: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("os").build()

    val __appMessages_appVersion: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("appVersion").build()

    val __appMessages_since: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("since").build()

    val __currentUserAudiobooks_page: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("page").build()

    val __currentUserAudiobooks_pageSize: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("pageSize").build()

    /**
     * clientCapabilities is built twice, once here for currentUserAudiobooks and once below for
     * audiobook, so each field keeps a distinct definition object.
     */
    val __currentUserAudiobooks_clientCapabilities: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("clientCapabilities").build()

    val __currentUserAudiobooks_sort: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("sort").build()

    val __audiobook_id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("id").build()

    val __audiobook_clientCapabilities: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("clientCapabilities").build()

    val __featureFlagValues_filter: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter").build()

    val __currentUserAccomplishments_rulesVersion: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("rulesVersion").build()
  }
}
