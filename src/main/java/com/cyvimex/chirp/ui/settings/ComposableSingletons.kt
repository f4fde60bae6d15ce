/*
 * Holds ready-made composable lambdas for the settings UI. Each field wraps one fixed block of
 * content (an icon, a label, a sample toggle item or a widget variant) in a
 * composableLambdaInstance, so callers pass the same object every time instead of building a new
 * lambda on each composition. None of the blocks capture outside values, so one shared instance
 * per field serves every caller. The two-argument fields take the composer and a change-flag int.
 * The three-argument ones also take a RowScope receiver for row-shaped slots and ignore it.
 */
package com.cyvimex.chirp.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.theme.BackChevron
import com.cyvimex.chirp.ui.theme.ExternalLinkIcon
import com.cyvimex.chirp.ui.theme.NestedMenuChevron
import com.cyvimex.chirp.ui.theme.Green100

object `ComposableSingletons$SettingsComposablesKt` {
  internal val `lambda$-1577026704`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -1577026704, false) @Composable {
    // Shows the toggle as on, with a handler that does nothing and fixed sample text.
    SettingsToggleItem(true, {}, "Extra bouncy?", "Give it a try.")
  } as Function2<Composer, Int, Unit>

  internal val `lambda$1665793077`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1665793077, false) @Composable {
    // Check icon at 25 dp tinted Green100; the null content description leaves it unlabeled for
    // accessibility services.
    Icon(Icons.Filled.Check, null, Modifier.size(25.dp), tint = Green100)
  } as Function2<Composer, Int, Unit>

  internal val `lambda$-1933508939`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -1933508939, false) @Composable {
    ExternalLinkIcon()
  } as Function2<Composer, Int, Unit>

  internal val `lambda$-569652062`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -569652062, false) @Composable {
    NestedMenuChevron()
  } as Function2<Composer, Int, Unit>

  internal val `lambda$1667863360`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1667863360, false) @Composable {
    // Drawable icon at 50 dp, twice the check icon's size, with no content description.
    Icon(painterResource(R.drawable.sparkleload), null, Modifier.size(50.dp))
  } as Function2<Composer, Int, Unit>

  /**
   * Row-scoped slots like this one drop their RowScope receiver and only show a string resolved at
   * composition time.
   */
  internal val `lambda$-606316702`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      -606316702, false) @Composable { _: RowScope ->
    Text(stringResource(R.string.redownload_widget_alert_unrestricted_network_confirm))
  } as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda$1407528676`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      1407528676, false) @Composable { _: RowScope ->
    Text(stringResource(R.string.redownload_widget_alert_unrestricted_network_dismiss))
  } as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda$1799198249`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1799198249, false) @Composable {
    Text(stringResource(R.string.redownload_widget_alert_description_unrestricted_network))
  } as Function2<Composer, Int, Unit>

  /**
   * Uses the platform's own OK string instead of an app resource.
   */
  internal val `lambda$1761157903`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      1761157903, false) @Composable { _: RowScope ->
    Text(stringResource(android.R.string.ok))
  } as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda$-1050340266`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -1050340266, false) @Composable {
    Text(stringResource(R.string.redownload_widget_wifi_alert_description))
  } as Function2<Composer, Int, Unit>

  internal val `lambda$1757844677`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1757844677, false) @Composable {
    // Same call as the next field except for the boolean, so the two fields give both variants
    // with the first argument fixed at 4.
    RedownloadWidgetContents(4, false, {})
  } as Function2<Composer, Int, Unit>

  internal val `lambda$230692567`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      230692567, false) @Composable {
    RedownloadWidgetContents(4, true, {})
  } as Function2<Composer, Int, Unit>

  internal val `lambda$-1695668436`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -1695668436, false) @Composable {
    BackChevron()
  } as Function2<Composer, Int, Unit>
}
