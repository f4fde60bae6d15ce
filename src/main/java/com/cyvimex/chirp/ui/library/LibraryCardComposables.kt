/*
 * Compose pieces for a library card: a title and author header, plus a status area that shows a
 * review prompt, a progress readout, or a message saying why the book can't be played.
 * LibraryCardPlayState makes that choice and hands off to LibraryCardReviewButton or
 * LibraryCardProgressBar. The progress bar sorts the book into a progress state with
 * formatOffsetAsBookProgress and gets its fraction and percentage from the other format helpers.
 * Nothing here holds state: review clicks are handed to a callback the caller supplies.
 */
package com.cyvimex.chirp.ui.library

import android.app.Activity
import android.content.Context
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.BookProgress
import com.cyvimex.chirp.ui.theme.Pink100
import com.cyvimex.chirp.ui.theme.Typography
import com.cyvimex.chirp.ui.utils.formatOffsetAsBookProgress
import com.cyvimex.chirp.ui.utils.formatOffsetAsFloat
import com.cyvimex.chirp.ui.utils.formatOffsetAsPercent
import java.time.Instant

@Composable
fun LibraryCardTitle(
    title: String,
    author: String
) {
    // The 30dp end padding leaves an empty strip at the end of the row, so long titles and author
    // lines are cut off with an ellipsis before they reach it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 30.dp)
    ) {
        Text(
            text = title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = Typography.h3
        )
        Text(
            text = stringResource(R.string.library_card_by_author, author),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = Typography.body1
        )
    }
}

@Composable
fun LibraryCardPlayState(
    audiobookId: String,
    position: Int,
    duration: Int,
    finishedAt: Instant?,
    showReviewPrompt: Boolean,
    playableState: LibraryViewModel.PlayableState,
    handleReviewButtonClick: (String, String, Context, Activity?) -> Unit,
) {
    // Both conditions must hold. A finished book whose prompt is turned off falls through to the
    // playable-state branch like any other book.
    if (finishedAt != null && showReviewPrompt) {
        LibraryCardReviewButton(audiobookId, handleReviewButtonClick)
    } else {
        when (playableState) {
            // Only AVAILABLE books show progress. The other two states show a fixed explanatory
            // string instead of a position.
            LibraryViewModel.PlayableState.AVAILABLE -> LibraryCardProgressBar(position, duration, finishedAt)

            LibraryViewModel.PlayableState.FINALIZING_PURCHASE -> Text(
                text = stringResource(R.string.library_unplayable_book_description),
                color = MaterialTheme.colors.onBackground,
                style = Typography.body1,
            )

            LibraryViewModel.PlayableState.NOT_AVAILABLE -> Text(
                text = stringResource(R.string.library_unavailable_book_description),
                color = MaterialTheme.colors.onBackground,
                style = Typography.body1,
            )

        }
    }
}

@Composable
fun LibraryCardReviewButton(audiobookId: String, handleClick: (String, String, Context, Activity?) -> Unit) {
    // The context, the activity and the prompt string are read here, during composition, because
    // the onClick lambda runs outside composition, where composition locals and stringResource
    // can't be read. LocalActivity.current can be null, so the handler must accept a null
    // Activity.
    val context = LocalContext.current
    val activity = LocalActivity.current
    val promptText = stringResource(R.string.library_card_review_prompt)

    // The handler gets a path built from the id plus the prompt text. For example, id "abc" gives
    // "/user_reviews/audiobook/abc". A start padding of zero keeps the underlined text lined up
    // with the card's other text.
    TextButton(
        onClick = {
            handleClick("/user_reviews/audiobook/$audiobookId", promptText, context, activity)
        },
        contentPadding = PaddingValues(start = 0.dp),
    ) {
        Text(
            text = promptText,
            color = MaterialTheme.colors.onBackground,
            style = Typography.body1.copy(textDecoration = TextDecoration.Underline),
        )
    }
}

@Composable
fun LibraryCardProgressBar(position: Int = 0, duration: Int = 0, finishedAt: Instant? = null) {
    // UNREAD and FINISHED each show a plain label and ignore duration. Every other result shows a
    // percentage and a bar.
    when (formatOffsetAsBookProgress(position, finishedAt)) {
        BookProgress.UNREAD -> {
            val text = stringResource(R.string.unread_progress_label)
            Text(
                text = text,
                modifier = Modifier.semantics {
                    // All three branches use the same "Progress text" tag, so a test can find the
                    // progress text whatever state the book is in.
                    testTag = "Progress text"
                }
            )
        }

        BookProgress.FINISHED -> {
            val text = stringResource(R.string.finished_progress_label)
            Text(
                text = text,
                modifier = Modifier.semantics {
                    testTag = "Progress text"
                }
            )
        }

        else -> {
            // The one fraction feeds both the percentage text and the bar's progress, so the two
            // always agree.
            val progressFloat = formatOffsetAsFloat(duration, position)
            val progressPercentage = formatOffsetAsPercent(progressFloat)
            val text =
                stringResource(R.string.in_progress_progress_label, progressPercentage)
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = progressPercentage,
                    modifier = Modifier.semantics {
                        // This replaces the spoken text with the full localized label, so screen
                        // readers announce a sentence rather than a bare percentage.
                        contentDescription = text
                        testTag = "Progress text"
                    },
                    color = Pink100,
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily.Default,
                    ),
                )
                // The fixed 10dp height and the circular clip give the bar rounded ends. Its track
                // is the onBackground colour at 10% alpha.
                LinearProgressIndicator(
                    progress = progressFloat,
                    modifier = Modifier
                        .height(10.dp)
                        .clip(CircleShape)
                        .semantics {
                            testTag = "Progress bar"
                        },
                    color = Pink100,
                    backgroundColor = MaterialTheme.colors.onBackground.copy(alpha = .1f),
                )
            }
        }
    }
}
