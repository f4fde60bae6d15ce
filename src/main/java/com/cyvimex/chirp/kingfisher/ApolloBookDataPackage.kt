/*
 * Groups one audiobook's query data: the book fragment, its position and user-attribute fragments,
 * and the playback bookmarks from the current-user audiobooks query.
 */
package com.cyvimex.chirp.kingfisher

import com.peldera.AndroidCurrentUserAudiobooksQuery
import com.peldera.fragment.AudiobookFragment
import com.peldera.fragment.PositionFragment
import com.peldera.fragment.UserAudiobookAttributesFragment

data class ApolloBookDataPackage(
    val audiobook: AudiobookFragment,
    val position: PositionFragment,
    val userAttributes: UserAudiobookAttributesFragment,
    val bookmarks: List<AndroidCurrentUserAudiobooksQuery.PlaybackBookmark>,
)
