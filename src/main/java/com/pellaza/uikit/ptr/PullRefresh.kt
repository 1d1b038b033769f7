/*
 * Routes drag deltas and release velocity from nested scrolling children into the given
 * PullRefreshState, with the connection always enabled.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.pellaza.uikit.ptr

import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll

fun Modifier.fbsPullRefresh(
    state: PullRefreshState,
) = nestedScroll(
    connection = PullRefreshNestedScrollConnection(
        onPull = { state.onPull(it) },
        onRelease = { state.onRelease(it) },
        enabled = true
    )
)
