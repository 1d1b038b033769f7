/*
 * Draws a footer item for a lazy list of closed positions: a centred column with a title line and
 * a tappable line that flips the caller's shared filterExpanded flag. The flag is created and read
 * outside this class, and tapping only inverts its value.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.pellaza.pa.id.R
import com.pellaza.uikit.style.FbsTheme

/**
 * Holds a reference to the caller's state, so a write here recomposes every reader of that same
 * state.
 */
class ClosingDealsBottomItem(
    private val filterExpanded: MutableState<Boolean>
) {


    @Composable
    fun LazyItemScope.Content() {
        Column(
            Modifier.Companion.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Companion.CenterHorizontally,
        ) {
            // The 42dp gaps here and at the end pad the text evenly above and below.
            Spacer(Modifier.Companion.height(42.dp))
            Text(
                text = stringResource(R.string.fbs_2_0_positions_list_closed_list_end_title),
                color = FbsTheme.colors.b,
                style = FbsTheme.typography.i,
            )
            Spacer(Modifier.Companion.height(14.dp))
            Text(
                text = stringResource(R.string.fbs_2_0_positions_list_closed_expand_filter_button),
                color = FbsTheme.colors.t,
                style = FbsTheme.typography.j,
                modifier = Modifier.Companion.clickable(
                    onClick = remember(filterExpanded) {
                        { filterExpanded.value = !filterExpanded.value }
                    },
                ),
                textAlign = TextAlign.Companion.Center,
            )
            Spacer(Modifier.Companion.height(42.dp))
        }
    }
}
