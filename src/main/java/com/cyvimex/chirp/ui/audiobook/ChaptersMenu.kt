/*
 * Shows an audiobook's chapters as a paged, clickable Compose list. The ChaptersMenu overload that
 * takes a view model gets a paging flow of chapters and an observable overall playback position.
 * It passes both to a stateless ChaptersMenu, which draws a header and one ChapterListItem per
 * loaded chapter. Each item checks the overall position against its chapter through readState to
 * choose its trailing content, icon, background and spoken description. A click records the
 * request in the view model, then asks the player to start at that chapter's offset from the book
 * start.
 */
package com.cyvimex.chirp.ui.audiobook

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ListItem
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookChapterRecord
import com.cyvimex.chirp.kingfisher.core.persistence.readState
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.theme.Dolphin100
import com.cyvimex.chirp.ui.theme.Dolphin5
import com.cyvimex.chirp.ui.theme.LocalThemeIsDark
import com.cyvimex.chirp.ui.theme.Typography
import com.cyvimex.chirp.ui.theme.Yellow100
import com.cyvimex.chirp.ui.utils.DayNightPreviews
import com.cyvimex.chirp.ui.utils.FontScalePreviews
import kotlin.random.Random
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.flowOf

@Composable
fun ChaptersMenu(
    audiobookId: String,
    playInPlayer: (audiobookId: String, positionMs: Long) -> Unit,
    navigateBackCallback: () -> Unit,
    chapterMenuViewModel: ChapterMenuViewModel = hiltViewModel()
) {
    // remember keeps one paging flow across recompositions; without it getChapters would run on
    // every recomposition and the list would be collected from a new flow each time.
    val chapters = remember { chapterMenuViewModel.getChapters(audiobookId) }.collectAsLazyPagingItems()
    // Until the observable emits, the position is 0, so every chapter is first judged against the
    // start of the book.
    val position = remember { chapterMenuViewModel.overallPositionForAudiobook(audiobookId) }.subscribeAsState(0)

    // Keyed on the view model and the callback, this lambda instance is reused while both stay the
    // same. The play request is tracked before playback is requested.
    val onChapterClick = remember(chapterMenuViewModel, playInPlayer) {
        { chapter: AudiobookChapterRecord ->
            chapterMenuViewModel.trackChapterPlayRequest(chapter)
            playInPlayer(chapter.audiobookId, chapter.offsetFromBookStartMs)
        }
    }

    ChaptersMenu(onChapterClick, chapters, position.value, navigateBackCallback)
}

