package com.cyvimex.chirp.ui.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.cyvimex.chirp.R

@Composable
private fun HeadphonesImage() {
    // With a null content description the image is treated as decorative and skipped by
    // accessibility services. It fills whatever size the caller gives it, and Fit scales it to
    // stay whole inside that box without changing its aspect ratio.
    Image(
        painter = painterResource(id = R.drawable.headphones_yellow),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Fit,
    )
}
@Composable
private fun StreakBoltImage() {
    // Sized and scaled the same way as the headphones image.
    Image(
        painter = painterResource(id = R.drawable.streak_bolt),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Fit,
    )
}
@Composable
private fun HasNoBooksContent() {
    // Every callback is a no-op, so this only renders the screen for one fixed state. The third
    // callback takes one argument and ignores it.
    ProfileScreenContent("Andromeda", ProfileScreenState.HasNoBooks, { }, { }, { _ -> }, { }, { }, )
}
@Composable
private fun HasSingleBookContent() {
    ProfileScreenContent(
        "Andromeda",
        ProfileScreenState.HasSingleBookHasNotPlayed(
            sampleAudiobook(),
        ),
        { },
        { },
        { _ -> },
        { },
        { },
    )
}
@Composable
private fun HasBooksNotPlayedAnyContent() {
    ProfileScreenContent("Andromeda", ProfileScreenState.HasBooksHasNotPlayedAny, { }, { }, { _ -> }, { }, { }, )
}
@Composable
private fun HasPlayedButNoStreakContent() {
    ProfileScreenContent("Andromeda", ProfileScreenState.HasPlayedButNoStreak, { }, { }, { _ -> }, { }, { }, )
}
@Composable
private fun HasStreaksButNoActiveContent() {
    ProfileScreenContent(
        "Andromeda",
        ProfileScreenState.HasStreaksButNoActiveDailyStreak(
            previewStreak(1),
            previewStreak(3),
            previewStreak(10),
        ),
        { },
        { },
        { _ -> },
        { },
        { },
    )
}
@Composable
private fun LoadingContent() {
    ProfileScreenContent(
        "Andromeda",
        ProfileScreenState.Loading,
        { },
        { },
        { _ -> },
        {},
        {},
    )
}
