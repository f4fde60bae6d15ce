/*
 * Holds shared composable lambdas that build a showcase of PrimaryButton and ProgressButton
 * states. lambda4 draws lambda3 on a Surface in the theme's surface color. lambda3 stacks two
 * titled groups inside a padded column and passes lambda1 and lambda2 in as button contents.
 */
package com.cyvimex.chirp.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletons {
  // Backing field for ComposableSingletons$PrimaryButtonKt.lambda$504285959
  internal val lambda1: @Composable RowScope.() -> Unit = { ->
    Text(text = "Drink Me")
  }
  // Backing field for ComposableSingletons$PrimaryButtonKt.lambda$1021804144
  internal val lambda2: @Composable RowScope.() -> Unit = { ->
    Text(text = "Don't Drink Me")
  }
  // Backing field for ComposableSingletons$PrimaryButtonKt.lambda$-141665522
  internal val lambda3: @Composable () -> Unit = {
    Column(
      modifier = Modifier.padding(10.dp),
      verticalArrangement = Arrangement.SpaceEvenly
    ) {
      // The first group shows PrimaryButton in its enabled and disabled forms, spaced 10dp apart
      // under an h1 heading.
      Column(
        verticalArrangement =
        Arrangement.spacedBy(10.dp)
      ) {
        Text(
          text = "PrimaryButton",
          style = MaterialTheme.typography.h1,
          modifier = Modifier.padding(vertical = 10.dp)
        )
        // The onClick handlers are empty, so these buttons only display their look.
        PrimaryButton(
          onClick = {

          },
          content = lambda1
        )
        // With enabled set to false, this button shows the disabled style with lambda2's text.
        PrimaryButton(
          onClick = {

          },
          enabled = false,
          content = lambda2
        )
      }
      // The second group shows three ProgressButton states.
      Column(
        verticalArrangement =
        Arrangement.spacedBy(10.dp)
      ) {
        Text(
          text = "ProgressButton",
          style = MaterialTheme.typography.h1,
          modifier = Modifier.padding(vertical = 10.dp)
        )
        // Both calls use the same label with inProgress true and then false, so the loading state
        // can be compared with the idle one.
        ProgressButton(
          onClick = {

          },
          inProgress = true,
          label = "Please hold..."
        )
        ProgressButton(
          onClick = {

          },
          inProgress = false,
          label = "Please hold..."
        )
        // This button is idle but disabled, the third combination shown.
        ProgressButton(
          onClick = {

          },
          inProgress = false,
          enabled = false,
          label = "Don't click me!"
        )
      }
    }
  }
  // Backing field for ComposableSingletons$PrimaryButtonKt.lambda$405040338
  internal val lambda4: @Composable () -> Unit = { ->
    Surface(
      color = MaterialTheme.colors.surface,
      content = lambda3
    )
  }
}
