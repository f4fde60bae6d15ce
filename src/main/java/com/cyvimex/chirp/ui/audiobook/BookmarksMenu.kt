package com.cyvimex.chirp.ui.audiobook

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.bookmarks.Bookmark
import com.cyvimex.chirp.ui.theme.AlertTheme
import com.cyvimex.chirp.ui.theme.BackChevron
import com.cyvimex.chirp.ui.theme.Typography
import com.cyvimex.chirp.ui.theme.Yellow100

/**
 * This composable is the "bookmarks menu" that the user can navigate back from using the top left
 * navigation arrow.
 *
 * @param audiobookId the id of the audiobook who's bookmarks we want to display
 * @param playInPlayer a callback for when the user requests to play an existing bookmark
 * @param navigateBackCallback a navigation callback (or any other callback with no parameters)
 * that is triggered when the menu needs to close itself and navigate back to the player screen.
 */
@Composable
fun BookmarksMenu(
    audiobookId: String,
    playInPlayer: (audiobookId: String, overallOffset: Long) -> Unit,
    navigateBackCallback: () -> Unit,
    viewModel: BookmarkViewModel = hiltViewModel(),
) {

    // The flow starts from an empty list, so the zero-state row shows until the first emission
    // arrives, even for a book that has bookmarks.
    val bookmarks by viewModel.watchBookmarksWithChapters(audiobookId).collectAsState(listOf())

    /*
     * The user is requesting deletion of selectedBookmark, which is used to populate the
     * confirmation dialog. It is null when the dialog should not be shown. If the user presses
     * cancel or confirm on the dialog, selectedBookmark will be set to null. If the user presses
     * confirm, the bookmark will also be deleted!
     */
    var selectedBookmark by remember { mutableStateOf<Bookmark?>(null) }

    // If a bookmark has been selected, show a dialog
    if (selectedBookmark != null) {
        // Wrap the dialog in a custom theme
        AlertTheme {
            // The dialog exists only while selectedBookmark is non-null. The confirm handler reads
            // it through ?.let because a delegated var cannot be smart-cast. It clears the
            // selection after deleting, so the dialog leaves the composition on the next
            // recomposition.
            AlertDialog(
                onDismissRequest = {
                    /*
                     * The dialog has been canceled. Note you can cancel by pressing the BACK
                     * button or an area of the screen not on the dialog, in addition to pressing
                     * the dismiss button. Either way, set selectedBookmark to null
                     */
                    selectedBookmark = null
                },
                confirmButton = {
                    TextButton(
                        onClick = {
                            selectedBookmark?.let { viewModel.deleteBookmark(it) }
                            // Completed the user's request. Close the dialog
                            selectedBookmark = null
                        }
                    ) { confirmButtonText() }
                },
                dismissButton = {
                    TextButton(
                        onClick = {
                            /*
                             * The dialog has been canceled. Set selectedBookmark to null so the
                             * dialog will be destroyed.
                             */
                            selectedBookmark = null
                        }
                    ) { dismissButtonText() }
                },
                title = dialogTitle,
                // No text property is declared for this dialog.
            )
        }
    }

    /*
     * Since the sub-calls to the stateless composable depend on lambdas with arguments, the
     * BookmarksMenu stateful composable will be responsible for defining those lambdas that hook
     * into the navigation callbacks and display logic.
     */
    BookmarksMenu(
        bookmarks,
        {
            /*
             * To play a bookmark, the user provides the Bookmark, which we can use to determine
             * the bookmarked time and play the player at that time
             */
                bookmark ->
            viewModel.trackBookmarkPlayRequest(bookmark)
            // Playback uses the bookmark's own audiobookId and offset rather than the menu's
            // audiobookId parameter. The tracking call runs before the player is asked to play.
            playInPlayer(bookmark.audiobookId, bookmark.overallOffset)
        },
        {
            /*
             * The user wants to delete the bookmark, but we do not yet delete it. Instead, we set
             * selectedBookmark which will cause the stateful composable to show a confirmation
             * dialog for the user to approve or cancel the deletion
             */
                bookmark ->
            selectedBookmark = bookmark
        },
        navigateBackCallback,
    )
}

/**
 * This stateless overload takes plain data and callbacks, so it can be driven by any list without
 * a view model.
 */
