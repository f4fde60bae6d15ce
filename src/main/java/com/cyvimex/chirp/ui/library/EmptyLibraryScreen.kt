/*
 * Shows the screen for a user whose library is empty, with an illustration, an optional signed-in
 * email line, a header, a deals button, an explainer section and a link that opens a help popup.
 * All outside effects go through the three callbacks passed in; the screen itself keeps only the
 * popup flag. A deals click first reports the click event and then forwards a fixed category and
 * source, the button label, the context and the activity to the deals handler. Tapping the
 * underlined text sets the flag, and the popup, which gets the email, the help-link callback and a
 * dismiss lambda, is composed until it clears the flag.
 */
package com.cyvimex.chirp.ui.library

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.appsflyer.AppsFlyerEventType
import com.cyvimex.chirp.ui.components.CenteredHeader
import com.cyvimex.chirp.ui.components.PrimaryButton
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface

@Composable
fun EmptyLibraryScreen(
    activeUserEmail: String?,
    trackAppsFlyerEvent: (AppsFlyerEventType, Boolean) -> Unit,
    handleDealsCTAClick: (
        category: String,
        label: String,
        source: String,
        context: Context,
        activity: Activity?,
    ) -> Unit,
    openEmptyLibraryHelpLink: (
        link: Uri,
        name: String,
        context: Context,
        activity: Activity?,
    ) -> Unit,
) {
    // Both are read during composition so the click lambdas, which run outside composition, can
    // hand them on; the activity may be null, which is why the callbacks take Activity?.
    val context = LocalContext.current
    val activity = LocalActivity.current
    // Resolved once here so the label passed to the deals handler is the same resource string that
    // EmptyLibraryDealsCTA shows on the button.
    val dealsButtonText = stringResource(R.string.see_deals_button)
    // The tracking call comes before the deals handler, so the click is recorded before the
    // handler runs.
    val onSeeDealsClick: () -> Unit =
        {
            trackAppsFlyerEvent(AppsFlyerEventType.SEE_DEALS_CLICK, false)
            handleDealsCTAClick(
                "Empty Library",
                dealsButtonText,
                "empty_library_deals_prompt",
                context,
                activity,
            )
        }
    // remember keeps the flag across recompositions, but it starts again at false whenever this
    // screen leaves composition and comes back.
    var showPopup: Boolean by remember { mutableStateOf(false) }
    // Read here because stringResource is composable and cannot be called inside the
    // non-composable semantics block below.
    val popupContentDescription = stringResource(R.string.library_popup_content_description)

    // The popup is composed only while the flag is true. onDismiss resets the flag, which removes
    // the popup on the next recomposition.
    if (showPopup) {
        EmptyLibraryPopup(
            activeUserEmail = activeUserEmail,
            openEmptyLibraryHelpLink = openEmptyLibraryHelpLink,
            onDismiss = { showPopup = false },
        )
    }

    // The test tag lets UI tests find this screen, and vertical scrolling keeps the lower text
    // reachable on short screens.
    Column(
        modifier =
            Modifier
                .padding(
                    horizontal = 20.dp,
                )
                .verticalScroll(rememberScrollState())
                .semantics { testTag = "Empty Library Screen" },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // height(200) with aspectRatio(1f) gives a 200x200 box; the top padding comes after these,
        // so it takes 50dp inside that box and leaves 200x150 for the drawing, which FillHeight
        // scales to that 150dp height.
        Image(
            painter = painterResource(id = R.drawable.listener),
            contentDescription = stringResource(R.string.empty_library_image_label),
            modifier =
                Modifier
                    .height(200.dp)
                    .aspectRatio(1f)
                    .padding(top = 50.dp),
            contentScale = ContentScale.FillHeight,
            colorFilter = ColorFilter.tint(MaterialTheme.colors.onBackground),
        )

        // When the email is null the whole row, label included, is left out rather than shown
        // empty.
        activeUserEmail?.let {
            Row(
                modifier =
                    Modifier.padding(
                        top = 20.dp,
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Both texts align by baseline so the 16sp label and the 15sp email sit on one
                // text line despite their different sizes.
                Text(
                    text = stringResource(R.string.signed_in_as),
                    modifier = Modifier.alignByBaseline(),
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 16.sp,
                )

                Text(
                    text = it,
                    modifier =
                        Modifier.alignByBaseline(),
                    fontSize = 15.sp,
                )
            }
        }

        CenteredHeader(
            text = stringResource(R.string.find_first_audiobook),
            fontSize = 37.sp,
            modifier =
                Modifier.padding(
                    top = 15.dp,
                    bottom = 8.dp,
                ),
        )

        EmptyLibraryDealsCTA(onSeeDealsClick)

        EmptyLibraryHowDoesItWork()

        Text(
            text = stringResource(R.string.empty_library_purchases_synced),
            modifier =
                Modifier.padding(
                    vertical = 20.dp,
                ),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
        )

        // clickable comes before padding, so the 10dp padding is part of the tap target; a tap
        // sets the flag read above.
        Text(
            text = stringResource(R.string.empty_library_open_popup),
            modifier =
                Modifier
                    .clickable { showPopup = true }
                    .padding(vertical = 10.dp)
                    .semantics { contentDescription = popupContentDescription },
            textDecoration = TextDecoration.Underline,
        )
    }
}

/**
 * The button takes the click lambda unchanged and adds a test tag to its label so tests can find
 * it.
 */
@Composable
private fun EmptyLibraryDealsCTA(openDealsLink: () -> Unit) {
    PrimaryButton(openDealsLink) {
        Text(
            text = stringResource(R.string.see_deals_button),
            modifier =
                Modifier.semantics {
                    this.testTag = "See Deals Button"
                },
        )
    }
}

/**
 * Renders the screen in a theme surface with a sample email and no-op callbacks, so the signed-in
 * row appears.
 */
@Preview(showSystemUi = true)
@Composable
fun EmptyLibraryScreenPreview() {
    ChirpThemePreviewSurface {
        EmptyLibraryScreen(
            "reader@mail.example",
            { _, _ -> /* no-op */ },
            { _, _, _, _, _ -> /* no-op */ },
            { _, _, _, _ -> /* no-op */ },
        )
    }
}

@Preview(showSystemUi = true)
@Composable
fun EmptyLibraryScreenPreviewNoEmail() {
    ChirpThemePreviewSurface {
        EmptyLibraryScreen(
            null,
            { _, _ -> /* no-op */ },
            { _, _, _, _, _ -> /* no-op */ },
            { _, _, _, _ -> /* no-op */ },
        )
    }
}

@Preview(showSystemUi = true)
@Composable
fun EmptyLibraryScreenPreviewNoHomeScreen() {
    ChirpThemePreviewSurface {
        EmptyLibraryScreen(
            "reader@mail.example",
            { _, _ -> /* no-op */ },
            { _, _, _, _, _ -> /* no-op */ },
            { _, _, _, _ -> /* no-op */ },
        )
    }
}
