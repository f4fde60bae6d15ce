package com.cyvimex.chirp.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithAttributes
import com.cyvimex.chirp.ui.CoverImage
import com.cyvimex.chirp.ui.theme.oswaldFontFamily
import com.cyvimex.chirp.ui.theme.Shapes

/**
 * Heading followed by a horizontal row of recent audiobook covers; tapping a cover
 * tracks the click and then opens the audiobook's details.
 */
@Composable
private fun RecentAudiobooksSection(
    items: LazyPagingItems<AudiobookWithAttributes>,
    navigateToAudiobookDetails: (String) -> Unit,
    trackRecentAudiobookCoverClick: (String) -> Unit,
) {
    // The heading is uppercased with the device's default locale.
    Text(
        text = stringResource(R.string.home_recent).uppercase(),
        fontFamily = oswaldFontFamily,
        modifier = Modifier.padding(
            bottom = 12.dp,
        ),
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
    )

    // UI tests find this row by its test tag.
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        modifier = Modifier.semantics { testTag = "Recent Audiobooks List" },
    ) {
        // Indexing items[index] lets paging load more pages as the row scrolls, and returns null
        // for placeholders, which render nothing. Keying by audiobook id keeps each cover's
        // identity stable when pages refresh.
        items(
            count = items.itemCount,
            key = items.itemKey { it.audiobook.id },
        ) { index ->
            items[index]?.let { item ->
                val audiobook = item.audiobook
                // Clipping comes before clickable, so the touch ripple stays inside the rounded
                // cover shape.
                CoverImage(
                    imageUrl = audiobook.coverURL.toString(),
                    bookTitle = audiobook.displayTitle,
                    Modifier
                        .size(112.dp)
                        .clip(Shapes.small)
                        .aspectRatio(1f)
                        .clickable {
                            // The click is tracked before navigating to the details screen.
                            trackRecentAudiobookCoverClick(audiobook.id)
                            navigateToAudiobookDetails(audiobook.id)
                        },
                )
            }
        }
    }
}
