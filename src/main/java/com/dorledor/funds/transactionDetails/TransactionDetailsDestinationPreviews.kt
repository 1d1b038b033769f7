/*
 * Compose preview lambdas that render the transaction details Content with a fixed, fully loaded
 * deposit state and an action handler that does nothing, so the screen can be viewed without a
 * store or network. surfacePreview draws the same preview inside a Material 3 Surface so it sits
 * on the theme's surface background.
 */
package com.dorledor.funds.transactionDetails

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.pellaza.archBase.lce.LceState
import com.pellaza.uikit.style.FbsIcons
import com.dorledor.funds.common.TransactionUiStatus
import com.dorledor.funds.common.getTransactionDeposit2
import com.dorledor.funds.transactionDetails.mvu.TransactionDetailsState

/**
 * The state is an LceState.Content holding a TransactionDetails built from positional arguments,
 * so the argument order must follow that constructor. It shows an approved deposit with a long
 * comment, empty icon URLs and two chips.
 */
val transactionDetailsPreview: @Composable () -> Unit = {
    val resource = getTransactionDeposit2(FbsIcons)
    val status = TransactionUiStatus.Common.APPROVED
    val type = TransactionUiStatus.CommentType.NEUTRAL
    val cancelationType = TransactionDetailsState.CancelTransactionType.WITHDRAWAL
    val endIcon = TransactionDetailsState.Icon.Url("")
    val endIcon2 = TransactionDetailsState.Icon.Url("")
    Content(
        TransactionDetailsState(
            LceState.Content(
                TransactionDetailsState.TransactionDetails(
                    21031996L,
                    resource,
                    "Deposit",
                    status,
                    "+6.29 USD",
                    "21 Mar, 16:29",
                    true,
                    type,
                    "Rejected by the payment system. Please either contact your bank abd make a new request or try another payment system",
                    "",
                    0L,
                    cancelationType,
                    "",
                    "629.64 THB",
                    "0.64 USD",
                    TransactionDetailsState.Chips.Two(
                        endIcon,
                        "Standard 2103",
                        endIcon2,
                        "Standard 1996",
                    ),
                    null
                ),
                false
            )
        ),
        NoOpActionHandler()
    )
}

val surfacePreview: @Composable () -> Unit = {
    Surface {
        // Calls the lambda above directly, so any change to that sample state shows up in both
        // previews.
        transactionDetailsPreview()
    }
}
