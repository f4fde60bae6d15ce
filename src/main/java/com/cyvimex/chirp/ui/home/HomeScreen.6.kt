package com.cyvimex.chirp.ui.home

import android.app.Activity
import android.content.Context
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.theme.Black20
import com.cyvimex.chirp.ui.theme.oswaldFontFamily
import com.peldera.MerchandisingPlacementsQuery

/**
 * Home section listing the daily deals card, then the current promotions, then a button that opens
 * all deals.
 */
@Composable
private fun NewForYouSection(
    currentPromotions: List<MerchandisingPlacementsQuery.CurrentUserMobileAppMerchandisingPlacement>?,
    currentPromotionClick: (HomeViewModel.MerchandisingPlacement, Int, Context, Activity) -> Unit,
    browseAllDealsClick: (String, Context, Activity?) -> Unit,
) {
    val context = LocalContext.current
    // LocalActivity can be null, which browseAllDealsClick accepts through its nullable Activity
    // parameter.
    val activity = LocalActivity.current

    // The same string is both the button label and the screen name passed on click, so the two
    // always match.
    val dailyDealScreenName = stringResource(R.string.home_browse_all_deals_on_chirp)
    Column(
        Modifier
            .padding(horizontal = 15.dp)
            .semantics { testTag = "New For You Section" },
        Arrangement.Top,
        Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.home_new_for_you).uppercase(),
            modifier = Modifier.fillMaxWidth(),
            fontFamily = oswaldFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp,
        )

        Spacer(modifier = Modifier.height(12.dp))

        Divider()

        DailyDealsCard(
            currentPromotionClick,
        )

        Divider()
        // A null or empty list adds no promotion cards and no extra dividers, so the divider above
        // still closes the daily deals card.
        currentPromotions?.let { promos ->
            if (promos.isNotEmpty()) {
                promos.forEachIndexed { index, placement ->
                    val promotionViewModel =
                        HomeViewModel.MerchandisingPlacement(
                            id = placement.id,
                            title = placement.title,
                            subtitle = placement.subtitle,
                            imageSrcUrl = placement.imageSrcUrl,
                            clickthroughPath = placement.clickthroughPath,
                        )
                    // Promotions are numbered from 2, below the daily deals card: index 0 passes 2
                    // and index 3 passes 5.
                    PromotionCard(
                        promotionViewModel,
                        currentPromotionClick,
                        index + 2,
                    )
                    // Every card is followed by a divider, so the list always ends with one.
                    Divider()
                }
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // A 50 percent corner radius gives the button fully rounded ends.
        OutlinedButton(
            onClick = { browseAllDealsClick(dailyDealScreenName, context, activity) },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 8.dp),
            shape = RoundedCornerShape(50),
            border = BorderStroke(1.dp, Black20),
            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 16.dp),
        ) {
            Text(
                dailyDealScreenName,
                color = MaterialTheme.colors.onSurface,
                fontSize = 16.sp,
            )
        }
    }
}