@Composable
fun ChaptersMenu(
    playChapter: (AudiobookChapterRecord) -> Unit,
    chapters: LazyPagingItems<AudiobookChapterRecord>,
    currentOverallOffset: Int,
    navigateBackCallback: () -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.statusBars)
            .semantics { testTag = "Chapter list" }
    ) {
        Column {
            ChaptersMenuHeader(navigateBackCallback)
            LazyColumn(Modifier) {
                // Chapter start offsets serve as item keys, so two chapters with the same offset
                // would give LazyColumn duplicate keys, which it does not accept.
                items(count = chapters.itemCount, key = chapters.itemKey { it.offsetFromBookStartMs }) {
                    // A paged item may not be loaded yet even within the count; render nothing for it.
                    val chapter = chapters[it] ?: return@items
                    // Each row gets its own remembered click lambda, rebuilt only when the chapter
                    // or the play callback changes.
                    ChapterListItem(
                        chapter,
                        currentOverallOffset,
                        remember(playChapter, chapter) { { playChapter(chapter) } }
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ChapterListItem(
    chapter: AudiobookChapterRecord,
    currentOverallOffset: Int,
    onClick: () -> Unit
) {
    // These defaults are what an unread chapter shows: no leading icon, no background, and the
    // duration as trailing text.
    var icon: @Composable () -> Unit = {}
    var modifier: Modifier = Modifier
    // The three-argument toComponents gives whole minutes of the full duration, not minutes mod
    // 60, so 3,725,000 ms (1 h 2 min 5 s) shows as "62:05".
    var metaText: @Composable () -> Unit = {
        Text(
            chapter.durationMs.milliseconds.toComponents { minutes, seconds, _ ->
                "%02d:%02d".format(minutes, seconds)
            },
            modifier = Modifier.padding(end = 10.dp),
            fontSize = 17.sp
        )
    }

    // Only IN_PROGRESS and COMPLETE replace the defaults; any other state keeps them.
    when (chapter.readState(currentOverallOffset.toLong())) {
        AudiobookChapterRecord.ReadState.IN_PROGRESS -> {
            metaText = { Icon(Icons.Rounded.PlayArrow, contentDescription = null) }
        }
        AudiobookChapterRecord.ReadState.COMPLETE -> {
            icon = { Icon(Icons.Rounded.Check, contentDescription = null, tint = Dolphin100) }

            // The completed-row tint depends on the theme: Dolphin100 at 40% alpha when dark,
            // Dolphin5 when light.
            modifier = modifier.background(
                if (LocalThemeIsDark.current) {
                    Dolphin100.copy(alpha = 0.4f)
                } else Dolphin5
            )
        }
        else -> {}
    }
    val context = LocalContext.current
    // clearAndSetSemantics replaces the child texts' semantics, so accessibility services read the
    // row as one description built from the name, read state and spoken duration.
    modifier = modifier.clearAndSetSemantics {
        testTag = "${chapter.displayName} List Item"
        contentDescription = listItemContentDescription(
            chapter,
            currentOverallOffset,
            context
        )
    }
    // clickable is added after the background and semantics, at the end of the modifier chain
    // built above.
    ListItem(
        modifier = modifier.clickable(
            onClick = remember(onClick) { { onClick() } }
        ),
        icon = icon,
        trailing = metaText,
        text = { Text(chapter.displayName, fontSize = 18.sp) },
    )
    Divider()
}

private fun listItemContentDescription(
    chapter: AudiobookChapterRecord,
    overallOffset: Int,
    context: Context
): String {
    // This when covers all three ReadState values with no else branch, so the label always comes
    // from one of three string resources.
    val readStateString = when (chapter.readState(overallOffset.toLong())) {
        AudiobookChapterRecord.ReadState.IN_PROGRESS -> context.getString(R.string.in_progress_chapter_a11y_label)
        AudiobookChapterRecord.ReadState.COMPLETE -> context.getString(R.string.complete_chapter_a11y_label)
        AudiobookChapterRecord.ReadState.UNREAD -> context.getString(R.string.unread_chapter_a11y_label)
    }
    val durationString = context.getString(R.string.chapter_duration_a11y_prefix) + formatChapterDuration(chapter.durationMs, context)
    // The name, read-state label and duration are joined with ", " into one sentence-like
    // description.
    return listOf(chapter.displayName, readStateString, durationString).joinToString(", ")
}

/**
 * Splits the duration into whole hours, minutes mod 60 and seconds mod 60, and drops any leftover
 * milliseconds. Hours and minutes appear only when nonzero, but seconds always appear. So
 * 3,725,000 ms yields three parts for 1, 2 and 5, 60,000 ms yields minutes 1 and seconds 0, and 0
 * ms yields only seconds 0.
 */
fun formatChapterDuration(durationMs: Long, context: Context): String {
    val duration = durationMs.milliseconds
    val hours = duration.inWholeHours
    val minutes = (duration.inWholeMinutes % 60).toInt()
    val seconds = (duration.inWholeSeconds % 60).toInt()
    val components = mutableListOf<String>()
    if (hours > 0) {
        // The hour count is narrowed to Int only to pick the plural form; the Long value itself is
        // the format argument.
        components.add(context.resources.getQuantityString(
            R.plurals.hours_duration,
            hours.toInt(),
            hours
        ))
    }
    if (minutes > 0) {
        components.add(context.resources.getQuantityString(
            R.plurals.minutes_duration,
            minutes,
            minutes
        ))
    }
    components.add(context.resources.getQuantityString(
        R.plurals.seconds_duration,
        seconds,
        seconds
    ))
    return components.joinToString(", ")
}

@Composable
fun ChaptersMenuHeader(navigateBackCallback: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = navigateBackCallback) {
            Icon(
                Icons.AutoMirrored.Rounded.ArrowBack,
                modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 0.dp),
                contentDescription = null
            )
        }

        Text(
            stringResource(R.string.chapter_menu_header),
            modifier = Modifier
                .padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 15.dp)
                .fillMaxWidth(),
            style = Typography.h1
        )
    }
    // A thick yellow divider separates the header from the list.
    Divider(color = Yellow100, thickness = 3.dp)
}

@DayNightPreviews
@FontScalePreviews
@Composable
fun ChapterMenuPreview() {
    // Builds 20 chapters laid end to end, each with a random length of 30 to 2,399 whole seconds,
    // since nextLong's upper bound is exclusive.
    var currentOffset = 0L
    var offsetFromStartMs = 0L
    val chapters = List(20) { index ->
        val duration = Random.nextLong(30, 2400) * 1000
        // The fifth chapter is shown as in progress
        if (index == 4) {
            // The preview position is set 500 ms into the fifth chapter's start offset.
            currentOffset = offsetFromStartMs + 500
        }
        AudiobookChapterRecord(
            "1",
            duration,
            offsetFromStartMs,
            "Chapter ${index + 1}"
        )
            .also {
                // The running offset advances only after the record is built, so each chapter
                // starts where the previous one ended.
                offsetFromStartMs += duration
            }
    }
    // PagingData.from wraps the finished list, so every preview item is already loaded and no null
    // placeholders occur.
    val pagedChapters = flowOf(PagingData.from(chapters)).collectAsLazyPagingItems()
    ChirpThemePreviewSurface {
        // No-op callbacks are passed for play and back, since the preview only renders.
        ChaptersMenu(
            remember { { } },
            pagedChapters,
            currentOffset.toInt(),
            remember { {} }
        )
    }
}
