/*
 * Lays out one transaction inside a caller-owned ConstraintLayoutScope. The icon sits at the top
 * centre, the title below it, the amount at the top right, and the status and subtitle on a line
 * under the title. Each composition resets the scope's helpers and compares their hash before and
 * after, so the caller hears through onChanged when the constraints differ.
 */
package com.dorledor.funds.main

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.funds.common.TransactionUiStatus
import com.dorledor.funds.common.getTransactionTransfer2
import com.dorledor.funds.main.mvu.FundsState

/**
 * Holds the scope it draws into, the callback to run when the constraints change, and the
 * transaction to show.
 */
private class TransactionsByDateContent(
    private val scope: ConstraintLayoutScope,
    private val onChanged: () -> Unit,
    private val state: FundsState.TransactionUiState,
) {
    @Composable
    operator fun invoke() {
        with(scope) {
            // The hash is read before reset(), so the check at the end compares the previous
            // composition's helpers with the ones created in this composition.
            val prevHashCode = helpersHashCode
            reset()
            val (icon, status, label, amount, subtitle) = createRefs()

            // The generic transfer icon is used when the type is null or has no icon.
            val iconPainter = state.type?.icon ?: FbsIcons.getTransactionTransfer2()
            iconPainter.drawIcon(
                Modifier.constrainAs(icon) {
                    centerHorizontallyTo(parent)
                    top.linkTo(parent.top)
                }
            )

            Text(
                text = state.title,
                style = FbsTheme.typography.titleStyle,
                color = FbsTheme.colors.primaryColor,
                maxLines = 2,
                modifier = Modifier.constrainAs(label) {
                    top.linkTo(icon.bottom, 16.dp)
                    // The title ends 8dp before the amount starts, so a long title wraps onto at
                    // most two lines instead of running under the amount.
                    end.linkTo(amount.start, 8.dp)
                }
            )

            Text(
                text = state.amount,
                style = FbsTheme.typography.titleStyle,
                color = FbsTheme.colors.primaryColor,
                maxLines = 1,
                modifier = Modifier.constrainAs(amount) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    // The amount wraps its text but may be narrowed if the constraints leave less
                    // room.
                    width = Dimension.preferredWrapContent
                }
            )

            Text(
                text = state.status?.textResId?.let { stringResource(it) }.orEmpty(),
                style = FbsTheme.typography.captionStyle,
                color = when (state.status) {
                    TransactionUiStatus.Common.APPROVED -> FbsTheme.colors.approvedColor
                    TransactionUiStatus.Common.PENDING_BY_VENDOR -> FbsTheme.colors.pendingColor
                    TransactionUiStatus.Common.PENDING_BY_FBS -> FbsTheme.colors.pendingColor
                    TransactionUiStatus.Common.REJECTED -> FbsTheme.colors.rejectedColor
                    else -> Color.Unspecified
                },
                maxLines = 1,
                modifier = Modifier.constrainAs(status) {
                    top.linkTo(label.bottom, 4.dp)
                    end.linkTo(subtitle.start, 8.dp)
                }
            )

            Text(
                text = state.subtitle.orEmpty(),
                style = FbsTheme.typography.captionStyle,
                color = FbsTheme.colors.pendingColor,
                maxLines = 1,
                modifier = Modifier.constrainAs(subtitle) {
                    // The subtitle shares the status line's top and aligns its end with the
                    // amount's end, so it sits right-aligned under the amount. The status text
                    // ends 8dp before it.
                    top.linkTo(status.top)
                    end.linkTo(amount.end)
                    width = Dimension.preferredWrapContent
                }
            )

            // Helper constraints changed during this composition
            if (prevHashCode != helpersHashCode) {
                onChanged()
            }
        }
    }
}
