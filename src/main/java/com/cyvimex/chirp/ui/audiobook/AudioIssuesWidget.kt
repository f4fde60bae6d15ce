/*
 * Shows a centered two-line prompt about audio issues, and a tap on the second, partly underlined
 * line calls handleClick with a fixed path and label plus the current context and activity. The
 * widget does no navigation itself, so the caller's handleClick alone decides what the tap does.
 */
package com.cyvimex.chirp.ui.audiobook

import android.app.Activity
import android.content.Context
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.cyvimex.chirp.R

@Composable
fun AudioIssuesWidget(handleClick: (pelderaPath: String, label: String, context: Context, activity: Activity?) -> Unit) {
    // Both values are read during composition because the click lambda runs later, outside
    // composable scope, where CompositionLocals cannot be read; activity is null when no activity
    // hosts the composition.
    val context = LocalContext.current
    val activity = LocalActivity.current

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(vertical = 10.dp)
    ) {
        Text(
            text = stringResource(R.string.audio_issues_widget_having_issues),
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
        Text(text = buildAnnotatedString {
            append(stringResource(R.string.audio_issues_check_out))

            // The style is never popped, so the underline covers everything appended after this
            // point, which here is only the link text.
            pushStyle(
                style = SpanStyle(
                    textDecoration = TextDecoration.Underline,
                )
            )
            append(stringResource(R.string.audio_issues_link_test))
        },
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The whole line, not just the underlined span, is the tap target.
                    handleClick("/listening-tips", "troubleshooting tips", context, activity)
                })
    }
}
