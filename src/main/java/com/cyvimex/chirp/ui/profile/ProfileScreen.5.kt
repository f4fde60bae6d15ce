package com.cyvimex.chirp.ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyvimex.chirp.ui.components.PrimaryButton
import com.cyvimex.chirp.ui.theme.Pink100
import com.cyvimex.chirp.ui.theme.Typography

/**
 * Centered card with an optional image, eyebrow, title, description and one button; only the
 * button is interactive.
 */
@Composable
fun InfoCard(
    modifier: Modifier = Modifier,
    image: @Composable (() -> Unit)? = null,
    eyebrow: String? = null,
    title: String,
    description: String,
    buttonText: String,
    buttonHint: String? = null,
    onButtonClick: () -> Unit,
) {
    // Any window narrower than 600dp counts as mobile.
    val isMobile = LocalWindowInfo.current.containerDpSize.width < 600.dp
    val imageSize = if (isMobile) 80.dp else 120.dp

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background, RoundedCornerShape(6.dp))
            .padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // mergeDescendants makes image, eyebrow, title and description read as one node;
        // IntrinsicSize.Max sizes this column to its widest child.
        Column(
            modifier = Modifier.width(IntrinsicSize.Max).semantics(mergeDescendants = true) {},
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (image != null) {
                // The bottom padding sits inside the fixed size, so the image gets 70dp on mobile
                // (80 - 10) and 110dp otherwise.
                Box(
                    modifier = Modifier.size(imageSize).padding(bottom = 10.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    image()
                }
            }
            if (eyebrow != null) {
                Text(
                    text = eyebrow.uppercase(),
                    style = Typography.h2.copy(fontSize = 18.sp),
                    color = Pink100,
                    textAlign = TextAlign.Center,
                )
            }
            Text(
                text = title,
                style = Typography.body1.copy(fontSize = 28.sp, fontWeight = FontWeight.Bold),
                textAlign = TextAlign.Center,
            )
            Text(
                text = description,
                style = Typography.body1,
                textAlign = TextAlign.Center,
            )
        }
        // With the two 12dp spacings around it, this gives a 26dp gap above the button.
        Spacer(Modifier.height(2.dp))
        Box(Modifier.widthIn(max = 300.dp), contentAlignment = Alignment.TopStart) {
            // With a hint, the button is announced as its label followed by the hint
            val buttonModifier = if (buttonHint != null) {
                // clearAndSetSemantics drops the button's own semantics, so the role and click
                // action must be set again here or accessibility services lose them.
                Modifier.clearAndSetSemantics {
                    contentDescription = "$buttonText. $buttonHint"
                    role = Role.Button
                    // Returning true reports the accessibility click as handled.
                    onClick { onButtonClick(); true }
                }
            } else {
                // Without a hint the button keeps its default semantics.
                Modifier
            }
            PrimaryButton(
                onClick = onButtonClick,
                modifier = buttonModifier,
            ) {
                Text(text = buttonText, textAlign = TextAlign.Center)
            }
        }
    }
}
