package com.cyvimex.chirp.ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.theme.Typography
import java.text.NumberFormat

/**
 * Puts a label and title on the left and a number with its unit on the right, announced as one
 * sentence.
 */
@Composable
fun StreakSummaryCard(
    topLabel: String,
    title: String,
    value: Int,
    valueLabel: String,
    color: Color,
    valueTestTag: String? = null,
) {
    // Accessible name for the whole card, built from the localized composite string.
    val formattedValue = NumberFormat.getInstance().format(value)
    // formattedValue uses the default locale's grouping, so 1234 is spoken as "1,234" in English,
    // while the visible text shows 1234.
    val accessibilityLabel = stringResource(
        R.string.profile_streak_card_description,
        topLabel,
        title,
        formattedValue,
        valueLabel
    )

    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background, RoundedCornerShape(6.dp))
            .clearAndSetSemantics { contentDescription = accessibilityLabel }
            .padding(32.dp)
    ) {
        Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                text = topLabel.uppercase(),
                style = Typography.h2.copy(color = color, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            )
            Text(text = title, style = Typography.body1.copy(fontSize = 22.sp, fontWeight = FontWeight.Bold))
        }
        Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                text = value.toString(),
                style = Typography.body1.copy(color = color, fontSize = 36.sp, fontWeight = FontWeight.Bold),
                modifier = if (valueTestTag != null) Modifier.semantics { testTag = valueTestTag } else Modifier
            )
            Text(text = valueLabel, style = Typography.body1.copy(fontWeight = FontWeight.Bold))
        }
    }
}
