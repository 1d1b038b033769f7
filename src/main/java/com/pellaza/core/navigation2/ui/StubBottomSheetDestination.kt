/*
 * Bottom sheet destination that shows its text twice, first in title style and then in body style.
 * The two lines sit in a horizontally centered column with 16 dp side padding, framed by 48 dp of
 * space above and 96 dp below.
 */
package com.pellaza.core.navigation2.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pellaza.core.navigation2.BottomSheetDestination
import com.pellaza.uikit.style.FbsTheme
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the constructor property, so text is the only state
 * kept when the back stack is saved and restored.
 */
@Parcelize
class StubBottomSheetDestination(val text: String) : BottomSheetDestination {

    @Composable
    override fun Content() {
        Column(modifier = Modifier.padding(horizontal = 16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(Modifier.height(48.dp))
            Text(
                text = text,
                style = FbsTheme.typography.title,
                color = FbsTheme.colors.text,
            )
            Text(
                text = text,
                style = FbsTheme.typography.body,
                color = FbsTheme.colors.text,
            )
            Spacer(Modifier.height(96.dp))
        }
    }
}
