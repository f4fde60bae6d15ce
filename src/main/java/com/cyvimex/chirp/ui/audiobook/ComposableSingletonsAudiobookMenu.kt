package com.cyvimex.chirp.ui.audiobook

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.theme.BackChevron
import com.cyvimex.chirp.ui.theme.ExternalLinkIcon
import com.cyvimex.chirp.ui.theme.NestedMenuChevron

/**
 * Holds each composable lambda in one shared instance, so the same object is reused on every
 * composition instead of being rebuilt.
 */
internal object `ComposableSingletons$AudiobookMenuKt` {
    /**
     * The integer is the key the Compose runtime uses to identify this lambda; each key here must
     * stay distinct from the others.
     */
    internal val `lambda$-1393522919`: @Composable () -> Unit = composableLambdaInstance(
        -1393522919,
        false,
    ) @Composable {
        // remember keeps one function instance across recompositions, so AudiobookMenu receives
        // stable callbacks; every handler here does nothing.
        val onChaptersClick = remember {
            fun() {}
        }
        val onBookmarksClick = remember {
            fun() {}
        }
        val onShare = remember {
            fun() {}
        }
        val onBack = remember {
            fun() {}
        }
        val onMarkFinished = remember {
            fun() {}
        }
        val onMarkUnread = remember {
            fun() {}
        }
        val onArchive = remember {
            fun() {}
        }
        // Has to match the four-parameter review callback AudiobookMenu expects, even though its
        // body is empty.
        val onReviewClick = remember {
            fun(
                pelderaPath: String,
                label: String,
                context: Context,
                activity: Activity?
            ) {
            }
        }
        val onDismissDialog = remember {
            fun() {}
        }
        val onConfirmMarkUnread = remember {
            fun() {}
        }
        AudiobookMenu(
            "Ancestral Night",
            "Elizabeth Bear",
            null,
            onChaptersClick,
            onBookmarksClick,
            onShare,
            null,
            onBack,
            onMarkFinished,
            onMarkUnread,
            onArchive,
            onReviewClick,
            true,
            onDismissDialog,
            onConfirmMarkUnread,
            false,
            false,
        )
    } as @Composable () -> Unit

    internal val `lambda$-1174612944`: @Composable () -> Unit = composableLambdaInstance(
        -1174612944,
        false,
    ) @Composable {
        BackChevron()
    } as @Composable () -> Unit

    internal val `lambda$1226879704`: @Composable () -> Unit = composableLambdaInstance(
        1226879704,
        false,
    ) @Composable {
        ExternalLinkIcon()
    } as @Composable () -> Unit

    internal val `lambda$-1242143978`: @Composable () -> Unit = composableLambdaInstance(
        -1242143978,
        false,
    ) @Composable {
        Text(
            text = stringResource(R.string.mark_unread_confirmation_title),
        )
    } as @Composable () -> Unit

    /**
     * The RowScope receiver lets this text sit in a slot that lays out its content in a row.
     */
    internal val `lambda$186976538`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        186976538,
        false,
        @Composable fun RowScope.() {
            Text(
                text = stringResource(R.string.mark_unread_confirmation_cancel_label),
            )
        },
    ) as @Composable RowScope.() -> Unit

    internal val `lambda$-1657470795`: @Composable () -> Unit = composableLambdaInstance(
        -1657470795,
        false,
    ) @Composable {
        Text(
            text = stringResource(R.string.mark_unread_confirmation_text),
        )
    } as @Composable () -> Unit

    /**
     * Sets the 48dp size of the icon area; the icon passed in is drawn inside it.
     */
    internal val `lambda$-2032109444`: @Composable (@Composable () -> Unit) -> Unit = composableLambdaInstance(
        -2032109444,
        false,
        @Composable fun(iconRenderer: @Composable () -> Unit) {
            Box(
                modifier = Modifier.size(48.dp),
            ) {
                // wrapContentSize lets this box shrink to the icon plus 8dp on each side, centred
                // in the outer box. A 24dp icon gives a 40dp box, leaving 4dp on each side of the
                // 48dp area.
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .wrapContentSize()
                        .padding(8.dp),
                ) {
                    iconRenderer()
                }
            }
        },
    ) as @Composable (@Composable () -> Unit) -> Unit

    internal val `lambda$1017630172`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        1017630172,
        false,
        @Composable fun RowScope.() {
            Text(
                text = stringResource(R.string.mark_unread_confirmation_confirm_label),
            )
        },
    ) as @Composable RowScope.() -> Unit

    internal val `lambda$-1731436073`: @Composable () -> Unit = composableLambdaInstance(
        -1731436073,
        false,
    ) @Composable {
        NestedMenuChevron()
    } as @Composable () -> Unit
}
