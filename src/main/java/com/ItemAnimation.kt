/*
 * Holds per-item animation state: optional specs for alpha, offset and scale, Compose state flags
 * marking which run, and Animatables for offset and alpha. animateAppearance fades the placeable
 * from 0 to 1 in a coroutine on scope. release stops running animations, resets offsets, gives the
 * placeable back to its provider and clears every spec, so specs and a placeable must be set again
 * before the next fade.
 */
package com

import androidx.compose.runtime.mutableStateOf

class ItemAnimation(
    val scope: CoroutineScope,
    val placeableProvider: PlaceableProvider?,
    val config: ItemConfig
) {
    var alphaAnimation: AnimationSpec<Float>? = null
    var offsetAnimation: AnimationSpec<OffsetMathKt>? = null
    var scaleAnimation: AnimationSpec<Float>? = null

    var isReleased = false

    val offsetRunning = mutableStateOf(false)
    val alphaRunning = mutableStateOf(false)
    val scaleRunning = mutableStateOf(false)
    val isPlacing = mutableStateOf(false)

    /**
     * Starts at the UNSET_OFFSET sentinel, which no real packed offset is expected to equal.
     */
    var lastOffset = UNSET_OFFSET
    var startTime = 0L

    /**
     * Taken from the provider at construction; null when there is no provider.
     */
    var placeable = placeableProvider?.obtain()
    val offsetAnimatable = Animatable(OffsetMathKt(0L), TypeConverters.intOffsetConverter)
    val alphaAnimatable = Animatable(1f, TypeConverters.floatConverter)

    val placementOffset = mutableStateOf(OffsetMathKt(0L))
    var pendingOffset = UNSET_OFFSET

    fun animateAppearance() {
        val placeable = placeable
        val animation = alphaAnimation
        // A fade starts only when none is running and both a spec and a placeable exist.
        if (!alphaRunning.value && animation != null && placeable != null) {
            setAlphaRunning(true)
            val scaleInProgress = isScaleRunning()
            val shouldAnimateAlpha = !scaleInProgress
            // While scale runs, alpha is neither reset to 0 nor snapped, so the fade continues
            // from the current value instead of flashing transparent.
            if (!scaleInProgress) {
                placeable.setAlpha(0f)
            }
            scope.launch {
                try {
                    if (shouldAnimateAlpha) {
                        alphaAnimatable.snapTo(0f)
                    }
                    alphaAnimatable.animateTo(
                        1f,
                        animation,
                        block = LayerAlphaUpdater(0, placeable, this@ItemAnimation)
                    )
                } finally {
                    // The finally clears the flag even when the coroutine is cancelled, so a later
                    // call can start a new fade.
                    setAlphaRunning(false)
                }
            }
        } else if (isScaleRunning()) {
            // Scale running with no fade started: the item is shown fully opaque right away.
            placeable?.setAlpha(1f)
            scope.launch {
                alphaAnimatable.snapTo(1f)
            }
        }
    }

    fun isScaleRunning(): Boolean = scaleRunning.value

    fun release() {
        // Flags are cleared at once, before the stop coroutines run, so state readers see the
        // change immediately.
        if (offsetRunning.value) {
            setOffsetRunning(false)
            scope.launch { offsetAnimatable.stop() }
        }
        if (alphaRunning.value) {
            setAlphaRunning(false)
            scope.launch { alphaAnimatable.stop() }
        }
        if (isScaleRunning()) {
            setScaleRunning(false)
            scope.launch { alphaAnimatable.stop() }
        }
        isReleased = false
        setPlacementOffset(0L)
        lastOffset = UNSET_OFFSET
        // The placeable is handed back before the field is nulled so the provider can reuse it.
        placeable?.let {
            placeableProvider?.release(it)
        }
        placeable = null
        scaleAnimation = null
        offsetAnimation = null
        alphaAnimation = null
    }

    fun setAlphaRunning(running: Boolean) {
        alphaRunning.value = running
    }

    fun setScaleRunning(running: Boolean) {
        scaleRunning.value = running
    }

    fun setOffsetRunning(running: Boolean) {
        offsetRunning.value = running
    }

    fun setPlacementOffset(offset: Long) {
        placementOffset.value = OffsetMathKt(offset)
    }

    companion object {
        const val UNSET_INT = 0

        // Int.MAX_VALUE packed into both 32-bit halves
        @JvmField
        val UNSET_OFFSET: Long = (Int.MAX_VALUE.toLong() and 0xffffffffL) or (Int.MAX_VALUE.toLong() shl 32)
    }
}
