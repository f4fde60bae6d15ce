/*
 * Renders the onboarding screen that offers sign-up and sign-in, and records analytics before each
 * navigation. OnboardingScreen gets an AuthViewModel from Hilt and wraps the caller's navigation
 * lambdas. OnboardingScreenContents knows nothing of tracking: it only passes the visible label of
 * the tapped control up through one of its two callbacks. The wrapping callbacks log the event
 * with that label and the fixed screen name "onboarding", then navigate. Because the contents take
 * plain lambdas, the preview can render them with no view model.
 */
package com.cyvimex.chirp.ui.auth

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.cyvimex.chirp.R
import com.cyvimex.chirp.appsflyer.AppsFlyerEventType
import com.cyvimex.chirp.ui.components.BannerImage
import com.cyvimex.chirp.ui.components.PrimaryButton
import com.cyvimex.chirp.ui.components.StatusBarProtection
import com.cyvimex.chirp.ui.settings.BuildInfo
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.theme.Typography
import com.cyvimex.chirp.ui.utils.DayNightPreviews
import com.cyvimex.chirp.ui.utils.FontScalePreviews
import com.cyvimex.chirp.ui.utils.ScreenSizePreviews

/**
 * Entry point used by navigation, which supplies where to go next while this function adds the
 * tracking around each route.
 */
@Composable
fun OnboardingScreen(
    navigateToSignIn: () -> Unit,
    navigateToSignUp: () -> Unit,
    authViewModel: AuthViewModel = hiltViewModel()
) {
    // Each tracking call runs before the navigation lambda, so the event is logged before
    // navigation is requested. Sign-up reports two events (the AppsFlyer SIGN_UP_NAVIGATED_TO
    // event and the sign-up navigation event), while sign-in reports one.
    OnboardingScreenContents(
        navigateToSignIn = { buttonLabel: String ->
            authViewModel.trackSignInNavigation(
                label = buttonLabel,
                screen = "onboarding"
            )
            navigateToSignIn()
        },
        navigateToSignUp = { buttonLabel: String ->
            authViewModel.trackAppsFlyerEvent(AppsFlyerEventType.SIGN_UP_NAVIGATED_TO)
            authViewModel.trackSignUpNavigation(
                label = buttonLabel,
                screen = "onboarding"
            )
            navigateToSignUp()
        }
    )
}

/**
 * The String given to each callback is the localized text the user tapped, so the label that gets
 * tracked changes with the device language.
 */
@Composable
fun OnboardingScreenContents(
    navigateToSignIn: (String) -> Unit,
    navigateToSignUp: (String) -> Unit
) {
    // Vertical scrolling keeps every control reachable on short screens or at large font scales,
    // and the test tag lets UI tests find the screen.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .semantics { testTag = "Onboarding Screen" },
        content = {
            Column(
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The banner comes first, above the headline and the actions.
                BannerImage(R.drawable.onboarding_banner)
                // IntrinsicSize.Max makes this column as wide as its widest child's preferred
                // width, and the 15dp horizontal padding keeps the text away from the screen
                // edges.
                Column(
                    modifier = Modifier
                        .width(IntrinsicSize.Max)
                        .padding(
                            horizontal = 15.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.auth_onboarding_headline),
                        modifier = Modifier
                            .padding(
                                bottom = 15.dp
                            ),
                        textAlign = TextAlign.Center,
                        style = Typography.h1
                    )
                    Text(
                        text = stringResource(R.string.auth_onboarding_description),
                        modifier = Modifier
                            .padding(
                                bottom = 15.dp
                            ),
                        textAlign = TextAlign.Center,
                        style = Typography.body1.copy(lineHeight = 1.6.em)
                    )
                    // The label is read once, so the same string is shown on the button and passed
                    // to the sign-up callback.
                    val signUpCta = stringResource(R.string.auth_onboarding_sign_up_cta)
                    PrimaryButton(
                        onClick = { navigateToSignUp(signUpCta) },
                    ) {
                        Text(text = signUpCta)
                    }
                    // Both strings are read here rather than inside buildAnnotatedString, because
                    // stringResource is composable and the builder lambda is not.
                    val alreadyMember =
                        stringResource(R.string.auth_onboarding_already_a_member)
                    val signInLink = stringResource(R.string.auth_onboarding_sign_in)
                    // The whole line is clickable, including the bold "already a member" part, but
                    // only the sign-in link text is passed as the tracked label.
                    Text(
                        modifier = Modifier
                            .align(alignment = Alignment.CenterHorizontally)
                            .wrapContentHeight()
                            .padding(top = 25.dp, bottom = 8.dp)
                            .clickable { navigateToSignIn(signInLink) },
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        text = buildAnnotatedString {
                            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(alreadyMember)
                            }
                            // A plain space separates the bold span from the underlined span, so
                            // neither style covers it.
                            append(" ")
                            withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                                append(signInLink)
                            }
                        }
                    )
                }
                // Build details are dimmed to 70% opacity and padded by the top and bottom system
                // bar insets, so they are not drawn under the navigation bar.
                BuildInfo(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .alpha(0.7f)
                        .windowInsetsPadding(
                            WindowInsets.systemBars.only(
                                WindowInsetsSides.Top + WindowInsetsSides.Bottom
                            )
                        )
                )
            }
        }
    )
    // Placed after the Surface rather than inside the scrolling column, so it stays in place while
    // the content scrolls.
    StatusBarProtection()
}

@DayNightPreviews
@FontScalePreviews
@ScreenSizePreviews
@Composable
fun OnboardingScreenPreview() {
    // No-op callbacks let the previews render the contents across day/night themes, font scales
    // and screen sizes without Hilt or navigation.
    ChirpThemePreviewSurface {
        OnboardingScreenContents(
            navigateToSignIn = {},
            navigateToSignUp = {}
        )
    }
}
