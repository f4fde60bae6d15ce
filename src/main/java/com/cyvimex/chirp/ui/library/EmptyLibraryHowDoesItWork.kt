/*
 * Shows the empty library's explanation: a centered heading, a divider, then three illustrated
 * steps for browsing, checking email and streaming or downloading.
 */
package com.cyvimex.chirp.ui.library

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.components.CenteredHeader

/**
 * Emits its pieces as siblings with no container of its own, so the caller's layout decides how
 * they are arranged.
 */
@Composable
fun EmptyLibraryHowDoesItWork() {
    CenteredHeader(
        text = stringResource(R.string.how_does_it_work),
        fontSize = 20.sp,
        modifier = Modifier.padding(top = 20.dp),
    )
    Divider()
    // The steps appear in the order they are called here.
    EmptyLibraryListItem(
        itemText = stringResource(R.string.how_does_it_work_browse_audiobooks),
        itemPainter = painterResource(R.drawable.books),
    )
    EmptyLibraryListItem(
        itemText = stringResource(R.string.how_does_it_work_check_email),
        itemPainter = painterResource(R.drawable.email),
    )
    EmptyLibraryListItem(
        itemText = stringResource(R.string.how_does_it_work_stream_download),
        itemPainter = painterResource(R.drawable.audiobook),
    )
}
