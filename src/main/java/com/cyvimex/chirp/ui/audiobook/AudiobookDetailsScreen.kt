/*
 * Builds the audiobook details screen in three layers. An entry composable gets player state and
 * the play, pause and download actions from the Playable and Downloadable receiver scopes. A
 * content composable subscribes to the view model's Rx observables for the book and the user's
 * attributes. A stateless overload lays out the toolbar, header, play or pause button, download
 * status, description and footer, with values flowing down and user actions flowing back up
 * through the callbacks. A menu action passed in at navigation time can start a redownload once,
 * and the preview functions render the stateless overload with fixed sample values.
 */
package com.cyvimex.chirp.ui.audiobook

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.ui.Downloadable
import com.cyvimex.chirp.ui.Playable
import com.cyvimex.chirp.ui.components.PrimaryButton
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.theme.Dolphin120
import com.cyvimex.chirp.ui.theme.Dolphin130
import com.cyvimex.chirp.ui.theme.Dolphin40
import com.cyvimex.chirp.ui.theme.Pink100
import com.cyvimex.chirp.ui.theme.Typography
import com.cyvimex.chirp.ui.utils.DayNightPreviews
import com.cyvimex.chirp.ui.utils.FontScalePreviews
import com.cyvimex.chirp.ui.utils.SAMPLE_COVER_IMAGE_URL
import java.net.URL
import java.time.Instant

/**
 * Navigation entry point that wraps the content in Playable and then Downloadable, so their
 * receiver scopes supply the player observable and the playback and download callbacks; the view
 * model comes from Hilt by default.
 */
@Composable
fun AudiobookDetailsScreen(
    audiobookId: String,
    navigateToPlayer: (String) -> Unit,
    navigateToSettings: () -> Unit,
    navigateToMenu: () -> Unit,
    navigateBackCallback: () -> Unit,
    navAction: AudiobookMenuAction? = null,
    viewModel: AudiobookDetailsViewModel = hiltViewModel()
) {
    // Playable receives navigateToPlayer and exposes playerStateObservable, playInPlayer and pause
    // in the receiver scope used inside this block.
    Playable(navigateToPlayer) {
        // Starts from a stopped state with no book, so the first frame has a value before the
        // observable emits.
        val playerState = playerStateObservable.subscribeAsState(
            PlayerActionsRepository.PlayerState(null, PlayerActionsRepository.PlaybackState.STOPPED)
        )
        // True only when playback is STARTED and the active book is this one; if a different book
        // is STARTED, the ids differ and this screen shows Play rather than Pause.
        val isPlaying = (playerState.value.playbackState == PlayerActionsRepository.PlaybackState.STARTED)
                && playerState.value.audiobookId == audiobookId

        // Downloadable is keyed by this book's id, and its scope provides startDownload,
        // cancelDownload, removeDownload, redownload and forcedRedownload, all forwarded below.
        Downloadable(audiobookId, navigateToSettings) {
            // Arguments are positional, so their order must match the content function's parameter
            // list; the this@Playable labels pick the Playable scope's playInPlayer and pause
            // explicitly.
            AudiobookDetailsScreenContent(
                audiobookId,
                this@Playable.playInPlayer,
                isPlaying,
                this@Playable.pause,
                startDownload,
                cancelDownload,
                removeDownload,
                redownload,
                forcedRedownload,
                navigateToMenu,
                navigateBackCallback,
                navAction,
                viewModel = viewModel
            )
        }
    }
}

/**
 * Turns the view model's observables into Compose state, chooses between an error message and the
 * full details layout, and runs any menu action handed in through navigation.
 */
