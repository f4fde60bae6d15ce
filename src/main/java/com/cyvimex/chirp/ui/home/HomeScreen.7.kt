package com.cyvimex.chirp.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithAttributes
import com.cyvimex.chirp.ui.theme.tertiaryBackgroundColor
import com.cyvimex.chirp.ui.theme.Typography
import com.peldera.MerchandisingPlacementsQuery.CurrentUserMobileAppMerchandisingPlacement

// Returns null when no banner should be shown.
@Composable
private fun getStreakBannerContent(
    bannerState: StreakBannerState,
): StreakBannerContent? = when (bannerState) {
    is StreakBannerState.DailyRecord -> StreakBannerContent(
        title = stringResource(
            R.string.streak_banner_day_title,
            bannerState.streak.lengthDays,
        ),
        subtitle = stringResource(R.string.streak_banner_record_subtitle),
    )

    is StreakBannerState.WeeklyRecord -> StreakBannerContent(
        title = stringResource(
            R.string.streak_banner_week_title,
            bannerState.streak.lengthWeeks,
        ),
        subtitle = stringResource(R.string.streak_banner_record_subtitle),
    )

    // Pending states are singletons, so they are matched by value rather than with is. They share
    // one title and differ only in subtitle.
    StreakBannerState.PendingDaily -> StreakBannerContent(
        title = stringResource(R.string.streak_banner_continue_title),
        subtitle = stringResource(R.string.streak_banner_pending_daily_subtitle),
    )

    StreakBannerState.PendingWeekly -> StreakBannerContent(
        title = stringResource(R.string.streak_banner_continue_title),
        subtitle = stringResource(R.string.streak_banner_pending_weekly_subtitle),
    )

    // None maps to null, and StreakBanner then renders nothing.
    StreakBannerState.None -> null
}

@Composable
fun StreakBanner(
    bannerState: StreakBannerState,
    onBannerClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // When the state yields no content, the composable returns before emitting anything, so no
    // empty row or clickable area takes up space. The labels below are only resolved when the
    // banner is actually shown.
    val content = getStreakBannerContent(bannerState) ?: return
    val dismissLabel = stringResource(R.string.streak_banner_dismiss)
    val showLabel = stringResource(R.string.streak_banner_show_streaks)

    // Modifier order matters. Clip comes before background so the fill gets rounded corners.
    // Clickable comes before padding so the padding counts as part of the tap area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(tertiaryBackgroundColor())
            .clickable(onClickLabel = showLabel, onClick = onBannerClick)
            .padding(horizontal = 16.dp, vertical = 20.dp)
            .semantics(mergeDescendants = false) {
                // mergeDescendants = false keeps the children's semantics separate, so the close
                // button remains its own focusable, tagged node.
                testTag = "Streak Banner"
                // Dismiss is exposed as a custom action on the banner itself, so screen reader
                // users can dismiss from the banner's focus without moving to the small close
                // button. Returning true reports the action as handled.
                customActions = listOf(
                    CustomAccessibilityAction(dismissLabel) {
                        onDismiss()
                        true
                    }
                )
            },
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The bolt is decorative. The title and subtitle carry the meaning, so it has no content
        // description.
        Image(
            painter = painterResource(R.drawable.streak_bolt),
            contentDescription = null,
            modifier = Modifier.size(40.dp),
        )
        // weight(1f) lets the text column take all leftover width, which pins the close button to
        // the end of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = content.title,
                style = Typography.body1.copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )
            // The subtitle is de-emphasized at 80% of the onBackground colour and a smaller size
            // than the bold title.
            Text(
                text = content.subtitle,
                style = Typography.body1.copy(
                    color = MaterialTheme.colors.onBackground.copy(alpha = 0.8f),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                ),
            )
        }
        // onDismiss is wired to both this button and the banner's accessibility action, so both
        // paths must stay equivalent.
        IconButton(
            onClick = onDismiss,
            modifier = Modifier
                .size(24.dp)
                .semantics(mergeDescendants = false) {
                    testTag = "Dismiss Streak Banner Button"
                },
        ) {
            // This reuses the dismiss string from the custom action, so both dismiss paths are
            // announced with the same wording.
            Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.streak_banner_dismiss))
        }
    }
}

/**
 * This list is always empty.
 */
val fakeBooks: List<AudiobookWithAttributes> = emptyList()

