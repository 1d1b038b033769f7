/*
 * Private composable lambdas: three that draw nothing, and one that shows
 * FbsCollapsingToolbarScaffold titled "Deposit" with the ArrowLeft24 painter and ScaffoldContent
 * as its body.
 */
package com.pellaza.uikit.toolbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pellaza.uikit.icon.ArrowLeft24
import com.pellaza.uikit.style.FbsIcons

private val EmptyContent1: @Composable () -> Unit = {}

private val EmptyContent2: @Composable () -> Unit = {}

private val EmptyContent3: @Composable () -> Unit = {}

/**
 * The padding comes first in the chain, so toolbarModifier acts inside the scaffold's insets, and
 * rememberScrollState keeps the scroll position across recompositions.
 */
private val ScaffoldContent: @Composable CollapsingToolbarScope.(PaddingValues) -> Unit = { values ->
    Box(
        Modifier.padding(values).toolbarModifier(
            state = rememberScrollState()
        )
    ) {
        ScrollContent()
    }
}

private val DepositIconContent: @Composable () -> Unit = {
    FbsCollapsingToolbarScaffold(
        title = "Deposit",
        navigationIcon = FbsIcons.ArrowLeft24.painter(),
        content = ScaffoldContent
    )
}