@Composable
fun AudiobookDetailsScreenContent(
    audiobookId: String,
    playInPlayer: (String, Long?) -> Unit,
    isPlaying: Boolean,
    pause: () -> Unit,
    startDownload: () -> Unit,
    cancelDownload: () -> Unit,
    removeDownload: () -> Unit,
    redownload: () -> Unit,
    forceRedownload: () -> Unit,
    navigateToMenu: () -> Unit,
    navigateBackCallback: () -> Unit,
    navAction: AudiobookMenuAction? = null,
    viewModel: AudiobookDetailsViewModel = hiltViewModel()
) {

    // remember without keys creates the observable once for this composition, so recomposition
    // reuses it and subscribeAsState does not resubscribe each time.
    val audiobookWithTracksAndChaptersObservable = remember {
        viewModel.getAudiobookWithTracksAndChapters(audiobookId)
    }
    // Starts as null until the first emission; null is also what sends the screen to the error
    // branch below.
    val audiobookState =
        audiobookWithTracksAndChaptersObservable.subscribeAsState(null)

    // Same pattern for the per-user attributes; while this is null, the download status falls back
    // to NOT_DOWNLOADED and downloadedAt stays null.
    val userAudiobookAttributeObservable = remember {
        viewModel.getUserAudiobookAttributes(audiobookId)
    }
    val userAudiobookAttributesState =
        userAudiobookAttributeObservable.subscribeAsState(null)

    // Holds the navigation action across recompositions; because remember has no key, a later
    // navAction argument does not replace the first value.
    val triggerNavAction = remember { mutableStateOf<AudiobookMenuAction?>(navAction) }
    // The effect is entered only for a non-null action, and LaunchedEffect keyed by that action
    // runs its block once per distinct value rather than on every recomposition.
    triggerNavAction.value?.let {
        LaunchedEffect (it) {
            // Only the two redownload actions do anything here and any other menu action is
            // ignored; forceRedownload is reached only through this path, because the layout below
            // is never given it.
            when (triggerNavAction.value) {
                AudiobookMenuAction.REDOWNLOAD -> redownload.invoke()
                AudiobookMenuAction.FORCED_REDOWNLOAD -> forceRedownload.invoke()
                else -> {/* No-op */}
            }
        }
    }

    // Wraps playback of this book in a no-argument lambda that passes null as the second argument;
    // keying remember on both inputs keeps the same lambda instance until either one changes.
    val play = remember(playInPlayer, audiobookId) { { playInPlayer(audiobookId, null) } }

    val audiobookWithTracksAndChapters = audiobookState.value
    // This branch also shows while the first emission is pending, because the state starts as
    // null, so the error text can appear briefly before the details load.
    if (audiobookWithTracksAndChapters == null) {
        Column(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Center
        ) {
            // Fills the width so that textAlign can center the message horizontally, while the
            // parent column centers it vertically.
            Text(
                text = stringResource(R.string.book_detail_error),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = Typography.body1
            )
        }
    } else {
        // Unpacks the audiobook model into plain values for the stateless overload, which Kotlin
        // selects by these named parameters; the attribute fields use safe calls, so a missing
        // attributes record gives a null download time and NOT_DOWNLOADED.
        AudiobookDetailsScreen(
            coverImageUrl = audiobookWithTracksAndChapters.audiobook.coverURL,
            title = audiobookWithTracksAndChapters.audiobook.displayTitle,
            subtitle = audiobookWithTracksAndChapters.audiobook.subtitle,
            authors = audiobookWithTracksAndChapters.audiobook.displayAuthors,
            narrators = audiobookWithTracksAndChapters.audiobook.displayNarrators,
            runtime = audiobookWithTracksAndChapters.audiobook.displayRuntime,
            seriesName = audiobookWithTracksAndChapters.audiobook.seriesName,
            seriesNumber = audiobookWithTracksAndChapters.audiobook.seriesNumber,
            actualSizeBytes = audiobookWithTracksAndChapters.audiobook.actualSizeBytes,
            abridged = audiobookWithTracksAndChapters.audiobook.abridged,
            releaseDate = audiobookWithTracksAndChapters.audiobook.releasedOn,
            copyright = audiobookWithTracksAndChapters.audiobook.copyright,
            publisher = audiobookWithTracksAndChapters.audiobook.publisher,
            description = audiobookWithTracksAndChapters.audiobook.description,
            downloadedAt = userAudiobookAttributesState.value?.downloadedAt,
            audiobookModifiedAt = audiobookWithTracksAndChapters.audiobook.mediaUpdatedAt,
            downloadStatus = userAudiobookAttributesState.value?.downloadStatus ?: KfDownloadStatus.NOT_DOWNLOADED,
            isDownloadStale = audiobookWithTracksAndChapters.audiobook.isStale,
            needsDownload = audiobookWithTracksAndChapters.audiobook.shouldAutoDownload,
            isPlaying = isPlaying,
            startDownload = startDownload,
            removeDownload = removeDownload,
            cancelDownload = cancelDownload,
            redownload = redownload,
            playBook = play,
            pause = pause,
            navigateToMenu = navigateToMenu,
            navigateBackCallback = navigateBackCallback
        )
    }

}

