/*
 * Holds a fixed set of composable lambdas as properties of one object, so each lambda is built
 * once and the same instance is returned on every read. Four small lambdas draw the back chevron,
 * the overflow-menu icon, and the play and pause labels. The other eight each call
 * AudiobookDetailsScreen with hard-coded sample values and eight empty callbacks. They differ in
 * download status, which nullable arguments are filled and which of three boolean flags after the
 * status is set, so several screen states can render without any data source. None of them reads
 * or shares outside state, so they can be used in any order.
 */
package com.cyvimex.chirp.ui.audiobook

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.ui.theme.BackChevron
import com.cyvimex.chirp.ui.utils.SAMPLE_COVER_IMAGE_URL
import java.time.Instant

/**
 * As a Kotlin object, all twelve properties are created together on first access and then reused,
 * which keeps the lambda identities stable across recompositions.
 */
internal object `ComposableSingletons$AudiobookDetailsScreenKt` {
    val `lambda$-1021327209`: @Composable () -> Unit = {
        BackChevron()
    }

    /**
     * The content description is resolved through stringResource during composition, so it follows
     * the current locale; screen readers announce it for the MoreVert icon, which otherwise
     * carries no text.
     */
    val `lambda$644771022`: @Composable () -> Unit = {
        Icon(
            Icons.Filled.MoreVert,
            stringResource(R.string.audiobook_menu_more_info_label),
        )
    }

