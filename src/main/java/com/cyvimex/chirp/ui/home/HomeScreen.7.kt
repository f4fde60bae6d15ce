/*
 * Holds two top-level, read-only lists of home screen data built in code rather than loaded: an
 * empty audiobook list and two merchandising placements filled in field by field. Nothing here
 * calls other code or holds mutable state, so callers can read either list at any time.
 */
package com.cyvimex.chirp.ui.home

import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithAttributes
import com.peldera.MerchandisingPlacementsQuery.CurrentUserMobileAppMerchandisingPlacement

/**
 * Any code that maps or iterates this list gets zero items, so a home screen fed from it shows
 * only its empty-book path.
 */
val fakeBooks: List<AudiobookWithAttributes> = emptyList()

/**
 * The two placements share nearly every field and differ only in the top-level id (1 and 2) and
 * the nested placement.placementId (1 and 2). Code that keys items on either of those sees two
 * distinct entries. Code that keys on the top-level placementId, merchandisingId, asin or entityId
 * sees duplicates. Both entries have artworkVideoDataUrl, cleanHtml5ZipUrl and trackInfoUrl set to
 * null, so only image artwork and the CTA and login fields are exercised. Each nested object
 * carries its own GraphQL __typename string matching its type. MerchandisingCollection is built
 * from positional arguments, so its three values depend on the constructor's parameter order.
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
