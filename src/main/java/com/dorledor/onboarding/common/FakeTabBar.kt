/*
 * Draws a static bottom tab bar from a hard-coded list of tab items. The tabs sit in one
 * full-width row and share its width equally. Each tab stacks an icon, a 4dp gap and a label. Both
 * the icon and the label get the accent colour only when the tab's list position equals the
 * caller's selected index.
 */
package com.dorledor.onboarding.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R
import com.pellaza.uikit.style.FbsTheme

/**
 * Fake bottom navigation bar that imitates the app's tab bar.
 *
 * Renders four tabs (Trade, Positions, Funds, More) with icons and labels.
 * One tab is highlighted as selected based on [selectedIndex]; all others
 * are drawn in the secondary color.
 *
 * @param selectedIndex  Zero-based index (Trade=0, Positions=1, Funds=2, More=3) of the
 *                       currently active tab, or -1 to highlight none.
 */
@Composable
internal fun FakeTabBar(
    selectedIndex: Int,
    modifier: Modifier,
) {
    // The list is rebuilt on every composition, and its order defines the indices that
    // selectedIndex is compared against. Reordering it changes which tab a given index highlights.
    val tabs = listOf(
        FakeTab(R.drawable.ic_bottom_nav_trade, R.string.fbs_2_0_tab_bar_trade_title),
        FakeTab(R.drawable.ic_bottom_nav_positions, R.string.fbs_2_0_tab_bar_positions_title),
        FakeTab(R.drawable.ic_bottom_nav_funds, R.string.fbs_2_0_tab_bar_funds_title),
        FakeTab(R.drawable.ic_bottom_nav_more, R.string.fbs_2_0_tab_bar_more_title),
    )
    // fillMaxWidth comes first and the caller's modifier is chained after it, so caller padding,
    // for example, applies inside the full width.
    Row(
        modifier = Modifier.fillMaxWidth().then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An index outside 0..3, such as -1 or 4, matches no tab, so all four are drawn in the
        // secondary colour.
        tabs.forEachIndexed { index, tab ->
            val selected = index == selectedIndex
            // Each column gets weight 1, so four tabs split the width into quarters. On a 360dp
            // row, each tab is 90dp wide.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 16.dp, bottom = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val painter = painterResource(tab.icon)
                // This colour tints only the icon. The label repeats the same choice below.
                val color = when {
                    selected -> FbsTheme.colors.accentPrimary
                    else -> FbsTheme.colors.textSecondary
                }
                // With a null content description, accessibility services skip the icon and rely
                // on the text label.
                Icon(
                    painter = painter,
                    contentDescription = null,
                    tint = color,
                )
                Spacer(modifier = Modifier.Companion.height(4.dp))
                Text(
                    text = stringResource(tab.title),
                    color = when {
                        selected -> FbsTheme.colors.accentPrimary
                        else -> FbsTheme.colors.textSecondary
                    },
                    style = FbsTheme.typography.labelSmall,
                )
            }
        }
    }
}
