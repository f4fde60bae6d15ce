/*
 * Holds descriptors for the schema's root Mutation type: one ObjectType naming the type, and one
 * CompiledArgumentDefinition for each argument of each mutation field. All of them are built once
 * as companion-object values. Each argument val is named after both its field and its argument, so
 * code that describes a field's arguments can pick them out directly. No descriptor reads another,
 * so entries can be added, removed or reordered on their own. All of them are created together the
 * first time the companion is touched.
 */
package com.peldera.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Mutation {
  companion object {
    /**
     * The string passed to ObjectType.Builder is the type name as the schema spells it. Renaming
     * the Kotlin class leaves it unchanged, while editing the string changes which schema type
     * this value names.
     */
    val type: ObjectType =
        ObjectType.Builder("Mutation").build()

    /**
     * The builder receives only the bare argument name, and the owning field appears only in the
     * val name. That is why signIn, signUp and resetPassword each get their own separate "email"
     * definition in this object.
     */
    val __signIn_email: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("email").build()

    val __signIn_password: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("password").build()

    val __signUp_email: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("email").build()

    val __signUp_password: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("password").build()

    val __signUp_firstName: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("firstName").build()

    val __signUp_lastName: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("lastName").build()

    val __signUp_countryCode: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("countryCode").build()

    /**
     * The argument name "source" is built again below for createUserListenedDays. The two vals
     * stay separate objects built from identical strings.
     */
    val __signUp_source: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("source").build()

    val __signUp_subscribeToDeals: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("subscribeToDeals").build()

    val __signUp_phoneNumber: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("phoneNumber").build()

    val __resetPassword_email: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("email").build()

    /**
     * The five vals with this prefix cover the five arguments listed for
     * updateUserAudiobookPosition. Each string must match the schema spelling exactly, for example
     * currentOverallOffsetMs with its Ms suffix.
     */
    val __updateUserAudiobookPosition_audiobookId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("audiobookId").build()

    val __updateUserAudiobookPosition_currentOverallOffsetMs: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("currentOverallOffsetMs").build()

    val __updateUserAudiobookPosition_recordedAt: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("recordedAt").build()

    val __updateUserAudiobookPosition_reason: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("reason").build()

    val __updateUserAudiobookPosition_allowUnmarkingBookAsFinished: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("allowUnmarkingBookAsFinished").build()

    /**
     * markAudiobookFinished and markAudiobookUnfinished both take "id". Keeping two vals lets each
     * field refer to its own definition even though the names are equal.
     */
    val __markAudiobookFinished_id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("id").build()

    val __markAudiobookUnfinished_id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("id").build()

    val __updateUserCategories_checkedTagIds: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("checkedTagIds").build()

    val __updateUserCategories_uncheckedTagIds: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("uncheckedTagIds").build()

    val __createUserListenedDays_listenDays: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("listenDays").build()

    val __createUserListenedDays_source: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("source").build()

    val __createUserListenedDays_appVersion: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("appVersion").build()

    val __createUserListenedDays_osPlatform: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("osPlatform").build()

    val __createUserListenedDays_osVersion: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("osVersion").build()

    val __createUserListenedDays_device: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("device").build()

    val __createPlaybackBookmark_audiobookId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("audiobookId").build()

    val __createPlaybackBookmark_offset: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("offset").build()

    val __deletePlaybackBookmark_audiobookId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("audiobookId").build()

    val __deletePlaybackBookmark_offset: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("offset").build()

    val __editPushSubscriptions_subscribeSubscribableIds: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("subscribeSubscribableIds").build()

    val __editPushSubscriptions_unsubscribeSubscribableIds: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("unsubscribeSubscribableIds").build()

    val __editPushSubscriptions_mobileTimestamp: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("mobileTimestamp").build()

    val __archiveUserAudiobook_audiobookId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("audiobookId").build()

    /**
     * This differs from the singular archiveUserAudiobook entry above only in the plural argument
     * name "audiobookIds".
     */
    val __archiveUserAudiobooks_audiobookIds: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("audiobookIds").build()
  }
}
