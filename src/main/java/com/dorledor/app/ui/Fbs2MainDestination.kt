/*
 * Hosts the main tabbed screen as a parcelable navigation destination. The constructor checks that
 * the chosen root is one of the four bottom tabs, and Content builds a NavHost that shows the
 * current destination above MainBottomBar. NavHost writes each shown destination into
 * selectedDestinationState, and the bottom bar and getDynamicParams read it from there. The bar's
 * measured height is fed back into the content's inset handling so keyboard padding does not
 * overlap the bar.
 */
package com.dorledor.app.ui

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.BottomTab
import com.DynamicParamsHolder
import com.MainBottomBar
import com.TabHostDestination
import com.pellaza.core.navigation2.DestinationWithDynamicParams
import com.pellaza.core.navigation2.RegularDestination
import com.dorledor.funds.main.FundsDestination
import com.dorledor.markets.main.MarketsDestination
import com.dorledor.more.ui.main.MoreDestination
import com.dorledor.positions.main.PositionsDestination

import dev.olshevski.navigation.reimagined.NavHost
import dev.olshevski.navigation.reimagined.rememberNavController

data class Fbs2MainDestination(
    val selectedRootDestination: RegularDestination = MarketsDestination(null),
) : DestinationWithDynamicParams(), RegularDestination, TabHostDestination {
    /**
     * Starts at the root and is overwritten each time NavHost shows a destination, so it always
     * reflects the screen last displayed.
     */
    val selectedDestinationState = mutableStateOf(selectedRootDestination)

    /**
     * Compares exact classes against each tab's destinationKey: MarketsDestination(null) matches
     * the first tab, while a subclass or a non-tab destination gives false.
     */
    val isRootDestination: Boolean = tabs.any {
        it.destinationKey == selectedRootDestination::class
    }

    init {
        // Any construction, including createFromParcel, throws IllegalArgumentException when the
        // root is not a tab class.
        require(isRootDestination)
    }

    override fun isTabRoot(): Boolean = isRootDestination

    /**
     * Returns the shown destination's own params when it implements DynamicParamsHolder, otherwise
     * defaultParams.
     */
    override fun getDynamicParams(): Map<String, Any> =
        (selectedDestinationState.value as? DynamicParamsHolder)?.getDynamicParams() ?: defaultParams

    @Composable
    override fun Content() {
        val viewModel: Fbs2MainViewModel = hiltViewModel()
        val bottomNavigationItems = remember(true, true) {
            tabs.filter {
                true
            }
        }

        // Falls back to the first tab when the requested root is not among the shown tabs.
        val startDestination = remember {
            if (bottomNavigationItems.any { it.destinationKey == selectedRootDestination::class }) {
                selectedRootDestination
            } else {
                (bottomNavigationItems.first().createDestination() as RegularDestination).also {
                    selectedDestinationState.value = it
                }
            }
        }

        // The controller is remembered, so startDestination only seeds the first composition;
        // later changes are navigations on this controller, which MainBottomBar also receives.
        val navController = rememberNavController(startDestination)
        val density = LocalDensity.current
        // Bottom bar height in dp, 0.dp until the first measurement, written by
        // onBottomBarSizeChanged.
        val bottomBarHeight = remember { mutableStateOf(0.dp) }
        NavHost(navController) { destination ->
            selectedDestinationState.value = destination
            Column(modifier = Modifier.fillMaxSize()) {
                // Marking the bar's height as consumed makes imePadding add only the part of the
                // keyboard above the bar: with a 300dp keyboard and a 56dp bar, the Surface gets
                // 244dp of padding. The test tag is the destination's class name.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1F)
                        .testTag(destination.javaClass.name)
                        .consumeWindowInsets(PaddingValues(bottom = bottomBarHeight.value))
                        .imePadding()
                ) {
                    destination.Content()
                }
                // Keyed on density so the same lambda is reused across recompositions and rebuilt
                // only when density changes, which is when the px-to-dp conversion changes.
                val onBottomBarSizeChanged = remember(density) {
                    { size: IntSize ->
                        bottomBarHeight.value = with(density) { size.height.toDp() }
                    }
                }
                MainBottomBar(
                    Modifier.onSizeChanged(onBottomBarSizeChanged),
                    navController,
                    bottomNavigationItems,
                    selectedDestinationState.value,
                    viewModel.tabBarOnboardingContract,
                )
            }
        }
        // A link that arrived before sign-in is opened once the main screen shows.
        LaunchedEffect(Unit) { viewModel.deeplinkHandler.handlePendingDeeplink() }
    }

    override fun describeContents(): Int = 0

    /**
     * Only the root is written, so a restored instance starts again on its root tab, not on the
     * destination shown at save time.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(selectedRootDestination as Parcelable, flags)
    }

    companion object {
        /**
         * Order fixes the bar's item order, and the first entry, Markets, is the fallback start
         * destination; each entry pairs icon and title with a factory and the class used for
         * matching.
         */
        @JvmField
        val tabs: List<BottomTab> = listOf(
            BottomTab(
                com.pellaza.pa.id.R.drawable.ic_bottom_nav_trade,
                com.pellaza.pa.id.R.string.app_tab_bar_trade_title,
                { MarketsDestination(null) },
                MarketsDestination::class,
                null,
            ),
            BottomTab(
                com.pellaza.pa.id.R.drawable.ic_bottom_nav_positions,
                com.pellaza.pa.id.R.string.app_tab_bar_positions_title,
                { PositionsDestination() },
                PositionsDestination::class,
                null,
            ),
            BottomTab(
                com.pellaza.pa.id.R.drawable.ic_bottom_nav_funds,
                com.pellaza.pa.id.R.string.app_tab_bar_funds_title,
                { FundsDestination() },
                FundsDestination::class,
                "TabBar:Funds",
            ),
            BottomTab(
                com.pellaza.pa.id.R.drawable.ic_bottom_nav_more,
                com.pellaza.pa.id.R.string.app_tab_bar_more_title,
                { MoreDestination() },
                MoreDestination::class,
                null,
            ),
        )

        @JvmField
        val CREATOR: Parcelable.Creator<Fbs2MainDestination> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<Fbs2MainDestination> {
        /**
         * Reads the root back with this class's loader and goes through the constructor, so the
         * tab check in init runs again.
         */
        override fun createFromParcel(source: Parcel): Fbs2MainDestination = Fbs2MainDestination(
            selectedRootDestination = source.readParcelable<Parcelable>(Fbs2MainDestination::class.java.classLoader) as RegularDestination,
        )

        override fun newArray(size: Int): Array<Fbs2MainDestination?> = arrayOfNulls(size)
    }
}
