/*
 * Lays the tabs out in a full-width row, each tab in a column of equal weight with its icon over
 * its title. For each tab, the root destination and the clickability flow are created once and
 * kept by `remember(tab)`, so recomposition does not rebuild them. Selection compares the tab's
 * class key with the class of the shown destination. On every layout, each column reports its
 * coordinates to the onboarding contract, and its click handler resets the navigation stack to the
 * tab's root.
 */
package com

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.app.common.ui.RootDestinationHolder
import com.dorledor.app.common.ui.TabBarOnboardingUiContract
import dev.olshevski.navigation.reimagined.NavController
import dev.olshevski.navigation.reimagined.replaceAll

/**
 * The main screen's bottom bar: one tab per item, the selected one (the shown destination's class)
 * in the accent colour. A tap opens the tab's root in place of the tab's stack; while the guided
 * tour runs, the onboarding contract decides which tabs take taps and learns where tagged tabs are.
 */
@Composable
fun MainBottomBar(
    modifier: Modifier,
    navController: NavController<RegularDestination>,
    items: List<BottomTab>,
    selectedDestination: RegularDestination,
    onboardingContract: TabBarOnboardingUiContract = TabBarOnboardingUiContract.STUB,
) {
    // The caller's modifier comes after the background and the navigation-bar padding, so anything
    // it adds sits inside the padded, coloured bar.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(FbsTheme.colors.backgroundBase)
            .navigationBarsPadding()
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Every column gets `weight(1f)`, so with four tabs each takes a quarter of the width.
        items.forEach { tab ->
            val destination = remember(tab) { tab.createDestination() as RegularDestination }
            // The flow starts as `true` through `collectAsState`, so a tab takes taps until the
            // contract emits otherwise.
            val clickable = remember(tab) {
                onboardingContract.isTabClickable(RootDestinationHolder(tab.iconRes, tab.titleRes, destination))
            }.collectAsState(true).value
            // Only classes are compared, so any destination of the tab's class marks it selected,
            // whatever its arguments.
            val selected = tab.destinationKey == selectedDestination::class
            // The same colour tints both the icon and the title.
            val color = if (selected) FbsTheme.colors.accentPrimary else FbsTheme.colors.contentSecondary
            // The test tag falls back to the destination's simple class name when the tab has no
            // onboarding tag. The position is sent again after each layout.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .testTag(tab.onboardingTag ?: destination::class.java.simpleName)
                    .onGloballyPositioned { onboardingContract.recordTabPosition(destination, it) }
                    .clickable(enabled = clickable) {
                        onboardingContract.isOnboardingShown()
                        // Tapping the selected tab leaves the stack untouched. Any other tab
                        // clears the whole back stack and leaves its root alone on it.
                        if (!selected) navController.replaceAll(destination)
                    }
                    .padding(top = 16.dp, bottom = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The icon has no content description, since the title text below names the tab.
                Icon(painter = painterResource(tab.iconRes), contentDescription = null, tint = color)
                Spacer(modifier = Modifier.height(4.dp))
                Text(text = stringResource(tab.titleRes), color = color, style = FbsTheme.typography.labelSmall)
            }
        }
    }
}
