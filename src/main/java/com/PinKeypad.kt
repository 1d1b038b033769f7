/*
 * Draws a PIN entry screen: a centred row of animated dots above a numeric keypad. renderPinScreen
 * builds the key and delete handlers, hands them to renderKeypad, and passes the current PinState
 * to renderIndicator. A typed digit changes the pin through onPinChange; the caller passes the new
 * pin back in, and once it reaches pinLength onPinEntered fires. renderIndicator picks one dot
 * animation per state, and the finishing, error and success animations call back through onFinish
 * when they end. Every dot goes through renderDot, and the finishing movement is worked out in
 * DotsFinishEffect.
 */
package com

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Pops a dot from scale 1 up to 1.4 at 125 ms and back to 1 at 250 ms.
 */
@Composable
fun animateEntering(label: Animatable<Float, AnimationVector1D>) {
    // The caller includes this only while its dot is filled. Deleting that digit drops the effect,
    // and typing it again launches a new one, so every newly filled dot pops.
    LaunchedEffect(label) {
        label.animateTo(1f, animationSpec = keyframes {
            durationMillis = 250
            1f at 0 using FastOutLinearInEasing
            1.4f at 125 using FastOutLinearInEasing
            1f at 250 using FastOutLinearInEasing
        })
    }
}

@Composable
fun animateInputDots(n: Int, input: String) {
    // Each Animatable is remembered by its call position, so a dot keeps its state across
    // recompositions only while n stays the same.
    val dots = List(n) { remember { Animatable(1f) } }
    dots.forEachIndexed { i, anim ->
        if (input.length > i) animateEntering(anim)
    }
    for (i in 0 until n) {
        // Dot i counts as filled once the input is longer than i. For example, input "12" with n =
        // 4 fills dots 0 and 1 and leaves dots 2 and 3 empty.
        val color = if (input.length > i) AppTheme.colors.dotFilled else AppTheme.colors.dotEmpty
        renderDot(color, dots[i].value)
    }
}

@Composable
fun animateLoadingDots(n: Int) {
    // The start and target are both 1, so the keyframe at 500 ms makes a 1 → 1.4 → 1 pulse every
    // second.
    val transition = rememberInfiniteTransition(label = "loading")
    val scale by transition.animateFloat(
        initialValue = 1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(keyframes {
            durationMillis = 1000
            1.4f at 500
        }),
        label = "loading"
    )
    repeat(n) {
        // All dots read the same scale, so they pulse in step.
        renderDot(AppTheme.colors.accent, scale)
    }
}

@Composable
fun animateFinishedDots(n: Int, onFinished: () -> Unit) {
    // Each value is a horizontal translation in pixels, starting at 0 so each dot begins at its
    // own place.
    val dots = List(n) { remember { Animatable(0f) } }
    val density = LocalDensity.current
    dots.forEachIndexed { i, anim ->
        LaunchedEffect(Unit) {
            // Every dot animates at the same time, and only the last index calls onFinished after
            // its 250 ms tween. For example, with n = 4, dot 0 moves 68 − 0 − 17 = 51dp and dot 3
            // moves 68 − 102 − 17 = −51dp, so all four meet at the row centre.
            DotsFinishEffect(anim, i, dots, onFinished, n).run(density)
        }
    }
    dots.forEach { anim ->
        renderDot(AppTheme.colors.accent, offsetX = anim.value)
    }
}

@Composable
fun animateSuccessOrFailDots(n: Int, color: Color, onFinished: () -> Unit) {
    // One Animatable is shared by every dot, so they all pulse together.
    val anim = remember { Animatable(1f) }
    LaunchedEffect(Unit) {
        // The start and target are both 1, but the keyframes pass through 1.4, so the full 500 ms
        // still plays before onFinished. If this leaves composition early, the effect is cancelled
        // and onFinished is not called.
        anim.animateTo(1f, animationSpec = keyframes {
            durationMillis = 500
            1f at 0 using FastOutLinearInEasing
            1.4f at 250 using FastOutLinearInEasing
            1f at 500 using FastOutLinearInEasing
        })
        onFinished()
    }
    repeat(n) {
        renderDot(color, anim.value)
    }
}

