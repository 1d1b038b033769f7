/*
 * Shows a full-width no-internet banner below the status bar, which the user can swipe away in
 * either direction and which returns three seconds later. A swipe-to-dismiss state is remembered
 * across recompositions. An effect keyed on that state's current value resets it after the pause.
 * The swipe box draws the message as its only content.
 */
package com.dorledor.networkConnection.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.pellaza.pa.id.R
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.delay

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PoorNetworkOrNotConnected() {
    val dismissState = rememberSwipeToDismissBoxState()
    // Keying on currentValue restarts the effect whenever the value changes, which cancels any
    // pending delay; after a reset returns it to Settled, the effect runs again and does nothing.
    LaunchedEffect(dismissState.currentValue) {
        // A swiped-away banner comes back after a short pause.
        if (dismissState.currentValue != SwipeToDismissBoxValue.Settled) {
            delay(3.seconds)
            // reset snaps the state back to Settled, so the banner is shown again.
            dismissState.reset()
        }
    }

    // The empty background leaves nothing behind the banner while it is dragged. The outer padding
    // sits outside the rounded pill, the overlay colour is drawn over the primary colour, and the
    // last padding spaces the text inside the pill.
    SwipeToDismissBox(
        dismissState,
        backgroundContent = {},
        content = {
            Text(
                text = stringResource(id = R.string.fbs_2_0_offline_message_no_internet_connection),
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .padding(horizontal = 16.dp, vertical = 4.dp)
                    .background(
                        FbsTheme.colors.backgroundPrimary,
                        RoundedCornerShape(20.dp),
                    )
                    .background(
                        FbsTheme.colors.backgroundOverlay,
                        RoundedCornerShape(20.dp),
                    )
                    .padding(vertical = 4.dp),
                color = FbsTheme.colors.textPrimary,
                style = FbsTheme.typography.body,
                textAlign = TextAlign.Center,
            )
        }
    )
}

/**
 * Renders the banner inside the FbsPreview wrapper for the IDE preview.
 */
@Composable
private fun Preview() {
    FbsPreview(false, content = {
        PoorNetworkOrNotConnected()
    })
}
