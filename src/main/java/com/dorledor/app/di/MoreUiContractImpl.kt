/*
 * Implements MoreUiContract by rendering FbsVerificationWidget, with default arguments, as its
 * entire Content.
 */
package com.dorledor.app.di

import androidx.compose.runtime.Composable
import com.dorledor.more.ui.main.MoreUiContract
import com.dorledor.verification.widget.FbsVerificationWidget

class MoreUiContractImpl : MoreUiContract {

    @Composable
    override fun Content() {
        FbsVerificationWidget()
    }
}