/**
 * Stateless layout that takes only values and callbacks, which lets the previews render it with
 * fixed data and no view model.
 */
@Composable
fun AudiobookDetailsScreen(
    coverImageUrl: URL,
    title: String,
    subtitle: String?,
    authors: String?,
    narrators: String?,
    runtime: String?,
    seriesName: String?,
    seriesNumber: Int?,
    actualSizeBytes: Long?,
    abridged: Boolean?,
    releaseDate: String?,
    copyright: String?,
    publisher: String?,
    description: String?,
    downloadedAt: Instant?,
    audiobookModifiedAt: Instant?,
    downloadStatus: KfDownloadStatus,
    isDownloadStale: Boolean,
    needsDownload: Boolean,
    isPlaying: Boolean,
    startDownload: () -> Unit,
    removeDownload: () -> Unit,
    cancelDownload: () -> Unit,
    redownload: () -> Unit,
    playBook: () -> Unit,
    pause: () -> Unit,
    navigateToMenu: () -> Unit,
    navigateBackCallback: () -> Unit
) {
    // Pads below the status bar so the toolbar is not drawn under it, and tags the root so UI
    // tests can find the screen.
    Surface(
        Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.statusBars)
            .semantics { testTag = "Audiobook Details" }) {

        // The Box stacks the toolbar row over the scrolling column; zIndex 2f on the row against
        // 1f on the column keeps the back and menu buttons drawn above content scrolled beneath
        // them.
        Box {
            // traversalIndex sets this row's place in accessibility traversal order among the
            // Box's children.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .zIndex(2f)
                    .semantics { traversalIndex = 0f },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                IconButton(onClick = navigateBackCallback) {
                    Icon(
                        ChirpIcons.ArrowBackIcon,
                        "Back",
                        tint = Dolphin130
                    )
                }
                IconButton(
                    onClick = navigateToMenu,
                    modifier = Modifier.semantics {
                        // Test tag that lets UI tests locate the menu button.
                        testTag = "More options"
                    }) {
                    Icon(
                        ChirpIcons.MoreVertIcon,
                        "Options",
                        tint = Dolphin120
                    )
                }
            }
            // Everything below the toolbar scrolls as one column with 10dp between items;
            // rememberScrollState keeps the scroll position across recompositions.
            Column(
                Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp, vertical = 10.dp)
                    .zIndex(1f),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {

                // The stale-download card comes first, above the header, and appears only when the
                // model marks the download as stale.
                if (isDownloadStale) {
                    StaleDownloadCTA(redownload)
                }
                AudiobookDetailsHeader(
                    coverImageUrl,
                    title,
                    subtitle,
                    authors,
                    narrators,
                    runtime,
                    seriesName,
                    seriesNumber
                )

                Row(
                    Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    // Exactly one of the two buttons is shown, and isPlaying comes from the
                    // player-state comparison in the entry composable.
                    if (isPlaying) {
                        PauseActionButton(pause)
                    } else {
                        PlayActionButton(playBook)
                    }
                }

                // Gets the status, the stale and auto-download flags and four download callbacks;
                // any choice of which action to offer is made inside that composable.
                DetailsDownloadStatus(
                    downloadStatus,
                    isDownloadStale,
                    needsDownload,
                    startDownload,
                    cancelDownload,
                    removeDownload,
                    redownload
                )

                // Separates the controls above from the descriptive text and metadata below.
                Divider()

                // The description section is skipped only for null; an empty string still renders
                // it.
                if (description != null) {
                    AudiobookDetailsDescription(description)
                }

                // The footer receives the remaining nullable metadata unchanged, including both
                // timestamps.
                AudiobookDetailsFooter(
                    actualSizeBytes,
                    abridged,
                    releaseDate,
                    copyright,
                    publisher,
                    downloadedAt,
                    audiobookModifiedAt
                )
            }
        }
    }
}

