package com.cyvimex.chirp.ui.home

import androidx.compose.runtime.Composable
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithAttributes
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.utils.DayNightPreviews
import com.cyvimex.chirp.ui.utils.FontScalePreviews
import com.cyvimex.chirp.ui.utils.ScreenSizePreviews
import com.peldera.MerchandisingPlacementsQuery
import kotlinx.coroutines.flow.MutableStateFlow

private val fakeBooks: List<AudiobookWithAttributes> = listOf<AudiobookWithAttributes>()

private val fakePromotions: List<MerchandisingPlacementsQuery.CurrentUserMobileAppMerchandisingPlacement> =
  listOf<MerchandisingPlacementsQuery.CurrentUserMobileAppMerchandisingPlacement>()

@Composable
@DayNightPreviews
@FontScalePreviews
@ScreenSizePreviews
public fun HomeScreenNoPurchasedContentPreview() {
  // All three load states are NotLoading with endOfPaginationReached false, so the list reports no
  // load in progress while holding zero items. The MutableStateFlow is there because
  // collectAsLazyPagingItems needs a Flow.
  val pagedItems = MutableStateFlow(
      PagingData.empty<AudiobookWithAttributes>(
          LoadStates(LoadState.NotLoading(false), LoadState.NotLoading(false),
              LoadState.NotLoading(false))
      )
          ).collectAsLazyPagingItems()
  ChirpThemePreviewSurface {
    // Every callback is a no-op, so the preview draws the layout and ignores taps.
    HomeScreen(
      null,
      null,
      null,
      "0%",
      null,
      false,
      pagedItems,
      HomeScreenState.NoBooks,
      fakePromotions,
      null,
      { _, _, _ -> },
      { _, _, _ -> },
      {},
      { _, _, _, _ -> },
      {},
      null,
      null,
      {},
      {},
      {},
      {},
      {},
      {},
      PlayerActionsRepository.PlaybackState.STOPPED
    )
  }
}

@Composable
@DayNightPreviews
@FontScalePreviews
@ScreenSizePreviews
public fun HomeScreenPurchasedContentNoActiveContentPreview() {
  // fakeBooks is empty, so this preview pairs HomeScreenState.SomeBooks with a paged list of zero
  // items.
  val pagedItems =
      MutableStateFlow(
          PagingData.from(fakeBooks)
      ).collectAsLazyPagingItems()
  ChirpThemePreviewSurface {
    HomeScreen(
      null,
      null,
      null,
      "0%",
      "John",
      false,
      pagedItems,
      HomeScreenState.SomeBooks,
      fakePromotions,
      null,
      { _, _, _ -> },
      { _, _, _ -> },
      {},
      { _, _, _, _ -> },
      {},
      null,
      null,
      {},
      {},
      {},
      {},
      {},
      {},
      PlayerActionsRepository.PlaybackState.STOPPED
    )
  }
}
