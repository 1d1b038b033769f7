/*
 * Adds one date group of transactions to a lazy list: a header item with the group title, then one
 * clickable row per transaction. Each row is a ConstraintLayout with the icon on the left, title
 * and amount in the top line, and details and status beneath. Tapping a row dispatches a click
 * event carrying that transaction's id.
 */
package com.dorledor.funds.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.funds.main.mvu.FundsEvent
import com.dorledor.funds.main.mvu.FundsState
import com.dorledor.funds.main.mvu.FundsUiEvent

/**
 * Being an extension on LazyListScope, it can only be called inside a lazy list builder; each call
 * adds 1 + transactions.size items, so a group with 3 transactions adds 4.
 */
internal fun LazyListScope.transactionsByDate(
  group: FundsState.TransactionsGroupedByDateUiState,
  dispatcher: UiEventDispatcher<FundsEvent>
) {
  // The header has no key, so only the transaction rows keep their identity by id when the list
  // changes.
  item {
    Text(
      modifier = Modifier.padding(start = 16.dp, top = 20.dp),
      text = group.title,
      color = FbsTheme.colors.text,
      style = FbsTheme.typography.titleSmall
    )
  }
  // Keys must be unique across the whole lazy list, so a transactionId repeated in this group or
  // another group shown in the same list makes Compose throw.
  itemsIndexed(
    items = group.transactions,
    key = { _, item -> item.transactionId }
  ) { _, item ->
    ConstraintLayout(
      modifier = Modifier
        .fillMaxWidth()
        .clickable { dispatcher.dispatch(FundsUiEvent.TransactionClick(item.transactionId)) }
        .padding(top = 12.dp, bottom = 16.dp),
      content = {
        // Icon at the start; title and amount in the first row, details and status below them
        val (
          transactionIconRef,
          titleRef,
          detailRef,
          amountRef,
          statusRef
        ) = createRefs()

        TransactionIcon(
          modifier = Modifier.constrainAs(transactionIconRef) {
            // Linking both top and bottom to the parent centres the icon vertically in the row.
            start.linkTo(parent.start, margin = 16.dp)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
          },
          item = item
        )

        Text(
          modifier = Modifier.constrainAs(titleRef) {
            start.linkTo(transactionIconRef.end, margin = 16.dp)
            top.linkTo(parent.top)
            // Ending the title at the amount's start keeps long titles from running under the
            // amount.
            end.linkTo(amountRef.start, margin = 10.dp)

            width = Dimension.fillToConstraints
          },
          text = item.title,
          color = FbsTheme.colors.text,
          style = FbsTheme.typography.titleSmall
        )

        Text(
          modifier = Modifier.constrainAs(amountRef) {
            end.linkTo(parent.end, margin = 16.dp)
            top.linkTo(parent.top)
          },
          text = item.data.amount,
          color = FbsTheme.colors.text,
          style = FbsTheme.typography.bodyMedium
        )

        Text(
          modifier = Modifier.constrainAs(detailRef) {
            start.linkTo(titleRef.start)
            top.linkTo(titleRef.bottom)
            bottom.linkTo(parent.bottom)
            // The details end where the status starts, and a long value is cut to one line with an
            // ellipsis.
            end.linkTo(statusRef.start, margin = 10.dp)

            width = Dimension.fillToConstraints
          },
          text = item.detailsSecondaryValue,
          color = FbsTheme.colors.text,
          style = FbsTheme.typography.bodyMedium,
          maxLines = 1,
          overflow = TextOverflow.Ellipsis
        )

        Text(
          modifier = Modifier.constrainAs(statusRef) {
            // Aligning the status end with the amount end puts it in the same right-hand column.
            end.linkTo(amountRef.end)
            top.linkTo(detailRef.top)
          },
          text = item.data.status,
          color = item.statusDescription,
          style = FbsTheme.typography.labelMedium
        )
      }
    )
  }
}
