/*
 * Shows a full-width error message bar that expands and fades in while visible is true, and
 * shrinks and fades out when it becomes false.
 */
package com.cyvimex.chirp.ui.player

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.cyvimex.chirp.R

@Composable
fun PlayerErrorBar(
    visible: Boolean,
){
    // Each transition pairs a size change with a fade, so the space the bar takes grows and
    // shrinks smoothly instead of jumping. The label only names this animation for tooling.
    AnimatedVisibility(
        visible = visible,
        enter = expandVertically() + fadeIn(),
        exit = shrinkVertically() + fadeOut(),
        label ="Player Error Bar"
    ) {
        // Background comes before padding in the chain, so the error color also fills the 10dp
        // padding. The text uses onError to contrast with that color.
        Text(
            text = stringResource(R.string.player_error),
            textAlign = TextAlign.Center,
            modifier = Modifier.background(MaterialTheme.colorScheme.error).fillMaxWidth().padding(10.dp),
            color = MaterialTheme.colorScheme.onError
        )
    }
}