/**
 * These two placements differ only in the top-level id and the nested placement's placementId. All
 * other fields, including merchandisingPlacement.id, are identical.
 */
val fakePromotions: List<CurrentUserMobileAppMerchandisingPlacement> = listOf(
    CurrentUserMobileAppMerchandisingPlacement(
        __typename = "App_Database_Placements_Placements",
        id = 1,
        placementId = 1,
        merchandisingId = 1,
        asin = "B123456789",
        entityId = 1,
        merchandisingCollectionPlacementArtwork = CurrentUserMobileAppMerchandisingPlacement.MerchandisingCollectionPlacementArtwork(
            __typename = "App_Database_Merchandising_Placement_Artwork",
            artworkImageUrl = "https://cdn.vox-cdn.com/thumbor/Kpfdl-nZ45WbrchZNxILoC2s7-8=/0x0:5774x3847/lockup_large/cdn.vox-cdn.com/uploads/cover_image/1013896/Ender_s-Game.0.jpg",
            artworkVideoDataUrl = null,
            cleanHtml5ZipUrl = null,
        ),
        merchandisingPlacement = CurrentUserMobileAppMerchandisingPlacement.MerchandisingPlacement(
            __typename = "App_Database_Merchandising_Placements",
            id = 1,
            placement = CurrentUserMobileAppMerchandisingPlacement.MerchandisingPlacement.Placement(
                __typename = "App_Database_Placements",
                placementId = 1,
                merchandisingData = CurrentUserMobileAppMerchandisingPlacement.MerchandisingPlacement.Placement.MerchandisingData(
                    __typename = "App_Database_Placement_Merchandising_Data",
                    ctaButtonText = "Shop Now",
                    ctaButtonUrl = "https://example.com",
                    trackInfoUrl = null,
                    ctaButtonAndroidDeeplink = "https://example.com",
                    ctaButtonShowInBrowser = true,
                    merchandisingActionButtonText = "Learn More",
                    loginActionButtonText = "Sign In",
                    merchandisingLoginUrl = "https://example.com/login",
                ),
            )
        ),
        merchandisingCollection = CurrentUserMobileAppMerchandisingPlacement.MerchandisingCollection(
            "App_Database_Merchandising_Collections", 1, "test_collection"
        ),
    ),
    CurrentUserMobileAppMerchandisingPlacement(
        __typename = "App_Database_Placements_Placements",
        id = 2,
        placementId = 1,
        merchandisingId = 1,
        asin = "B123456789",
        entityId = 1,
        merchandisingCollectionPlacementArtwork = CurrentUserMobileAppMerchandisingPlacement.MerchandisingCollectionPlacementArtwork(
            __typename = "App_Database_Merchandising_Placement_Artwork",
            artworkImageUrl = "https://cdn.vox-cdn.com/thumbor/Kpfdl-nZ45WbrchZNxILoC2s7-8=/0x0:5774x3847/lockup_large/cdn.vox-cdn.com/uploads/cover_image/1013896/Ender_s-Game.0.jpg",
            artworkVideoDataUrl = null,
            cleanHtml5ZipUrl = null,
        ),
        merchandisingPlacement = CurrentUserMobileAppMerchandisingPlacement.MerchandisingPlacement(
            __typename = "App_Database_Merchandising_Placements",
            id = 1,
            placement = CurrentUserMobileAppMerchandisingPlacement.MerchandisingPlacement.Placement(
                __typename = "App_Database_Placements",
                placementId = 2,
                merchandisingData = CurrentUserMobileAppMerchandisingPlacement.MerchandisingPlacement.Placement.MerchandisingData(
                    __typename = "App_Database_Placement_Merchandising_Data",
                    ctaButtonText = "Shop Now",
                    ctaButtonUrl = "https://example.com",
                    trackInfoUrl = null,
                    ctaButtonAndroidDeeplink = "https://example.com",
                    ctaButtonShowInBrowser = true,
                    merchandisingActionButtonText = "Learn More",
                    loginActionButtonText = "Sign In",
                    merchandisingLoginUrl = "https://example.com/login",
                ),
            )
        ),
        merchandisingCollection = CurrentUserMobileAppMerchandisingPlacement.MerchandisingCollection(
            "App_Database_Merchandising_Collections", 1, "test_collection"
        ),
    )
)
