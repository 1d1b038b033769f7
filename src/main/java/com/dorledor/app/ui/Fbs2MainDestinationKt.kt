package com.dorledor.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.uikit.preview.FbsPreview
import com.MainBottomBar
import com.dorledor.app.common.ui.TabBarOnboardingUiContract
import dev.olshevski.navigation.reimagined.rememberNavController

// Preview of the tab bar opened on the first root destination.
@Composable
internal fun BottomNavPreview() {
    FbsPreview(false) {
        val navController = rememberNavController<RegularDestination>(emptyList())
        // first() throws NoSuchElementException if tabs is empty, so the
        // preview needs at least one such destination.
        val destination = Fbs2MainDestination.tabs.first().createDestination() as RegularDestination

        MainBottomBar(
            Modifier,
            navController,
            Fbs2MainDestination.tabs,
            destination,
            TabBarOnboardingUiContract.STUB
        )
    }
}
