package com.pellaza.core.navigation2

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.dorledor.app.Fbs2App
import com.dorledor.app.Start
import com.dorledor.auth.maintenance.MaintenanceDestination
import com.pellaza.core.navigation2.ui.StubBottomSheetDestination
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.pop
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The navigation setup that the main activity composes fills the app's holder with its three
 * controllers: the regular stack on the status check, the dialog and sheet stacks empty; a sheet
 * pushed on its controller shows above the screen and goes when popped.
 */
@RunWith(Start.Runner::class)
@Config(application = Fbs2App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NavigationSetupTest {

    @get:Rule(order = 0)
    val host = Start.Host()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun setupFillsTheHolderAndASheetIsShownAndPopped() {
        val holder = host.launch().navigation
        assertTrue(holder.regularNavController.backstack.entries.first().destination is MaintenanceDestination)
        assertTrue(holder.dialogNavController.backstack.entries.isEmpty())
        assertTrue(holder.bottomSheetNavController.backstack.entries.isEmpty())

        compose.runOnIdle { holder.bottomSheetNavController.navigate(StubBottomSheetDestination("Sheet text")) }
        compose.onAllNodesWithText("Sheet text").assertCountEquals(2)

        compose.runOnIdle { holder.bottomSheetNavController.pop() }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Sheet text").fetchSemanticsNodes().isEmpty() }
    }
}