@Composable
fun RowScope.renderDeleteIcon(onClick: () -> Unit) {
    // The ripple radius of 28dp is half of the 56dp size, and the circular clip keeps the touch
    // feedback round.
    Box(
        modifier = Modifier
            .weight(1f)
            .size(56.dp)
            .clip(CircleShape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = remember { ripple(bounded = true, radius = 28.dp) },
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        AppIcons.backspace.Content()
    }
}

@Composable
fun RowScope.renderTitle(text: String, loading: Boolean, onClick: () -> Unit) {
    // Only the height is fixed; the width comes from the row weight. The button can't be clicked
    // while its text is empty, and while loading it shows the indicator in place of the text.
    Box(
        modifier = Modifier
            .weight(1f)
            .height(56.dp)
            .clip(CircleShape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = remember { ripple(bounded = true, radius = 28.dp) },
                enabled = text.isNotEmpty(),
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        if (loading) {
            LoadingIndicator()
        } else {
            Text(
                text = text,
                color = AppTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = AppTheme.typography.labelButton
            )
        }
    }
}

@Composable
fun RowScope.renderFingerprintIcon(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .weight(1f)
            .size(56.dp)
            .clip(CircleShape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = remember { ripple(bounded = true, radius = 28.dp) },
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        AppIcons.fingerprint.Content()
    }
}

@Composable
fun renderKeyButton(label: String, onKey: (String) -> Unit) {
    // The test tag and content description both use the label, e.g. "pin_button_7". The unbounded
    // 36dp ripple spreads past the 56dp minimum width.
    Box(
        modifier = Modifier
            .testTag("pin_button_$label")
            .widthIn(min = 56.dp)
            .semantics(mergeDescendants = false) { contentDescription = label }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false, radius = 36.dp),
                onClick = { onKey(label) }
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(text = label, color = AppTheme.colors.textPrimary, style = AppTheme.typography.headline)
    }
}

@Composable
fun renderPinScreen(
    pin: String,
    title: String,
    mode: PinState,
    onPinChange: (String) -> Unit,
    onPinEntered: (String) -> Unit,
    onAnimationFinished: () -> Unit,
    onFingerprint: () -> Unit,
    cancelText: String? = localizedString(PinStrings.cancel),
    loading: Boolean = false,
    pinLength: Int = 4,
    deleteEnabled: Boolean = false,
    onCancel: () -> Unit = {},
    message: String? = null,
    messageColor: Color = AppTheme.colors.positive,
    contentPadding: PaddingValues = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
) {
    // haptics is created once per screen instance and is used only by the error and success
    // branches of the indicator.
    val context: Context = LocalContext.current
    val haptics = remember { PinHaptics(context) }
    // The key and delete handlers read pin and mode through these holders, so a click sees the
    // values from the latest composition.
    val currentPin = rememberUpdatedState(pin)
    val currentMode = rememberUpdatedState(mode)
    // For example, with pinLength 4, pin "123" and mode Input, key "4" sends "1234". A fifth key
    // is ignored, and so is any key outside Input mode.
    val onKey: (String) -> Unit = { key ->
        if (currentMode.value is PinState.Input && currentPin.value.length < pinLength) {
            onPinChange(currentPin.value + key)
        }
    }
    // dropLast on an empty pin gives "", so delete on empty input just reports "" again.
    val onDelete: () -> Unit = { onPinChange(currentPin.value.dropLast(1)) }
    // Forcing left-to-right keeps the digit grid and the dot row in the same order in
    // right-to-left locales.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = title, color = AppTheme.colors.textPrimary)
            if (message != null) {
                Text(text = message, color = messageColor)
            }
            // Relaunches whenever the pin changes, and calls onPinEntered only when that change
            // lands exactly on pinLength, e.g. going from "123" to "1234".
            LaunchedEffect(currentPin.value) {
                if (currentPin.value.length == pinLength) onPinEntered(currentPin.value)
            }
            renderIndicator(pin, Modifier.fillMaxWidth(), pinLength, mode, onAnimationFinished, haptics)
            renderKeypad(
                hasInput = pin.isNotEmpty(),
                deleteEnabled = deleteEnabled,
                cancelLoading = loading,
                cancelText = cancelText.orEmpty(),
                onKey = onKey,
                onDelete = onDelete,
                onCancel = onCancel,
                onFingerprint = onFingerprint
            )
        }
    }
}

