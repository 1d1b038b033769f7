package com.pellaza.core.navigation2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import dev.olshevski.navigation.reimagined.NavController

/**
 * The nav controllers that NavigationSetup provides, read from inside a destination's Content.
 */
object Navigation {

    @Composable
    @ReadOnlyComposable
    fun regularNavController(): NavController<RegularDestination> = localRegularNavController.current

    @Composable
    @ReadOnlyComposable
    fun bottomSheetNavController(): NavController<BottomSheetDestination> = localBottomSheetNavController.current
}
