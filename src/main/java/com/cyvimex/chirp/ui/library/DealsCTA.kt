/*
 * Renders a centered, full-width call to action built from string resources, with a bold prompt
 * followed by an underlined link. Tapping it passes a fixed item name, the link text, the caller's
 * source tag, the context and the activity to the caller's click handler. Everything that happens
 * on click is decided outside this composable.
 */
package com.cyvimex.chirp.ui.library

import android.app.Activity
import android.content.Context
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.utils.FontScalePreviews

@Composable
fun DealsCTA(
    handleDealsCTAClick: (String, String, String, Context, Activity?) -> Unit,
    source: String,
) {
    val context = LocalContext.current
    // This can be null when no activity hosts the composition, which is why the handler takes
    // Activity?.
    val activity = LocalActivity.current
    val callToAction = stringResource(R.string.deals_cta_clickable_prompt)
    val linkText = stringResource(R.string.deals_cta_clickable_link)
    val linkTextDescription = stringResource(R.string.deals_cta_clickable_label)

    val modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp)

    // Every click passes this same item name, whatever the source.
    val itemName = "Library Item"

    Text(
        text = buildAnnotatedString {
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                append(callToAction)
            }
            append(" ")
            withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                append(linkText)
            }
        },
        modifier = modifier.clickable(
            onClickLabel = linkTextDescription,
            onClick = {
                handleDealsCTAClick(itemName, linkText, source, context, activity)
            },
        ),
        textAlign = TextAlign.Center,
    )
}

@FontScalePreviews()
@Composable
fun DealsCTAPreview() {
    DealsCTA(
        handleDealsCTAClick = { _, _, _, _, _ -> },
        source = "preview",
    )
}
