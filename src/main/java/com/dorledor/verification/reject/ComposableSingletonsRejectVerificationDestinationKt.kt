/*
 * Holds two composable lambdas as fixed singletons. The first shows the cross-back toolbar with
 * the full-verification title and no click handler. The second shows Content with a Data state
 * that carries a sample rejection reason and a new RejectVerificationCallback.
 */
package com.dorledor.verification.reject

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pellaza.core.navigation2.ui.toolbar.CrossBackToolbar
import com.pellaza.pa.id.R
import com.dorledor.verification.reject.mvu.RejectVerificationState

public object ComposableSingletonsRejectVerificationDestinationKt {

    @JvmField
    public val `lambda-1`: @Composable () -> Unit = {
        val label = stringResource(id = R.string.fbs_2_0_full_verification_title)
        CrossBackToolbar(label = label, onClick = null)
    }

    @JvmField
    public val `lambda-2`: @Composable () -> Unit = {
        Content(
            state = RejectVerificationState.Data(
                reason = "Some pages from your ID or passport, necessary for verification, are missing. Please upload all pages.",
            ),
            callback = RejectVerificationCallback(),
        )
    }
}
