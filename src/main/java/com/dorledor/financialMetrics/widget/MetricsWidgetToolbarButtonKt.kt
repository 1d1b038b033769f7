/*
 * Draws the toolbar pill that shows the equity text and opens or closes the metrics widget. It
 * reads the controller's state flow as Compose state, so every state emission recomposes the
 * button. The margin level picks the border colour, and showWidget picks both the background and
 * the arrow direction. A click calls controller.dismiss, but only when interactionAvailable is
 * true.
 */
package com.dorledor.financialMetrics.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.style.FbsTheme

/**
 * A corner size of 100 percent rounds both ends fully, giving a pill at any width.
 */
val cornerShape = RoundedCornerShape(100)

@Composable
fun MetricsWidgetToolbarButton(controller: MetricsWidgetController, interactionAvailable: Boolean) {
    val state = controller.state.collectAsState()

    // The range is inclusive, so 1 and 39 show the danger border. Values of 0 and 40 or more show
    // the default border.
    val isDanger = state.value.marginLevel in 1..39
    val borderColor = if (isDanger) FbsTheme.colors().dangerBorder else FbsTheme.colors().defaultBorder
    val backgroundColor = if (state.value.showWidget) FbsTheme.colors().activeBackground else Color.Transparent

    // Modifier order matters here. The outer 12dp padding sits outside the border. The clip comes
    // before background and clickable, so the ripple stays inside the pill. The inner padding sits
    // inside the clickable area, so it enlarges the touch target around the text and icon.
    Row(
        modifier =
            Modifier
                .padding(vertical = 12.dp)
                .border(width = 1.dp, borderColor, cornerShape)
                .clip(cornerShape)
                .background(backgroundColor, cornerShape)
                .clickable(enabled = interactionAvailable) { controller.dismiss() }
                .padding(vertical = 2.dp)
                .padding(start = 10.dp, end = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = state.value.equity,
            style = FbsTheme.typography().buttonLabel,
        )
        Spacer(modifier = Modifier.width(2.dp))
        Icon(
            imageVector = Icons.Filled.KeyboardArrowDown,
            contentDescription = null,
            modifier =
                Modifier.size(16.dp).rotate(
                    if (state.value.showWidget) 180f else 0f,
                ),
        )
    }
}
