package com.dorledor.funds.main

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

// Exposes test tags as resource ids for UI tests
internal object FundsContentSemantics : (SemanticsPropertyReceiver) -> Unit {

    /**
     * This applies only to nodes below the one it is set on.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTagsAsResourceId = true
    }
}
