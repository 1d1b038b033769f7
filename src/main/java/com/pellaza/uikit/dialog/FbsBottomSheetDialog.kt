/*
 * Shows a modal bottom sheet that follows the visible flag and stays in composition until its hide
 * animation has finished. isDisplayed keeps the composable alive after visible turns false. An
 * effect keyed on visible calls show or hide on the sheet state, and a DisposableEffect reports
 * onDismiss once the sheet leaves its shown states. Inside the sheet, content sits in a themed box
 * padded for the system bars, with an optional close icon that hides through the same sheet state.
 * Status bar icon darkness is set from backgroundColor and restored when the sheet goes away.
 */
package com.pellaza.uikit.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.closeIcon.FbsCloseIcon
import com.pellaza.uikit.scroll.rememberScrollDetectorConnection
import com.pellaza.uikit.style.FbsShapes
import com.pellaza.uikit.style.FbsTheme
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.launch

@Composable
public fun FbsBottomSheetDialog(
    visible: Boolean,
    showCloseIcon: Boolean = true,
    dismissible: Boolean = true,
    containerColor: Color = FbsTheme.colors.surface,
    backgroundColor: Color = FbsTheme.colors.background,
    onDismiss: () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    // Starts from visible and is cleared only after dismissal, so when visible turns false the
    // sheet stays composed long enough to animate out.
    var isDisplayed by remember { mutableStateOf(visible) }
    var setValue by remember { mutableStateOf(false) }
    LaunchedEffect(visible) {
        if (visible) {
            isDisplayed = true
            setValue = false
        }
    }

    // Returning before the sheet state is remembered drops that state, so a sheet reopened after
    // dismissal starts from a fresh state.
    if (!isDisplayed) return

    // A sheet that is not dismissible refuses Hidden to a swipe or a scrim tap; it hides only once
    // visible turns false.
    val canHide = rememberUpdatedState(dismissible || !visible)
    val state = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden || canHide.value },
    )
    // While setValue is false the key equals visible, so each flip of visible restarts the effect:
    // true calls show and false calls hide.
    LaunchedEffect(visible && !setValue) {
        if (visible && !setValue) {
            state.show()
        } else {
            state.hide()
        }
    }

    // This block leaves composition once the sheet is neither visible nor expanded, which runs
    // onDispose. The check inside skips disposals that happen while the sheet is still shown.
    // Example: visible becomes false, hide animates, isVisible drops, onDismiss runs and
    // isDisplayed is cleared, so the next pass returns early.
    if (state.isVisible || state.currentValue == SheetValue.Expanded) {
        // Notifies the caller once the sheet has been fully hidden
        DisposableEffect(Unit) {
            onDispose {
                if (!state.isVisible && state.currentValue != SheetValue.Expanded) {
                    onDismiss()
                    isDisplayed = false
                }
            }
        }
    }

    // Navigation bar padding is applied inside the background, so the background reaches under the
    // navigation bar while content stays above it.
    val bottomPaddingInsets = WindowInsets.navigationBars.asPaddingValues()
    val paddingInsets = WindowInsets.statusBars.asPaddingValues()
    val shape = FbsShapes.topSheet

    // Swipe and scrim taps on a dismissible sheet still hide it through its state, and the effect
    // above reports that, so onDismiss runs once per close.
    ModalBottomSheet(
        onDismissRequest = { /*do nothing*/ },
        sheetState = state,
        containerColor = Color.Transparent,
        scrimColor = containerColor,
        dragHandle = {},
        contentWindowInsets = { WindowInsets.ime },
        properties = ModalBottomSheetProperties(shouldDismissOnBackPress = dismissible),
    ) {
        // Records whether the content has scrolled; the close icon uses this to decide whether to
        // draw its background.
        val scrollDetectorConnection = rememberScrollDetectorConnection()
        Box(
            modifier = Modifier
                .padding(paddingInsets)
                .background(color = backgroundColor, shape = shape)
                .then(if (FbsTheme.colors.isDark) {
                    // The border is drawn only in the dark theme.
                    Modifier.border(width = 1.dp, color = FbsTheme.colors.border, shape = shape)
                } else Modifier)
                .nestedScroll(scrollDetectorConnection)
                .padding(bottomPaddingInsets),
        ) {
            content()

            // The icon hides the sheet through its state, so the disposal effect above still
            // reports onDismiss.
            if (showCloseIcon && dismissible) {
                val coroutineScope = rememberCoroutineScope()
                FbsCloseIcon(
                    onClick = {
                        coroutineScope.launch {
                            // !WARNING! do not change state.hide
                            state.hide()
                        }
                    },
                    showBackground = scrollDetectorConnection.hasScrolled,
                )
            }

            val systemUiController = rememberSystemUiController()
            val areOriginalIconsDark =
                remember { systemUiController.statusBarDarkContentEnabled }
            DisposableEffect(systemUiController) {
                // A light background gets dark icons. For example, white (luminance 1.0) gives
                // dark icons and black (luminance 0) gives light ones.
                val useDarkIcons = backgroundColor.luminance() > 0.5f

                systemUiController.statusBarDarkContentEnabled = useDarkIcons

                onDispose {
                    systemUiController.statusBarDarkContentEnabled = areOriginalIconsDark
                }
            }
        }
    }
}
