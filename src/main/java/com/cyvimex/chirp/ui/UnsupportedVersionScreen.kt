/*
 * Shows a full-screen notice that this installed version is no longer supported, with a button
 * that opens the app's listing in the Play Store app. The parameterless composable builds a view
 * intent limited to the Play Store package and wraps its launch in a remembered lambda. It then
 * hands that lambda to the overload that takes `onClick`. That overload only lays out the logo,
 * the message and the button, so previews can render it without launching anything.
 */
package com.cyvimex.chirp.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.components.PrimaryButton
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.theme.darkGradientBackground
import com.cyvimex.chirp.ui.theme.Dolphin100

@Composable
fun UnsupportedVersionScreen() {
    val context = LocalContext.current
    val baseUrl = "https://play.google.com/store/apps/details?id=com.cyvimex.chirp"
    // `setPackage` limits the intent to the Play Store app, so the link is not offered to
    // browsers; if that app is missing, `startActivity` throws the exception caught below.
    val intent = Intent(Intent.ACTION_VIEW).apply {
        setData(Uri.parse(baseUrl))
        setPackage("com.android.vending")
    }
    // The outer braces are the `remember` block and the inner braces are the lambda it returns;
    // the lambda is rebuilt when `context` or `intent` no longer compares equal to the previous
    // keys.
    val openPlayStore = remember(context, intent) {
        {
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No Play Store app on this device: the link has nowhere to open.
            }
        }
    }

    UnsupportedVersionScreen(onClick = openPlayStore)
}

@Composable
fun UnsupportedVersionScreen(onClick: () -> Unit = {}) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Dolphin100
    ) {
        // The gradient and 16dp padding sit inside the `Surface`, which supplies the solid
        // fallback colour and fills the screen.
        Column(
            modifier = Modifier
                .darkGradientBackground()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top),
            horizontalAlignment = Alignment.Start
        ) {
            // `align` centres only the logo; the message and button keep the column's start
            // alignment.
            Image(
                painterResource(id = R.drawable.logo_white),
                stringResource(R.string.chirp_logo_label),
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = 20.dp)
            )

            // The string literal fills the notice's format placeholder.
            Text(
                text = stringResource(R.string.unsupported_version_notice, "5.20.1"),
                style = MaterialTheme.typography.body1.copy(
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
            )

            PrimaryButton(onClick = onClick) {
                Text(text = stringResource(R.string.update_app))
            }
        }
    }
}

@Preview()
@Composable
fun UnsupportedVersionScreenPreview() {
    ChirpThemePreviewSurface {
        UnsupportedVersionScreen()
    }
}
