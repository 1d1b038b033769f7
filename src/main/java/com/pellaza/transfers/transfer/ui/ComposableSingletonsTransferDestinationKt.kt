/*
 * Holds three composable lambdas as static fields, so each is built once and then reused. One is a
 * back-arrow toolbar titled with the internal transfer screen string. The other two render Content
 * with fixed states: one with a filled Data state and one with a NoData state. Both Content calls
 * pass an empty callback, so nothing reacts to input.
 */
package com.pellaza.transfers.transfer.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.core.navigation2.ui.toolbar.ShevronBackToolbar
import com.pellaza.pa.id.R
import com.pellaza.transfers.transfer.ui.mvu.TransferState
import com.dorledor.accounts.models.TariffType

internal object ComposableSingletonsTransferDestinationKt {
    @JvmField
    val lambda1: @Composable () -> Unit = {
        ShevronBackToolbar(stringResource(R.string.fbs_2_0_funds_internal_transfer_screen_title))
    }

    /**
     * Sample Data state: amount "10.2" in USD and two USD accounts, each with id 0, balance
     * "$0.00" and the same logo. The button is Disabled and the list is empty.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        Content(
            TransferState.Data(
                TextFieldValue("10.2"),
                "USD",
                "",
                false,
                TransferState.DestinationAccount(
                    0L,
                    R.drawable.preview_acc_logo_standard,
                    "$0.00",
                    "Standard 123456",
                    "USD",
                    TariffType.NONE,
                ),
                TransferState.DestinationAccount(
                    0L,
                    R.drawable.preview_acc_logo_standard,
                    "$0.00",
                    "Standard 56789",
                    "USD",
                    TariffType.NONE,
                ),
                true,
                TransferState.ButtonStatus.Disabled,
                emptyList(),
            ),
            { },
        )
    }

    /**
     * NoData state with amount "0" in USD and the text "No accounts".
     */
    @JvmField
    val lambda3: @Composable () -> Unit = {
        Content(
            TransferState.NoData(
                TextFieldValue("0"),
                "USD",
                "No accounts"
            ),
            { },
        )
    }
}
