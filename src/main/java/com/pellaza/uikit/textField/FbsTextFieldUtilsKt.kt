/*
 * Compose helpers for text fields: a click wrapper that ignores calls within 300 ms of the last
 * accepted one, a value-change wrapper that forwards each value at once and again after 300 ms of
 * quiet, a keyboard-visibility state driven by a global layout listener, and a focus modifier.
 * Each keeps its state in remember, so it survives recomposition.
 */
package com.pellaza.uikit.textField

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.NoInspectorInfo
import com.KeyboardVisibilityListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun debounced(
    callback: () -> Unit
): () -> Unit {
    // Keep the last click time
    val state = remember {
        DebounceState()
    }

    return {
        val currentTime = System.currentTimeMillis()
        // Strictly more than 300 ms must pass; with the last accepted call at 1000, a call at 1300
        // is dropped and one at 1301 runs and becomes the new mark.
        if ((state.lastTimestamp + 300L) < currentTime) {
            state.lastTimestamp = currentTime
            callback()
        }
    }
}


@Composable
fun <T> debouncedValueChange(
    onValueChange: (T) -> Unit,
    debouncedOnValueChange: (T) -> Unit
): (T) -> Unit {
    val handler = remember { mutableStateOf<Job?>(null) }
    val coroutineScope = rememberCoroutineScope()
    return {
        value ->
        handler.value?.cancel()
        handler.value = coroutineScope.launch {
            delay(300L)
            debouncedOnValueChange(value)
        }
        // Runs immediately, whatever happens to the delayed job.
        onValueChange(value)
    }
}

@Composable
fun keyboardAsState() : MutableState<Boolean> {
    val isImeVisible = remember {
        mutableStateOf(false)
    }

    val view = LocalView.current
    // Keyed on the view, so a new view gets a fresh listener and onDispose removes the old one.
    DisposableEffect(view) {
        val keyboardListener =
            KeyboardVisibilityListener(view, isImeVisible)
        view.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
        }
    }
    return isImeVisible
}

// Requests focus once when first composed, optionally waiting for the next frame first
fun Modifier.requestFocus(request: Boolean) = composed(
    inspectorInfo = NoInspectorInfo
    ) {
    val requester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        if (request == true) {
            // Focus is requested either way; the flag only adds a one-frame wait.
            awaitFrame()
        }
        requester.requestFocus()
    }
    focusRequester(requester)
}
