/*
 * Builds three navigation controllers, one each for regular screens, bottom sheets and dialogs,
 * and renders each through its own host. Each controller is kept in a StateMapViewModel under a
 * key made of a fixed prefix and the current process id. It is reused only when that id matches
 * the running process; otherwise a fresh controller replaces it. The controllers are written into
 * the holder and provided as composition locals, so code outside and inside composition reaches
 * the same instances. Regular screens animate in an AnimatedNavHost, sheets open in a
 * ModalBottomSheet while their back stack has entries, and dialogs open in full-window dialogs.
 */
package com.pellaza.core.navigation2

import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.core.navigation2.util.StateMapViewModel
import com.pellaza.core.navigation2.util.combineKeys
import com.pellaza.uikit.closeIcon.FbsCloseIcon
import com.pellaza.uikit.scroll.rememberScrollDetectorConnection
import com.pellaza.uikit.style.FbsShapes
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.auth.maintenance.MaintenanceDestination
import dev.olshevski.navigation.reimagined.AnimatedNavHost
import dev.olshevski.navigation.reimagined.DialogNavHost
import dev.olshevski.navigation.reimagined.ExperimentalReimaginedApi
import dev.olshevski.navigation.reimagined.NavBackHandler
import dev.olshevski.navigation.reimagined.NavController
import dev.olshevski.navigation.reimagined.NavHost
import dev.olshevski.navigation.reimagined.NavTransitionSpec
import dev.olshevski.navigation.reimagined.navController
import dev.olshevski.navigation.reimagined.pop

