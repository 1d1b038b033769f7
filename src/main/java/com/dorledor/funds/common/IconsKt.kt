/*
 * Adds transaction icons to FbsIcons as extension properties delegated to IconProvider. Deposit,
 * withdrawal and transfer all share transactionIcon, which tints the drawable with iconPrimary and
 * draws it over a contentPrimary circle. The arrow has no circle and is only its drawable tinted
 * with contentPrimary.
 */
package com.dorledor.funds.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.pellaza.pa.id.R
import com.pellaza.uikit.style.FbsIcon
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.style.IconProvider
import com.pellaza.uikit.utils.drawPainter
import com.pellaza.uikit.utils.multiPainter
import com.pellaza.uikit.utils.wrapPainter

// Tinted drawable layered over a filled circle background
private fun transactionIcon(drawableRes: Int): @Composable () -> Painter = {
    multiPainter(
        drawPainter { colors -> drawCircle(color = colors.contentPrimary) },
        wrapPainter(
            painter = painterResource(drawableRes),
            color = FbsTheme.colors.iconPrimary,
        ),
    )
}

val FbsIcons.TransactionDeposit: FbsIcon by IconProvider(
    transactionIcon(R.drawable.ic_transaction_deposit)
)

val FbsIcons.TransactionWithdrawal: FbsIcon by IconProvider(
    transactionIcon(R.drawable.ic_transaction_withdrawal)
)

val FbsIcons.TransactionTransfer: FbsIcon by IconProvider(
    transactionIcon(R.drawable.ic_transaction_transfer)
)

/**
 * Unlike the three icons above, this passes a lambda straight to IconProvider. Its tint is the
 * same colour those icons use for their circle.
 */
val FbsIcons.TransactionArrow: FbsIcon by IconProvider {
    wrapPainter(
        painter = painterResource(R.drawable.ic_transaction_arrow),
        color = FbsTheme.colors.contentPrimary,
    )
}
