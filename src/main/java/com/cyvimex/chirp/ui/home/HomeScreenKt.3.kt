package com.cyvimex.chirp.ui.home

import android.app.Activity
import android.content.Context
import androidx.activity.compose.LocalActivity
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.theme.Typography

// A clickable card with an optional image on the left and a title and subtitle on the right.
@Composable
private fun MerchandisingPlacementCard(
  title: String,
  subtitle: String,
  imageUrl: String? = null,
  @DrawableRes imageRes: Int? = null,
  onClick: () -> Unit,
) {
  // Modifier order matters: clip comes before clickable so the ripple keeps the rounded corners,
  // and padding comes after clickable so the padded area also takes taps. Merging descendants lets
  // accessibility services treat the card as one element.
  Row(
    modifier =
      Modifier.fillMaxWidth()
        .clip(shape = RoundedCornerShape(6.dp))
        .clickable(onClick = onClick)
        .padding(vertical = 24.dp)
        .semantics(mergeDescendants = true) {},
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    // static image res preferred over image url
    if (imageRes != null) {
      Image(
        painter = painterResource(imageRes),
        contentDescription = null,
        modifier =
          Modifier.width(150.dp)
            .height(100.dp)
            .clip(RoundedCornerShape(3.dp)),
        contentScale = ContentScale.Crop,
      )
    } else if (imageUrl != null) {
      // The placeholder and error drawables are the same, so a failed load looks just like one
      // still loading.
      AsyncImage(
        model = imageUrl,
        contentDescription = title,
        modifier =
          Modifier.width(150.dp)
            .height(100.dp)
            .clip(RoundedCornerShape(3.dp)),
        placeholder = painterResource(R.drawable.headphones),
        error = painterResource(R.drawable.headphones),
        contentScale = ContentScale.Crop,
      )
    }
    // The spacer is added even when there is no image, so the text is always indented by 20dp.
    Spacer(modifier = Modifier.width(20.dp))
    // Centering here overrides the row's Top alignment, so the text sits centered against the
    // 100dp image.
    Column(
      modifier = Modifier.align(Alignment.CenterVertically),
      horizontalAlignment = Alignment.Start,
    ) {
      Text(title, style = Typography.body1.copy(fontSize = 16.sp, fontWeight = FontWeight.Bold))
      Spacer(Modifier.height(8.dp))
      Text(subtitle)
    }
  }
}

@Composable
private fun PromotionCard(
  placement: HomeViewModel.MerchandisingPlacement,
  performClickAction:
    (HomeViewModel.MerchandisingPlacement, Int, Context, Activity?) -> Unit,
  position: Int,
) {
  val context = LocalContext.current
  // This is null when the composition is not hosted in an Activity, and it is passed on as
  // nullable.
  val activity = LocalActivity.current

  val title: String = placement.title
  val subtitle: String = placement.subtitle
  val imageSrcUrl: String? = placement.imageSrcUrl
  val static_image_resource: Int? = placement.imageRes

  // Keyed on every captured value, so the same lambda is reused across recompositions until one of
  // them changes.
  val onClick =
    remember(placement, performClickAction, position, context, activity) {
      {
        performClickAction(placement, position, context, activity)
      }
    }
  MerchandisingPlacementCard(
    title = title,
    subtitle = subtitle,
    imageUrl = imageSrcUrl,
    imageRes = static_image_resource,
    onClick = onClick,
  )
}

@Composable
private fun DailyDealsCard(
  performClickAction:
    (HomeViewModel.MerchandisingPlacement, Int, Context, Activity?) -> Unit
) {
  // Position is fixed at 1 for this card.
  PromotionCard(
    placement =
      HomeViewModel.MerchandisingPlacement(
        title = "Deals in Your Categories",
        subtitle = "New deals, every day.",
        imageRes =
          com.cyvimex.chirp.R.drawable.daily_deals,
        actionUrl = "/home",
        testTag =
          "current_promotions_prompt_deals_in_your_categories",
      ),
    performClickAction = performClickAction,
    position = 1,
  )
}