@Composable
fun renderIndicator(
    pin: String,
    modifier: Modifier,
    dotCount: Int,
    state: PinState,
    onFinish: () -> Unit,
    haptics: PinHaptics
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A change of state swaps the branch, so the new branch starts with freshly remembered
        // Animatables and effects. The haptic effects run once each time their branch enters.
        when (state) {
            is PinState.Loading -> animateLoadingDots(dotCount)
            is PinState.LoadingFinished -> animateFinishedDots(dotCount, onFinish)
            is PinState.Error -> {
                animateSuccessOrFailDots(dotCount, AppTheme.colors.accent, onFinish)
                LaunchedEffect(Unit) { haptics.perform(false) }
            }
            is PinState.Success -> {
                animateSuccessOrFailDots(dotCount, AppTheme.colors.positive, onFinish)
                LaunchedEffect(Unit) { haptics.perform(true) }
            }
            is PinState.Input -> animateInputDots(dotCount, pin)
        }
    }
}

@Composable
fun renderDot(color: Color, scale: Float = 1f, offsetX: Float = 0f) {
    Box(
        modifier = Modifier
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
                translationX = offsetX
            }
            .padding(horizontal = 10.dp)
            .size(14.dp)
            .background(color, CircleShape)
    )
}

@Composable
fun ColumnScope.renderKeypad(
    hasInput: Boolean,
    deleteEnabled: Boolean,
    cancelLoading: Boolean,
    cancelText: String,
    onKey: (String) -> Unit,
    onDelete: () -> Unit,
    onCancel: () -> Unit,
    onFingerprint: () -> Unit
) {
    // The empty key holds the fingerprint or delete action.
    val keys = listOf(
        listOf("1", "2", "3"),
        listOf("4", "5", "6"),
        listOf("7", "8", "9"),
        listOf("cancel", "0", "")
    )
    // This is the only weighted child in renderPinScreen's column, so the keypad takes the height
    // left after the title, message and dot row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .weight(2.5f),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        for (row in keys) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                for (key in row) {
                    // "cancel" must be tested before the non-empty case, because it is itself
                    // non-empty. The empty slot shows the fingerprint icon while nothing is typed.
                    // It shows delete only when there is input and deleteEnabled is true; with
                    // input but delete disabled, it stays a blank spacer.
                    when {
                        key == "cancel" -> {
                            // With no cancel text, a spacer of the same 56dp size and weight keeps
                            // the other two keys aligned.
                            if (cancelText.isNotEmpty()) renderTitle(cancelText, cancelLoading, onCancel)
                            else Spacer(modifier = Modifier.size(56.dp).weight(1f))
                        }
                        // The label passed back by renderKeyButton is ignored in favour of the
                        // captured key; both are the same string.
                        key.isNotEmpty() -> renderKeyButton(label = key, onKey = { onKey(key) })
                        key.isEmpty() && !hasInput -> renderFingerprintIcon(onClick = onFingerprint)
                        deleteEnabled && key.isEmpty() && hasInput -> renderDeleteIcon(onClick = onDelete)
                        else -> Spacer(modifier = Modifier.size(56.dp).weight(1f))
                    }
                }
            }
        }
    }
}