    /**
     * The RowScope receiver lets this be passed where a Row-scoped content slot is expected, the
     * same type Material Button takes for its content.
     */
    val `lambda$-1406837602`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.book_detail_play))
    }

    /**
     * Has the same RowScope receiver as the play label, so either one can be supplied to the same
     * slot type.
     */
    val `lambda$1310491674`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.book_detail_pause))
    }

    // Preview content for the details screen in its various states
    val `lambda$-1484024201`: @Composable () -> Unit = {
        AudiobookDetailsScreen(
            SAMPLE_COVER_IMAGE_URL,
            "Lorem Ipsum Dolor Sit Amet",
            "A Subtitle For The Ages: It Even Has A Colon",
            "A. B. Sea, et al.",
            "Burl Ives and Thurl Ravenscroft",
            "3 days",
            null,
            null,
            1234567890L,
            true,
            "April Fools 1903",
            "2000",
            "McPublishment",
            "<p>I am a <em>concise</em> publisher description.</p><p>Truly.</p>",
            null,
            null,
            KfDownloadStatus.NOT_DOWNLOADED,
            false,
            false,
            false,
            {  },
            {  },
            {  },
            {  },
            {  },
            {  },
            {  },
            {  },
        )
    }

    /**
     * Matches the first preview's sample but passes null where that one passes the subtitle-like
     * text, uses DOWNLOADED, and sets the first of the three flags after the status to true.
     */
    val `lambda$474051516`: @Composable () -> Unit = {
        AudiobookDetailsScreen(
            SAMPLE_COVER_IMAGE_URL,
            "Lorem Ipsum Dolor Sit Amet",
            null,
            "A. B. Sea, et al.",
            "Burl Ives and Thurl Ravenscroft",
            "3 days",
            null,
            null,
            1234567890L,
            true,
            "April Fools 1903",
            "2000",
            "McPublishment",
            "<p>I am a <em>concise</em> publisher description.</p><p>Truly.</p>",
            null,
            null,
            KfDownloadStatus.DOWNLOADED,
            true,
            false,
            false,
            {  },
            {  },
            {  },
            {  },
            {  },
            {  },
            {  },
            {  },
        )
    }

    /**
     * Uses the DOWNLOADING status with a shorter third string that has no colon; every other
     * argument matches the sample data above.
     */
    val `lambda$640881111`: @Composable () -> Unit = {
        AudiobookDetailsScreen(
            SAMPLE_COVER_IMAGE_URL,
            "Lorem Ipsum Dolor Sit Amet",
            "A Subtitle For The Ages",
            "A. B. Sea, et al.",
            "Burl Ives and Thurl Ravenscroft",
            "3 days",
            null,
            null,
            1234567890L,
            true,
            "April Fools 1903",
            "2000",
            "McPublishment",
            "<p>I am a <em>concise</em> publisher description.</p><p>Truly.</p>",
            null,
            null,
            KfDownloadStatus.DOWNLOADING,
            false,
            false,
            false,
            {  },
            {  },
            {  },
            {  },
            {  },
            {  },
            {  },
            {  },
        )
    }

    /**
     * Identical to the DOWNLOADING variant except for the DOWNLOAD_FAILED status, so comparing the
     * two isolates the effect of the failure state.
     */
    val `lambda$784132140`: @Composable () -> Unit = {
        AudiobookDetailsScreen(
            SAMPLE_COVER_IMAGE_URL,
            "Lorem Ipsum Dolor Sit Amet",
            "A Subtitle For The Ages",
            "A. B. Sea, et al.",
            "Burl Ives and Thurl Ravenscroft",
            "3 days",
            null,
            null,
            1234567890L,
            true,
            "April Fools 1903",
            "2000",
            "McPublishment",
            "<p>I am a <em>concise</em> publisher description.</p><p>Truly.</p>",
            null,
            null,
            KfDownloadStatus.DOWNLOAD_FAILED,
            false,
            false,
            false,
            {  },
            {  },
            {  },
            {  },
            {  },
            {  },
            {  },
            {  },
        )
    }

    /**
     * Sets the tenth argument to false where the other lambdas above pass true, and fills both
     * Instant slots. Instant.now() runs on every composition, so the rendered times track the
     * clock rather than a fixed value.
     */
    val `lambda$1444819152`: @Composable () -> Unit = {
        AudiobookDetailsScreen(
            SAMPLE_COVER_IMAGE_URL,
            "Lorem Ipsum Dolor Sit Amet",
            null,
            "A. B. Sea, et al.",
            "Burl Ives and Thurl Ravenscroft",
            "3 days",
            null,
            null,
            1234567890L,
            false,
            "April Fools 1903",
            "2000",
            "McPublishment",
            "<p>I am a <em>concise</em> publisher description.</p><p>Truly.</p>",
            Instant.now(),
            Instant.now(),
            KfDownloadStatus.DOWNLOADED,
            false,
            false,
            false,
            {  },
            {  },
            {  },
            {  },
            {  },
            {  },
            {  },
            {  },
        )
    }

    /**
     * Passes null for the HTML fragment and for both Instant slots, with STAGED status, which
     * covers the screen when the text content is absent.
     */
    val `lambda$-1381635639`: @Composable () -> Unit = {
        AudiobookDetailsScreen(
            SAMPLE_COVER_IMAGE_URL,
            "Lorem Ipsum Dolor Sit Amet",
            "A Subtitle For The Ages",
            "A. B. Sea, et al.",
            "Burl Ives and Thurl Ravenscroft",
            "3 days",
            null,
            null,
            1234567890L,
            true,
            "April Fools 1903",
            "2000",
            "McPublishment",
            null,
            null,
            null,
            KfDownloadStatus.STAGED,
            false,
            false,
            false,
            {  },
            {  },
            {  },
            {  },
            {  },
            {  },
            {  },
            {  },
        )
    }

    /**
     * Uses a separate sample book and is the only lambda with non-null seventh and eighth
     * arguments ("The Possum Files" and 13); it is also the only one whose second flag after the
     * status is true.
     */
    val `lambda$-253955877`: @Composable () -> Unit = {
        AudiobookDetailsScreen(
            SAMPLE_COVER_IMAGE_URL,
            "The Possum Conspiracy",
            "A Marsupial Thriller",
            "J. K. Possum",
            "Sir David Attenborough",
            "12 hr 30 min",
            "The Possum Files",
            13,
            1234567890L,
            false,
            "March 2024",
            "2024",
            "Possum Press",
            "<p>The possums are at it again.</p>",
            null,
            null,
            KfDownloadStatus.NOT_DOWNLOADED,
            false,
            true,
            false,
            {  },
            {  },
            {  },
            {  },
            {  },
            {  },
            {  },
            {  },
        )
    }

    /**
     * Fills only the first Instant slot and leaves the second null, and it is the only lambda
     * whose third flag after the status is true.
     */
    val `lambda$-603392567`: @Composable () -> Unit = {
        AudiobookDetailsScreen(
            SAMPLE_COVER_IMAGE_URL,
            "Lorem Ipsum Dolor Sit Amet",
            null,
            "A. B. Sea, et al.",
            "Burl Ives and Thurl Ravenscroft",
            "3 days",
            null,
            null,
            1234567890L,
            true,
            "April Fools 1903",
            "2000",
            "McPublishment",
            "<p>I am a <em>concise</em> publisher description.</p><p>Truly.</p>",
            Instant.now(),
            null,
            KfDownloadStatus.DOWNLOADED,
            false,
            false,
            true,
            {  },
            {  },
            {  },
            {  },
            {  },
            {  },
            {  },
            {  },
        )
    }
}
