/*
 * Builds two private, file-level lists of fixed sample data. The first pairs fifteen catalog
 * records with matching per-user attributes. The second holds three merchandising placements of
 * the query's result type. Each field is either constant or derived from the element's index, so
 * the data is the same on every run.
 */
@file:JvmName("HomeScreenKt")

package com.cyvimex.chirp.ui.home

import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookRecord
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithAttributes
import com.cyvimex.chirp.kingfisher.core.persistence.UserAudiobookAttributes
import com.cyvimex.chirp.ui.utils.SAMPLE_COVER_IMAGE_URL
import com.peldera.MerchandisingPlacementsQuery

// Preview sample data: a fixed list of fake audiobooks and a fixed list of fake
// merchandising promotions.

private val fakeBooks = List(15) {
    // The index drives every varying field. Runtime grows by 10,000 per book, so book_0 gets 0 and
    // book_14 gets 140,000. Indexes divisible by 3 are locked, which makes books 0, 3, 6, 9 and 12
    // locked and the other ten unlocked. Both records share the id book_N, and every book starts
    // unfinished, not downloaded and with no playback state.
    AudiobookWithAttributes(
        audiobookRecord = AudiobookRecord(
            id = "book_$it",
            coverImageUrl = SAMPLE_COVER_IMAGE_URL,
            name = "Book $it",
            runtime = (it * 10_000L),
            hash = "book_hash_$it",
            isDeleted = false,
            isSeries = false,
            author = "Test Author",
            narrator = "Test Narrator",
            numberOfChapters = 1000,
            chapterListUrl = "/audiobooks/some-url-path"
        ),
        userAudiobookAttributes = UserAudiobookAttributes(
            id = "book_$it",
            finished = false,
            unlocked = it % 3 != 0,
            lastPlayed = null,
            podcastName = null,
            forceDownloadChapters = null,
            speed = null,
            headPosition = null,
            userAudiobookId = "user_book_$it",
            downloadStatus = KfDownloadStatus.NOT_DOWNLOADED,
        )
    )
}

private val fakePromotions = List(3) {
    // Ids are one-based while titles stay zero-based, so the first entry has id "1" and title
    // "Title 0". All three entries share one image URL and one link.
    MerchandisingPlacementsQuery.CurrentUserMobileAppMerchandisingPlacement(
        id = (it + 1).toString(),
        title = "Title $it",
        subtitle = "Subtitle $it",
        imageUrl = "https://img.cdn-host.example/image/fetch/f_auto,q_auto:eco,w_500,h_500/https%3A//images.findawayworld.com/v1/image/cover/CD052438%3Faspect%3D1%3A1%26width%3D960",
        link = "www.example.com"
    )
}
