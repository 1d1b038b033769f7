package com

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.MutableState
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Writes into [isImeVisible] whether the soft keyboard shows, after each layout of [view]
 * (keyboardAsState).
 */
class KeyboardVisibilityListener(
    private val view: View,
    private val isImeVisible: MutableState<Boolean>,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        isImeVisible.value = ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) == true
    }
}
