/*
 * Keeps the screen's fixed composable content as lambda fields on one object, so each is built
 * once and can be passed wherever a composable slot is expected. Every lambda shows text from
 * string resources, and one also lays out a header. Those with a RowScope receiver fit Row-scoped
 * slots, and the rest take no receiver.
 */
package com.cyvimex.chirp.ui.categories

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.theme.Typography

/**
 * Composable pieces shared by the category selection screen: the list header,
 * the save button label and the texts of the failure dialog.
 */
object `ComposableSingletons$CategorySelectionScreenKt` {
  /**
   * A spacer as tall as the status bar inset keeps the title from sitting under the status bar.
   * The column below adds 15 dp of space under the divider.
   */
  internal val `lambda$295200922`: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.windowInsetsTopHeight(WindowInsets.Companion.statusBars),)
    Column(modifier =
        Modifier.padding(bottom = 15.dp,), verticalArrangement = Arrangement.Top, horizontalAlignment
        = Alignment.Start
    ) {
      // The title is padded 15 dp on all sides, fills the width and uses the app's h1 style.
      Text(text = stringResource(R.string.category_screen_header), modifier =
          Modifier.padding(15.dp).fillMaxWidth(), style = Typography.h1
      )
      // The divider takes the theme's secondary colour, so it follows theme changes.
      Divider(color = MaterialTheme.colors.secondary, thickness = 3.dp)
    }
  }

  internal val `lambda$-277418512`: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.category_save_and_continue))
  }

  internal val `lambda$1860228213`: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.category_failure_dialog_button))
  }

  /**
   * The title and message lambdas take no receiver.
   */
  internal val `lambda$996176763`: @Composable () -> Unit = {
    Text(text = stringResource(R.string.category_failure_dialog_title))
  }

  internal val `lambda$588153148`: @Composable () -> Unit = {
    Text(text = stringResource(R.string.category_failure_dialog_message))
  }
}
