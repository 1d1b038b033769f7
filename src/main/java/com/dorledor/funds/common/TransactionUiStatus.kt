package com.dorledor.funds.common

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.pellaza.pa.id.R
import com.pellaza.uikit.style.FbsColors

/**
 * The status an operation shows: its title and the colour of the title. Statuses that the server
 * names beyond the common ones are turned into one by FundsDataContract.extraStatusConverter.
 */
interface TransactionUiStatus {
    @StringRes
    fun titleRes(): Int

    fun textColor(): (FbsColors) -> Color

    enum class Common(@StringRes private val title: Int, private val color: (FbsColors) -> Color) : TransactionUiStatus {
        PENDING_BY_FBS(R.string.fbs_2_0_funds_transaction_status_pending, { it.pendingColor }),
        PENDING_BY_VENDOR(R.string.fbs_2_0_funds_transaction_status_processing, { it.pendingColor }),
        APPROVED(R.string.fbs_2_0_funds_transaction_status_approved, { it.approvedColor }),
        REJECTED(R.string.fbs_2_0_funds_transaction_status_rejected, { it.rejectedColor });

        override fun titleRes(): Int = title

        override fun textColor(): (FbsColors) -> Color = color
    }

    /** How the server's comment on an operation is shown: none, neutral or negative. */
    enum class CommentType { NONE, NEUTRAL, NEGATIVE }
}
