package com.pellaza.uikit.ptr

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll

fun Modifier.fbsPullRefresh(
    state: PullRefreshState,
) = nestedScroll(
    connection = PullRefreshNestedScrollConnection(
        onPull = state::onPull,
        onRelease = state::onRelease,
        enabled = true
    )
)
