/*
 * Draws a stateless PIN pad: the caller owns pin and receives each edit through onPinChange. Dots
 * fill from the left up to pin.length, and keys append a digit, delete one or call biometrics.
 * Every key is locked while any loading flag is set or the state is Loading. The result states
 * Fail, Success and LoadingFinished start a 300 ms timer that ends in onAnimationFinished.
 */
package com.pellaza.uikit.pin

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.button.FbsTextButton
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.style.FbsTheme
import kotlinx.coroutines.delay

/**
 * The kit's PIN pad: [title], one dot per digit of [pinLength] (red after Fail, green after
 * Success, which end with [onAnimationFinished]), the keypad, the biometric key when
 * [isBiometricEnabled], and the cancel button with [cancelButtonText] when it is not empty.
 * The last digit reports the whole PIN to [onFullPinEntered].
 */
@Composable
fun FbsPin(
    pin: String,
    title: String,
    pinState: FbsPinState,
    onPinChange: (String) -> Unit,
    onFullPinEntered: (String) -> Unit,
    onAnimationFinished: () -> Unit,
    onCancelClick: () -> Unit,
    cancelButtonText: String,
    isBiometricEnabled: Boolean = false,
    isLoading: Boolean = false,
    isCancelInProgress: Boolean = false,
    onBiometricClick: () -> Unit = {},
    pinLength: Int = 4,
) {
    val colors = FbsTheme.colors
    // Keyed on pinState, so the timer restarts on each state change and is cancelled if the state
    // changes before it fires.
    LaunchedEffect(pinState) {
        // LoadingFinished also ends in the callback, although it does not colour the dots.
        if (pinState == FbsPinState.Fail || pinState == FbsPinState.Success || pinState == FbsPinState.LoadingFinished) {
            delay(300)
            onAnimationFinished()
        }
    }
    val dotColor = when (pinState) {
        FbsPinState.Fail -> colors.error
        FbsPinState.Success -> colors.success
        else -> colors.accent
    }
    // Any of these three sources locks the keypad and shows the loader.
    val busy = isLoading || isCancelInProgress || pinState == FbsPinState.Loading
    Column(Modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(Modifier.height(48.dp))
        Text(title, color = colors.textPrimary, style = FbsTheme.typography.title)
        Spacer(Modifier.height(24.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // A dot is filled while i < pin.length: pin "12" with length 4 fills two dots. On Fail
            // every dot turns red whatever the digits.
            repeat(pinLength) { i ->
                Box(
                    Modifier.size(16.dp).clip(CircleShape)
                        .background(if (i < pin.length || pinState == FbsPinState.Fail) dotColor else colors.border)
                )
            }
        }
        Spacer(Modifier.height(24.dp))
        // The fixed height keeps the keypad from shifting when the loader appears or disappears.
        Box(Modifier.height(32.dp)) { if (busy) FbsLoader() }
        // Twelve keys chunked into four rows of three. The bottom-left slot is "bio" or empty, and
        // an empty key cannot be clicked.
        val keys = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", if (isBiometricEnabled) "bio" else "", "0", "del")
        keys.chunked(3).forEach { row ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                row.forEach { key ->
                    Box(
                        Modifier.size(72.dp).clip(CircleShape).testTag("pin_key_$key")
                            .clickable(enabled = key.isNotEmpty() && !busy) {
                                // Delete on an empty PIN still reports an empty string.
                                when (key) {
                                    "bio" -> onBiometricClick()
                                    "del" -> onPinChange(pin.dropLast(1))
                                    else -> if (pin.length < pinLength) {
                                        // Digits beyond pinLength are dropped, so the full PIN is
                                        // reported once, when its last digit arrives.
                                        val next = pin + key
                                        onPinChange(next)
                                        // Called after onPinChange, with the same string.
                                        if (next.length == pinLength) onFullPinEntered(next)
                                    }
                                }
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        // Only the delete key gets a glyph; every other key shows its own text,
                        // including "bio".
                        Text(if (key == "del") "⌫" else key, color = colors.textPrimary, style = FbsTheme.typography.title)
                    }
                }
            }
        }
        if (cancelButtonText.isNotEmpty()) {
            FbsTextButton(text = cancelButtonText, onClick = onCancelClick, modifier = Modifier.testTag("pin_cancel"))
        }
    }
}