@OptIn(ExperimentalAnimationApi::class, ExperimentalReimaginedApi::class, ExperimentalComposeUiApi::class, ExperimentalMaterial3Api::class)
@Suppress("LongMethod", "CyclomaticComplexMethod")
@Composable
fun NavigationSetup(
    holder: NavControllersHolder,
    destination: MaintenanceDestination,
    spec: NavTransitionSpec<BaseDestination>? = null,
    onNewDestination: (BaseDestination) -> Unit = {}
) {
    // With no spec supplied, regular screens use SlideNavTransitionSpec.
    val transitionSpec = spec ?: SlideNavTransitionSpec()

    // With no key argument, each of the three viewModel calls resolves to the same
    // StateMapViewModel of the current owner, so all controllers share one savedState and are told
    // apart only by their key prefixes.
    val regularStateMapViewModel = viewModel<StateMapViewModel>()
    // remember with no keys runs this block once while the composable stays in composition;
    // survival across configuration changes comes from the ViewModel entry, not from remember.
    val regularNavController = remember {
        val regularNavControllerKey = "com.pellaza.core.navigation2.regular"
        val processId = android.os.Process.myPid().toString()
        val stateMapViewModel = regularStateMapViewModel
        // Finds the first key with the regular prefix; the split below reads index 1 after "%@#"
        // as the stored process id, so keys must carry that separator.
        val navControllerKey = stateMapViewModel.savedState.keys().find {
            it.startsWith(regularNavControllerKey)
        }
        // On first use nothing is stored, so a controller whose back stack holds only the given
        // destination is created and saved under the prefix plus the current pid.
        if (navControllerKey == null) {
            val emptyNavController = navController<RegularDestination>(initialBackstack = listOf(destination))
            stateMapViewModel.savedState[regularNavControllerKey.combineKeys(processId)] = emptyNavController
            return@remember emptyNavController
        }
        // A saved controller is only reused when it was stored by the current process
        val fragmentProcessId = navControllerKey.split("%@#")[1]
        // For example, a key ending in "%@#4321" yields "4321", which is compared with myPid(); a
        // match means the entry was created by this process and its controller is returned as is.
        if (fragmentProcessId == processId) {
            stateMapViewModel.savedState.get<NavController<RegularDestination>>(navControllerKey)!!
        } else {
            // A different pid means the entry came from an earlier process, so it is dropped and
            // the regular stack restarts from destination.
            stateMapViewModel.savedState.remove<Any?>(navControllerKey)
            val emptyNavController = navController<RegularDestination>(initialBackstack = listOf(destination))
            stateMapViewModel.savedState[regularNavControllerKey.combineKeys(processId)] = emptyNavController
            emptyNavController
        }
    }

    val dialogStateMapViewModel = viewModel<StateMapViewModel>()
    // Same lookup scheme as the regular controller, but a new dialog controller starts with an
    // empty back stack, so no dialog shows until something is navigated to.
    val dialogNavController = remember {
        val dialogNavControllerKey = "com.pellaza.core.navigation2.dialog"
        val processId = android.os.Process.myPid().toString()
        val stateMapViewModel = dialogStateMapViewModel
        val navControllerKey = stateMapViewModel.savedState.keys().find {
            it.startsWith(dialogNavControllerKey)
        }
        if (navControllerKey == null) {
            val emptyNavController = navController<DialogDestination>(initialBackstack = emptyList())
            stateMapViewModel.savedState[dialogNavControllerKey.combineKeys(processId)] = emptyNavController
            return@remember emptyNavController
        }
        val fragmentProcessId = navControllerKey.split("%@#")[1]
        if (fragmentProcessId == processId) {
            stateMapViewModel.savedState.get<NavController<DialogDestination>>(navControllerKey)!!
        } else {
            stateMapViewModel.savedState.remove<Any?>(navControllerKey)
            val emptyNavController = navController<DialogDestination>(initialBackstack = emptyList())
            stateMapViewModel.savedState[dialogNavControllerKey.combineKeys(processId)] = emptyNavController
            emptyNavController
        }
    }

    val bottomSheetStateMapViewModel = viewModel<StateMapViewModel>()
    // Same scheme again; the empty initial back stack keeps the bottom sheet hidden until an entry
    // is pushed.
    val bottomSheetNavController = remember {
        val bottomSheetNavControllerKey = "com.pellaza.core.navigation2.bottomsheet"
        val processId = android.os.Process.myPid().toString()
        val stateMapViewModel = bottomSheetStateMapViewModel
        val navControllerKey = stateMapViewModel.savedState.keys().find {
            it.startsWith(bottomSheetNavControllerKey)
        }
        if (navControllerKey == null) {
            val emptyNavController = navController<BottomSheetDestination>(initialBackstack = emptyList())
            stateMapViewModel.savedState[bottomSheetNavControllerKey.combineKeys(processId)] = emptyNavController
            return@remember emptyNavController
        }
        val fragmentProcessId = navControllerKey.split("%@#")[1]
        if (fragmentProcessId == processId) {
            stateMapViewModel.savedState.get<NavController<BottomSheetDestination>>(navControllerKey)!!
        } else {
            stateMapViewModel.savedState.remove<Any?>(navControllerKey)
            val emptyNavController = navController<BottomSheetDestination>(initialBackstack = emptyList())
            stateMapViewModel.savedState[bottomSheetNavControllerKey.combineKeys(processId)] = emptyNavController
            emptyNavController
        }
    }

    // Reassigned on every composition, so the holder always points at the controllers currently
    // rendered.
    holder.regularNavController = regularNavController
    holder.dialogNavController = dialogNavController
    holder.bottomSheetNavController = bottomSheetNavController
    // Back presses pop the regular stack.
    NavBackHandler(regularNavController)
    CompositionLocalProvider(
        localRegularNavController provides regularNavController,
        localDialogNavController provides dialogNavController,
        localBottomSheetNavController provides bottomSheetNavController
    ) {
        AnimatedNavHost(
            controller = regularNavController,
            transitionSpec = transitionSpec,
        ) { animatedDestination ->
            onNewDestination(animatedDestination)
            Surface(
                modifier = Modifier
                    .semantics { testTagsAsResourceId = true }
                    .testTag(animatedDestination::class.simpleName.orEmpty())
                    .statusBarsPadding(animatedDestination as? IInsetsConsumer)
                    .imePadding(animatedDestination as? IInsetsConsumer)
                    .navigationBarsPadding(animatedDestination as? IInsetsConsumer)
            ) {
                animatedDestination.Content()
            }
        }

        // allowEmptyBackstack lets back pop the last sheet entry, emptying the stack so the sheet
        // below stops being composed.
        NavBackHandler(bottomSheetNavController, allowEmptyBackstack = true)
        val backgroundColor = FbsTheme.colors.scrimColor
        // Keyed on the controller so the dismiss lambda stays the same instance across
        // recompositions.
        val onDismiss: () -> Unit = remember(bottomSheetNavController) {{
            bottomSheetNavController.pop()
        }}
        // The sheet exists only while its back stack has entries; popping the final one removes it
        // from composition. skipPartiallyExpanded opens it fully and dragHandle = null hides the
        // handle.
        if (bottomSheetNavController.backstack.entries.isNotEmpty()) ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            scrimColor = backgroundColor,
            dragHandle = null,
        ) { NavHost(bottomSheetNavController) { navDestination ->
            onNewDestination(navDestination)
            // Receives nested scroll events from the sheet content; its hasScrolled value decides
            // whether the close icon draws a background.
            val connection = rememberScrollDetectorConnection()
            Surface(
                modifier = Modifier
                    .nestedScroll(connection)
                    .fillMaxWidth()
                    .semantics { testTagsAsResourceId = true }
                    .testTag(navDestination::class.simpleName.orEmpty())
                    .statusBarsPadding(navDestination as? IInsetsConsumer)
                    .imePadding(navDestination as? IInsetsConsumer)
                    .navigationBarsPadding(navDestination as? IInsetsConsumer),
                shape = FbsShapes.topSheet,
                border = if (FbsTheme.colors.hasBorder()) {
                    BorderStroke(1.dp, FbsTheme.colors.border)
                } else {
                    null
                },
                color = FbsTheme.colors.surface
            ) {
                navDestination.Content()
                // The close icon does not pop the controller directly; it calls the activity's
                // onBackPressed so the press goes through the registered back handlers. When no
                // activity is found, the click does nothing.
                val activity = LocalContext.current.findActivity()
                FbsCloseIcon(
                    onClick = {
                        activity?.onBackPressed()
                    },
                    showBackground = connection.hasScrolled,
                )
            }
        } }

        // Each dialog destination gets its own Dialog; dismissing by back press or outside click
        // pops the dialog controller.
        DialogNavHost(
                controller = dialogNavController,
        ) { dialogDestination ->
            onNewDestination(dialogDestination)
            val onDialogDismiss: () -> Unit = remember(dialogNavController) {{
                dialogNavController.pop()
            }}
            Dialog(
                onDismissRequest = onDialogDismiss,
                properties = DialogProperties(
                    usePlatformDefaultWidth = true,
                    decorFitsSystemWindows = true,
                    dismissOnBackPress = true,
                    dismissOnClickOutside = true,
                )
            ) {
                // The activity window is the source of attributes and size, while dialogWindow is
                // reached through the DialogWindowProvider that hosts this dialog's view.
                val window = LocalContext.current.findActivity()?.window
                val view = LocalView.current
                val dialogWindow = (view.parent as? DialogWindowProvider)?.window
                val parentView = view.parent as View
                // Give the dialog window the activity window's attributes and size
                SideEffect {
                    if (window != null && dialogWindow != null) {
                        val params = WindowManager.LayoutParams().apply {
                            copyFrom(window.attributes)
                            // Only the type is kept from the dialog's own attributes; everything
                            // else comes from the activity window's attributes.
                            type = dialogWindow.attributes.type
                        }
                        dialogWindow.attributes = params
                        // The view's parent is sized to the activity decor view's current width
                        // and height, letting the fillMaxSize Box below cover the same area as the
                        // activity.
                        val newParams = FrameLayout.LayoutParams(
                            window.decorView.width,
                            window.decorView.height
                        )
                        parentView.layoutParams = newParams
                    }
                }
                // Draws the backdrop colour at 30% alpha across the whole area and centers the
                // destination content on it.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            color = FbsTheme.colors.backdrop.copy(alpha = 0.3f),
                            shape = RectangleShape
                        )
                        .semantics { testTagsAsResourceId = true }
                        .testTag(dialogDestination::class.simpleName.orEmpty())
                        .statusBarsPadding(dialogDestination as? IInsetsConsumer)
                        .imePadding(dialogDestination as? IInsetsConsumer)
                        .navigationBarsPadding(dialogDestination as? IInsetsConsumer),
                    contentAlignment = Alignment.Center
                ) {
                    dialogDestination.Content()
                }
            }
        }
    }
}