@Composable
fun BookmarksMenu(
    bookmarkDisplayItems: List<BookmarkViewModel.BookmarkDisplayItem>,
    playBookmark: (bookmark: Bookmark) -> Unit,
    requestDeletion: (bookmark: Bookmark) -> Unit,
    navigateBackCallback: () -> Unit
) {
    // Status-bar insets keep the header from drawing under the system bar. The test tag covers the
    // whole menu surface.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.statusBars)
            /*
             * The entire bookmarks menu is identified as a UI element with the
             * "Bookmarks list" test tag
             */
            .semantics { this.testTag = "Bookmarks list" }
    ) {
        Column {
            // The header sits outside the LazyColumn, so it stays fixed while the bookmark rows
            // scroll beneath it.
            BookmarksMenuHeader(navigateBackCallback)
            LazyColumn {
                // With an empty list the only row is the zero-state item. The items() call below
                // then adds nothing.
                if (bookmarkDisplayItems.isEmpty()) {
                    item {
                        BookmarkZeroStateItem()
                    }
                }
                items(bookmarkDisplayItems) { bookmarkDisplayItem ->
                    BookmarkListItem(bookmarkDisplayItem, playBookmark, requestDeletion)
                }
            }
        }
    }
}

@Composable
fun BookmarksMenuHeader(navigateBackCallback: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(
            onClick = {
                // Going back in the navigation stack
                navigateBackCallback()
            }
        ) {
            backIcon()
        }
        // No top padding keeps the title vertically aligned with the back icon. The bottom padding
        // separates it from the divider.
        Text(
            text = stringResource(R.string.bookmarks_menu_header),
            modifier =
                Modifier
                    .padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 15.dp)
                    .fillMaxWidth(),
            style = Typography.h1
        )
    }
    // BookmarksMenuHeader emits the Row and this Divider as two siblings. It relies on the calling
    // Column to stack the divider below the header.
    Divider(thickness = 3.dp, color = Yellow100)
}

@Composable
fun BookmarkListItem(
    bookmarkDisplayItem: BookmarkViewModel.BookmarkDisplayItem,
    playBookmark: (bookmark: Bookmark) -> Unit,
    requestDeletion: (bookmark: Bookmark) -> Unit
) {
    // The same bookmark instance is handed to both the play and the delete-request callbacks.
    val bookmark = bookmarkDisplayItem.bookmark
    val chapter = bookmarkDisplayItem.chapter
    Column(modifier = Modifier.padding(16.dp)) {
        // SpaceBetween pins the chapter name to the start and the bookmark time to the end of the
        // row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = chapter.displayName,
                fontSize = 18.sp,
                color = MaterialTheme.colors.onBackground,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = bookmarkDisplayItem.bookmarkTime,
                fontSize = 18.sp,
                color = MaterialTheme.colors.onBackground
            )
        }
        Text(
            text = bookmarkDisplayItem.recordedTime,
            modifier = Modifier.fillMaxWidth(),
            fontSize = 16.sp,
            color = MaterialTheme.colors.onBackground
        )
        // Vertical padding of 6.dp on each side gives this Spacer a total height of 12.dp.
        Spacer(modifier = Modifier.padding(vertical = 6.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            val colors =
                ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colors.onBackground)
            val style = TextStyle(textDecoration = TextDecoration.Underline)
            // Zero content padding and a fixed 24.dp height make the play and delete actions
            // compact underlined links. Both buttons share the same colors and style.
            TextButton(
                onClick = { playBookmark(bookmark) },
                modifier = Modifier.padding(end = 8.dp).height(24.dp),
                contentPadding = PaddingValues(0.dp, 0.dp),
                colors = colors
            ) { Text(text = stringResource(R.string.bookmarks_menu_play_action_item), fontSize = 16.sp, style = style) }
            TextButton(
                onClick = { requestDeletion(bookmark) },
                modifier = Modifier.padding(end = 8.dp).height(24.dp),
                contentPadding = PaddingValues(0.dp, 0.dp),
                colors = colors
            ) {
                Text(
                    text = stringResource(R.string.bookmarks_menu_delete_action_item),
                    fontSize = 16.sp,
                    style = style
                )
            }
        }
    }
    // Each row ends with a divider, so consecutive bookmarks are visually separated.
    Divider()
}

@Composable
fun BookmarkZeroStateItem() {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(R.string.bookmarks_menu_zero_state_item),
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp, horizontal = 0.dp),
            textAlign = TextAlign.Center,
            fontSize = 18.sp,
            color = MaterialTheme.colors.onBackground
        )
        Divider()
    }
}

@Composable
private fun backIcon() {
    BackChevron()
}

/**
 * Title and button labels of the delete-bookmark confirmation dialog.
 */
private val dialogTitle: @Composable () -> Unit = {
    Text(text = stringResource(R.string.bookmarks_menu_delete_dialog_title))
}

@Composable
private fun confirmButtonText() {
    Text(text = stringResource(R.string.bookmarks_menu_delete_dialog_confirm))
}

@Composable
private fun dismissButtonText() {
    Text(text = stringResource(R.string.bookmarks_menu_delete_dialog_dismiss))
}
