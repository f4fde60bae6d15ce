/*
 * Shows a modal dialog listing messages from the server, or nothing when the list is empty. The
 * dialog is sized from the constraints of a full-screen box: 90% of the width and at most half the
 * available height. Inside, a title whose plural form depends on the message count sits above a
 * scrolling column of messages with hairline dividers between them. A button at the bottom calls
 * the same dismiss callback as the dialog's own dismiss request.
 */
package com.cyvimex.chirp.ui

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.components.PrimaryButton
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.theme.Typography
import com.cyvimex.chirp.ui.utils.FontScalePreviews

@Composable
fun ServerMessagesAlert(
    messages: List<String> = emptyList(),
    onDismissRequest: () -> Unit = {},
) {
    // With no messages nothing is composed, so emptying the list is one way the caller can close
    // the alert.
    if (messages.isEmpty()) return
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Dialog(
            onDismissRequest = onDismissRequest,
        ) {
            // maxHeight comes from the enclosing BoxWithConstraints, not the dialog window. For
            // example, an 800dp-tall box caps the surface at 400dp.
            val maxHeightDialogDp = maxHeight * 0.5f
            Surface(
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .heightIn(min = 0.dp, max = maxHeightDialogDp),
                shape = MaterialTheme.shapes.medium,
                color = MaterialTheme.colors.surface,
            ) {
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                ) {
                    // The plural form is picked from messages.size, so one message and three
                    // messages can get different title wording.
                    Text(
                        text = pluralStringResource(R.plurals.server_message_alert_title, count = messages.size),
                        modifier = Modifier.fillMaxWidth(),
                        style = Typography.h2.copy(fontSize = 20.sp, textAlign = TextAlign.Center),
                    )
                    // A weight with fill = false lets this column take only the height left after
                    // the title and button. Long lists then scroll instead of pushing the button
                    // out of the capped surface, while short lists do not stretch the dialog.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, fill = false)
                            .padding(vertical = 16.dp)
                            .verticalScroll(rememberScrollState()),
                    ) {
                        messages.forEachIndexed { index, message ->
                            Text(
                                text = message,
                                style = Typography.body1,
                            )
                            // Dividers go only between messages. Three messages get dividers after
                            // indexes 0 and 1, but none after lastIndex 2.
                            if (index != messages.lastIndex) {
                                Divider(
                                    modifier = Modifier.padding(8.dp),
                                    thickness = Dp.Hairline,
                                )
                            }
                        }
                    }
                    PrimaryButton(onClick = onDismissRequest, baseHeight = 40.dp) {
                        DismissLabel()
                    }
                }
            }
        }
    }
}

@Composable
private fun DismissLabel() {
    Text(text = stringResource(R.string.server_message_alert_dismiss))
}

@FontScalePreviews
@Composable
fun ServerMessagesPreview() {
    ChirpThemePreviewSurface {
        ServerMessagesAlert(listOf("First sample message", "Second sample message", "Third sample message"))
    }
}

/**
 * Covers the single-message case: the singular title and no divider.
 */
@Composable
fun SingleServerMessagePreview() {
    ChirpThemePreviewSurface {
        ServerMessagesAlert(listOf("Sample message"))
    }
}
