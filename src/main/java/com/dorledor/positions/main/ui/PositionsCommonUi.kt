/*
 * Provides composable lambdas that each fill the available space with a Box and draw one
 * empty-state variant inside it.
 */
package com.dorledor.positions.main.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pellaza.pa.id.R

internal val openEmptyStateLambda: @Composable () -> Unit = {
    val emptyStateTitleText = R.string.fbs_2_0_positions_list_open_empty_title
    val emptyStateDescriptionText = R.string.fbs_2_0_positions_list_open_empty_description
    Box(Modifier.fillMaxSize()) {
        // Passes the BoxScope receiver along with the string resource ids for the open-positions
        // empty title and description.
        EmptyStateContent(this, emptyStateTitleText, emptyStateDescriptionText)
    }
}
internal val emptyStateLambda: @Composable () -> Unit = {
    val emptyStateAction = EmptyStateAction()
    Box(Modifier.fillMaxSize()) {
        OpenEmptyState(emptyStateAction)
    }
}
internal val noopActionLambda: @Composable () -> Unit = {
    Box(Modifier.fillMaxSize()) {
        // The empty trailing lambda means nothing runs if EmptyState invokes it.
        EmptyState {}
    }
}
