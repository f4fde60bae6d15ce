package com.cyvimex.chirp.ui.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.components.PrimaryButton
import com.cyvimex.chirp.ui.theme.tertiaryBackgroundColor
import com.cyvimex.chirp.ui.theme.Typography

/*
 * Top of the profile screen: the user's picture, name and a settings button
 * that tracks the tap and then opens the settings.
 */
@Composable
private fun Header(
    username: String?,
    navigateToSettings: () -> Unit,
    trackEvent: (ProfileViewModel.ClientEventConfig) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background)
            .padding(horizontal = 15.dp, vertical = 26.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The picture is cropped to fill a 100dp square, then clipped to rounded corners.
        Image(
            painter = painterResource(R.drawable.user),
            contentDescription = null,
            modifier = Modifier
                .size(100.dp)
                .clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(22.dp))
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A null username shows the fixed text "Profile" instead.
            Text(
                text = username ?: "Profile",
                style = Typography.h1
            )
            // stringResource can only be called during composition, not inside onClick, so the
            // label is read here once; the tracked event then carries exactly the text the button
            // shows.
            val settingsText = stringResource(R.string.profile_settings)
            val buttonColor = tertiaryBackgroundColor()
            // The tap is tracked before navigating, so the event is recorded while this screen is
            // still current. fillMaxWidth = false lets the button wrap its icon and label.
            PrimaryButton(
                onClick = {
                    trackEvent(
                        ProfileViewModel.ClientEventConfig(
                            "App Settings",
                            "Taps button",
                            settingsText
                        )
                    )
                    navigateToSettings()
                },
                baseHeight = 50.dp,
                backgroundColor = buttonColor,
                fillMaxWidth = false
            ) {
                // No content description is given, because the text beside the icon already labels
                // the button.
                Icon(
                    Icons.Default.Settings,
                    null,
                    Modifier.size(18.dp)
                )
                Spacer(Modifier.width(12.dp))
                Text(settingsText)
            }
        }
    }
}
