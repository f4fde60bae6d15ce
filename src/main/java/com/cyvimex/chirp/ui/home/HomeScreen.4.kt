package com.cyvimex.chirp.ui.home

import android.app.Activity
import android.content.Context
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.ui.components.PrimaryButton
import com.cyvimex.chirp.ui.theme.Typography


@Composable
private fun ActiveAudiobookSection(
    activeAudiobookTitle: String,
    activeAudiobookAuthor: String,
    activeAudiobookCoverURL: String,
    activeAudiobookPercentComplete: String,
    play: () -> Unit,
    pause: () -> Unit,
    navigateToPlayer: () -> Unit,
    playbackState: PlayerActionsRepository.PlaybackState,
    trackMyLibraryClick: (String) -> Unit,
    navigateToLibrary: () -> Unit,
) {
    // Resolved once and used for both the button text and the tracked value, so analytics receives
    // the localized label.
    val viewMyLibrary = stringResource(R.string.home_view_my_library)

    // Kotlin's uppercase() is locale-invariant, so the result does not depend on the device
    // locale.
    Text(
        text = stringResource(R.string.home_pick_up_where_you_left_off).uppercase(),
        modifier = Modifier.padding(bottom = 12.dp),
        style = Typography.h2.copy(fontSize = 16.sp)
    )

    ActiveAudiobookCard(
        activeAudiobookTitle = activeAudiobookTitle,
        activeAudiobookAuthor = activeAudiobookAuthor,
        activeAudiobookCoverURL = activeAudiobookCoverURL,
        activeAudiobookPercentComplete = activeAudiobookPercentComplete,
        play = play,
        pause = pause,
        navigateToPlayer = navigateToPlayer,
        playbackState = playbackState,
    )

    Spacer(modifier = Modifier.height(20.dp))
    // Keyed on the label and both callbacks, so the button gets the same onClick across
    // recompositions until one of them changes. Tracking runs before navigation, so the click is
    // recorded even if navigating leaves this screen.
    val onViewMyLibraryClick = remember(viewMyLibrary, trackMyLibraryClick, navigateToLibrary) {
        {
            trackMyLibraryClick(viewMyLibrary)
            navigateToLibrary()
        }
    }

    // The int 50 means 50 percent corners, which gives a pill shape.
    OutlinedButton(
        onClick = onViewMyLibraryClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 8.dp),
        shape = RoundedCornerShape(50),
        border = BorderStroke(1.dp, Color.Gray),
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 16.dp)
    ) {
        Text(
            text = viewMyLibrary,
            color = MaterialTheme.colors.onSurface,
            fontSize = 16.sp
        )
    }
}

@Composable
private fun NoPurchaseWelcomeHeader(
    seeTodayDealsClick: (String, Context, Activity?) -> Unit,
) {
    val context = LocalContext.current
    val activity = LocalActivity.current
    val seeTodayDeals = stringResource(R.string.home_see_todays_deals)
    Text(
        text = stringResource(R.string.home_your_first_audiobook_awaits),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = Typography.h1.copy(fontSize = 52.sp)
    )
    Spacer(Modifier.height(24.dp))
    // Context and activity are keys too, so the lambda never holds a stale host. The activity may
    // be null outside an Activity and is passed on unchanged.
    val onSeeTodayDealsClick = remember(seeTodayDeals, seeTodayDealsClick, context, activity) {
        { seeTodayDealsClick(seeTodayDeals, context, activity) }
    }
    PrimaryButton(onClick = onSeeTodayDealsClick) {
        Text(seeTodayDeals)
    }
}

@Composable
private fun WithPurchaseWelcomeHeader(
    firstName: String? = null
) {
    // A null, empty or whitespace-only name falls back to the generic welcome rather than showing
    // a blank name.
    val welcome =  if(!firstName.isNullOrBlank())  {
         stringResource(R.string.home_welcome_user, firstName)
    }  else {
        stringResource(R.string.home_welcome)
    }
    Text(
        text = welcome,
        style = Typography.h1.copy(fontSize = 42.sp)
    )
}