/**
 * Primary button that starts playback; the inner Row centers the icon and its label inside the
 * button.
 */
@Composable
fun PlayActionButton(
    onClick: () -> Unit
) {
    PrimaryButton(
        onClick = onClick,
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(ChirpIcons.PlayIcon, "play")
            Text("Play")
        }
    }
}

/**
 * Mirrors PlayActionButton with the pause icon and label, and is swapped in while this book is
 * playing.
 */
@Composable
fun PauseActionButton(
    onClick: () -> Unit
) {
    PrimaryButton(
        onClick = onClick,
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(ChirpIcons.PauseIcon, "pause")
            Text("Pause")
        }
    }

}

/**
 * Card that prompts a redownload of a stale copy; only the underlined action text is clickable,
 * not the whole card.
 */
@Composable
fun StaleDownloadCTA(
    redownload: () -> Unit,
) {
    Column(
        Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The card takes 80% of the available width and is centered by the parent column; with
        // zero elevation, the thin border is its only outline.
        Card(
            Modifier.fillMaxWidth(.80f),
            shape = RoundedCornerShape(4.dp),
            border = BorderStroke(0.5.dp, Dolphin40),
            elevation = 0.dp
        ) {
            // drawBehind comes before padding in the chain, so the stripe is drawn against the
            // full row height, padding included.
            Row(
                Modifier
                    .drawBehind {
                        // Converts the stripe width to pixels for the current density; for
                        // example, 10dp becomes 30px at a density of 3.
                        val stripeWidth = 10.dp.toPx()
                        // Draws a vertical accent stripe along the row's left edge; the stroke is
                        // centered on x = 0, so only about half of its width falls inside the row.
                        drawLine(
                            color = Pink100,
                            start = Offset(0f, 0f),
                            end = Offset(0f, size.height),
                            strokeWidth = stripeWidth,
                        )
                    }
                    .padding(8.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Decorative icon with no content description, so screen readers skip it; the 8dp
                // padding inside the 40dp size leaves a 24dp drawing area.
                Icon(
                    painterResource(R.drawable.cloud_refresh),
                    null,
                    Modifier
                        .size(40.dp)
                        .padding(8.dp),
                    tint = Pink100
                )
                // Stacks the explanation above the action text, to the right of the icon.
                Column(verticalArrangement = Arrangement.Top) {
                    Text(
                        stringResource(R.string.audiobook_details_redownload_cta_description),
                        style = Typography.body1.copy(color = Dolphin120)
                    )

                    // Only this text is clickable, and tapping it calls redownload directly.
                    Text(
                        stringResource(R.string.audiobook_details_redownload_cta_action),
                        Modifier.clickable {
                            redownload()
                        },
                        style = Typography.body1.copy(
                            textDecoration = TextDecoration.Underline,
                            color = Pink100
                        )
                    )
                }
            }
        }
    }
}

/**
 * Previews the default state, not downloaded and not playing, across day and night themes and
 * several font scales.
 */
@DayNightPreviews()
@FontScalePreviews()
@Composable
fun AudiobookDetailsPreview() {
    // Provides the app theme around the preview content.
    ChirpThemePreviewSurface{
        AudiobookDetailsScreen(
            coverImageUrl = SAMPLE_COVER_IMAGE_URL,
            title = "A Fire Upon the Deep",
            subtitle = "book 1 of zones of thought",
            authors = "Vernor Vinge",
            narrators = "Jason Culp",
            runtime = "15h 38m",
            seriesName = "Zones of Thought",
            seriesNumber = 1,
            actualSizeBytes = 22348393372,
            abridged = false,
            releaseDate = "January 1, 1992",
            copyright = "1991",
            publisher = "Tor Books",
            description = "Trapped on a world of mortal danger, separated by thousands of lightyears from their marooned ship, humans Johanna Olley Fleet, Pham Nuwen, Elden Tyr, and Ravna Bergsndot seek powerful allies and technology to help them escape before a malign Power returns. They find these resources on Tines World, but there the humans strike unlikely allies in a child prince and his warrior bodyguard. Separated by an apocalyptic race across the frozen seas of Tines World and by various hostile races, each of these uneasy allies will struggle and strike back against the humans as well as the Power hunting them.",
            downloadedAt = Instant.EPOCH,
            audiobookModifiedAt = Instant.EPOCH,
            downloadStatus = KfDownloadStatus.NOT_DOWNLOADED,
            isDownloadStale = false,
            needsDownload = false,
            isPlaying = false,
            startDownload = {},
            removeDownload = {},
            cancelDownload = {},
            redownload = {},
            playBook = {},
            pause = {},
            navigateToMenu = {},
            navigateBackCallback = {})
    }
}

/**
 * Sample of a completed download that is marked stale, so the redownload card appears above the
 * header.
 */
@Composable
fun AudiobookDetailsPreviewWithStaleDownload() {
    ChirpThemePreviewSurface{
        AudiobookDetailsScreen(
            coverImageUrl = SAMPLE_COVER_IMAGE_URL,
            title = "A Fire Upon the Deep",
            subtitle = "book 1 of zones of thought",
            authors = "Vernor Vinge",
            narrators = "Jason Culp",
            runtime = "15h 38m",
            seriesName = "Zones of Thought",
            seriesNumber = 1,
            actualSizeBytes = 22348393372,
            abridged = false,
            releaseDate = "January 1, 1992",
            copyright = "1991",
            publisher = "Tor Books",
            description = "Trapped on a world of mortal danger, separated by thousands of lightyears from their marooned ship, humans Johanna Olley Fleet, Pham Nuwen, Elden Tyr, and Ravna Bergsndot seek powerful allies and technology to help them escape before a malign Power returns. They find these resources on Tines World, but there the humans strike unlikely allies in a child prince and his warrior bodyguard. Separated by an apocalyptic race across the frozen seas of Tines World and by various hostile races, each of these uneasy allies will struggle and strike back against the humans as well as the Power hunting them.",
            downloadedAt = Instant.EPOCH,
            audiobookModifiedAt = Instant.EPOCH,
            downloadStatus = KfDownloadStatus.DOWNLOADED,
            isDownloadStale = true,
            needsDownload = false,
            isPlaying = false,
            startDownload = {},
            removeDownload = {},
            cancelDownload = {},
            redownload = {},
            playBook = {},
            pause = {},
            navigateToMenu = {},
            navigateBackCallback = {})
    }
}

/**
 * Sample of a download in progress; downloadedAt is null because nothing has finished downloading
 * yet.
 */
@Composable
fun AudiobookDetailsPreviewWithDownloadInProgress() {
    ChirpThemePreviewSurface{
        AudiobookDetailsScreen(
            coverImageUrl = SAMPLE_COVER_IMAGE_URL,
            title = "A Fire Upon the Deep",
            subtitle = "book 1 of zones of thought",
            authors = "Vernor Vinge",
            narrators = "Jason Culp",
            runtime = "15h 38m",
            seriesName = "Zones of Thought",
            seriesNumber = 1,
            actualSizeBytes = 22348393372,
            abridged = false,
            releaseDate = "January 1, 1992",
            copyright = "1991",
            publisher = "Tor Books",
            description = "Trapped on a world of mortal danger, separated by thousands of lightyears from their marooned ship, humans Johanna Olley Fleet, Pham Nuwen, Elden Tyr, and Ravna Bergsndot seek powerful allies and technology to help them escape before a malign Power returns. They find these resources on Tines World, but there the humans strike unlikely allies in a child prince and his warrior bodyguard. Separated by an apocalyptic race across the frozen seas of Tines World and by various hostile races, each of these uneasy allies will struggle and strike back against the humans as well as the Power hunting them.",
            downloadedAt = null,
            audiobookModifiedAt = Instant.EPOCH,
            downloadStatus = KfDownloadStatus.DOWNLOADING,
            isDownloadStale = false,
            needsDownload = false,
            isPlaying = false,
            startDownload = {},
            removeDownload = {},
            cancelDownload = {},
            redownload = {},
            playBook = {},
            pause = {},
            navigateToMenu = {},
            navigateBackCallback = {})
    }
}

/**
 * Sample of a failed download, with the stale and auto-download flags off.
 */
@Composable
fun AudiobookDetailsPreviewWithDownloadFailed() {
    ChirpThemePreviewSurface{
        AudiobookDetailsScreen(
            coverImageUrl = SAMPLE_COVER_IMAGE_URL,
            title = "A Fire Upon the Deep",
            subtitle = "book 1 of zones of thought",
            authors = "Vernor Vinge",
            narrators = "Jason Culp",
            runtime = "15h 38m",
            seriesName = "Zones of Thought",
            seriesNumber = 1,
            actualSizeBytes = 22348393372,
            abridged = false,
            releaseDate = "January 1, 1992",
            copyright = "1991",
            publisher = "Tor Books",
            description = "Trapped on a world of mortal danger, separated by thousands of lightyears from their marooned ship, humans Johanna Olley Fleet, Pham Nuwen, Elden Tyr, and Ravna Bergsndot seek powerful allies and technology to help them escape before a malign Power returns. They find these resources on Tines World, but there the humans strike unlikely allies in a child prince and his warrior bodyguard. Separated by an apocalyptic race across the frozen seas of Tines World and by various hostile races, each of these uneasy allies will struggle and strike back against the humans as well as the Power hunting them.",
            downloadedAt = Instant.EPOCH,
            audiobookModifiedAt = Instant.EPOCH,
            downloadStatus = KfDownloadStatus.DOWNLOAD_FAILED,
            isDownloadStale = false,
            needsDownload = false,
            isPlaying = false,
            startDownload = {},
            removeDownload = {},
            cancelDownload = {},
            redownload = {},
            playBook = {},
            pause = {},
            navigateToMenu = {},
            navigateBackCallback = {})
    }
}

/**
 * Sample of a completed download that is not stale, so no redownload card appears.
 */
@Composable
fun AudiobookDetailsPreviewDownloaded() {
    ChirpThemePreviewSurface{
        AudiobookDetailsScreen(
            coverImageUrl = SAMPLE_COVER_IMAGE_URL,
            title = "A Fire Upon the Deep",
            subtitle = "book 1 of zones of thought",
            authors = "Vernor Vinge",
            narrators = "Jason Culp",
            runtime = "15h 38m",
            seriesName = "Zones of Thought",
            seriesNumber = 1,
            actualSizeBytes = 22348393372,
            abridged = false,
            releaseDate = "January 1, 1992",
            copyright = "1991",
            publisher = "Tor Books",
            description = "Trapped on a world of mortal danger, separated by thousands of lightyears from their marooned ship, humans Johanna Olley Fleet, Pham Nuwen, Elden Tyr, and Ravna Bergsndot seek powerful allies and technology to help them escape before a malign Power returns. They find these resources on Tines World, but there the humans strike unlikely allies in a child prince and his warrior bodyguard. Separated by an apocalyptic race across the frozen seas of Tines World and by various hostile races, each of these uneasy allies will struggle and strike back against the humans as well as the Power hunting them.",
            downloadedAt = Instant.EPOCH,
            audiobookModifiedAt = Instant.EPOCH,
            downloadStatus = KfDownloadStatus.DOWNLOADED,
            isDownloadStale = false,
            needsDownload = false,
            isPlaying = false,
            startDownload = {},
            removeDownload = {},
            cancelDownload = {},
            redownload = {},
            playBook = {},
            pause = {},
            navigateToMenu = {},
            navigateBackCallback = {})
    }
}

/**
 * Sample with STAGED status and a smaller byte count, 4348393372 instead of 22348393372, which is
 * passed through to the footer.
 */
@Composable
fun AudiobookDetailsPreviewDownloadStaged() {
    ChirpThemePreviewSurface{
        AudiobookDetailsScreen(
            coverImageUrl = SAMPLE_COVER_IMAGE_URL,
            title = "A Fire Upon the Deep",
            subtitle = "book 1 of zones of thought",
            authors = "Vernor Vinge",
            narrators = "Jason Culp",
            runtime = "15h 38m",
            seriesName = "Zones of Thought",
            seriesNumber = 1,
            actualSizeBytes = 4348393372,
            abridged = false,
            releaseDate = "January 1, 1992",
            copyright = "1991",
            publisher = "Tor Books",
            description = "Trapped on a world of mortal danger, separated by thousands of lightyears from their marooned ship, humans Johanna Olley Fleet, Pham Nuwen, Elden Tyr, and Ravna Bergsndot seek powerful allies and technology to help them escape before a malign Power returns. They find these resources on Tines World, but there the humans strike unlikely allies in a child prince and his warrior bodyguard. Separated by an apocalyptic race across the frozen seas of Tines World and by various hostile races, each of these uneasy allies will struggle and strike back against the humans as well as the Power hunting them.",
            downloadedAt = Instant.EPOCH,
            audiobookModifiedAt = Instant.EPOCH,
            downloadStatus = KfDownloadStatus.STAGED,
            isDownloadStale = false,
            needsDownload = false,
            isPlaying = false,
            startDownload = {},
            removeDownload = {},
            cancelDownload = {},
            redownload = {},
            playBook = {},
            pause = {},
            navigateToMenu = {},
            navigateBackCallback = {})
    }
}

/**
 * Sample for the series case; its values match the default preview, including the series name and
 * number 1.
 */
@Composable
fun AudiobookDetailsPreviewInSeries() {
    ChirpThemePreviewSurface{
        AudiobookDetailsScreen(
            coverImageUrl = SAMPLE_COVER_IMAGE_URL,
            title = "A Fire Upon the Deep",
            subtitle = "book 1 of zones of thought",
            authors = "Vernor Vinge",
            narrators = "Jason Culp",
            runtime = "15h 38m",
            seriesName = "Zones of Thought",
            seriesNumber = 1,
            actualSizeBytes = 22348393372,
            abridged = false,
            releaseDate = "January 1, 1992",
            copyright = "1991",
            publisher = "Tor Books",
            description = "Trapped on a world of mortal danger, separated by thousands of lightyears from their marooned ship, humans Johanna Olley Fleet, Pham Nuwen, Elden Tyr, and Ravna Bergsndot seek powerful allies and technology to help them escape before a malign Power returns. They find these resources on Tines World, but there the humans strike unlikely allies in a child prince and his warrior bodyguard. Separated by an apocalyptic race across the frozen seas of Tines World and by various hostile races, each of these uneasy allies will struggle and strike back against the humans as well as the Power hunting them.",
            downloadedAt = Instant.EPOCH,
            audiobookModifiedAt = Instant.EPOCH,
            downloadStatus = KfDownloadStatus.NOT_DOWNLOADED,
            isDownloadStale = false,
            needsDownload = false,
            isPlaying = false,
            startDownload = {},
            removeDownload = {},
            cancelDownload = {},
            redownload = {},
            playBook = {},
            pause = {},
            navigateToMenu = {},
            navigateBackCallback = {})
    }
}

/**
 * Sample with isPlaying set to true, so the Pause button replaces Play; the download status is
 * STAGED.
 */
@Composable
fun AudiobookDetailsPreviewPlaying() {
    ChirpThemePreviewSurface{
        AudiobookDetailsScreen(
            coverImageUrl = SAMPLE_COVER_IMAGE_URL,
            title = "A Fire Upon the Deep",
            subtitle = "book 1 of zones of thought",
            authors = "Vernor Vinge",
            narrators = "Jason Culp",
            runtime = "15h 38m",
            seriesName = "Zones of Thought",
            seriesNumber = 1,
            actualSizeBytes = 22348393372,
            abridged = false,
            releaseDate = "January 1, 1992",
            copyright = "1991",
            publisher = "Tor Books",
            description = "Trapped on a world of mortal danger, separated by thousands of lightyears from their marooned ship, humans Johanna Olley Fleet, Pham Nuwen, Elden Tyr, and Ravna Bergsndot seek powerful allies and technology to help them escape before a malign Power returns. They find these resources on Tines World, but there the humans strike unlikely allies in a child prince and his warrior bodyguard. Separated by an apocalyptic race across the frozen seas of Tines World and by various hostile races, each of these uneasy allies will struggle and strike back against the humans as well as the Power hunting them.",
            downloadedAt = Instant.EPOCH,
            audiobookModifiedAt = Instant.EPOCH,
            downloadStatus = KfDownloadStatus.STAGED,
            isDownloadStale = false,
            needsDownload = false,
            isPlaying = true,
            startDownload = {},
            removeDownload = {},
            cancelDownload = {},
            redownload = {},
            playBook = {},
            pause = {},
            navigateToMenu = {},
            navigateBackCallback = {})
    }
}
