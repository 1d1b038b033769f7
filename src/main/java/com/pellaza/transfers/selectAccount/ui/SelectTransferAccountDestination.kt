/*
 * A bottom sheet lists account cards so the user can pick a transfer's receiving account,
 * highlighting the card whose id equals selectedAccountId. The parcelable destination only renders
 * the composable. The composable reads the screen under the sheet from the regular back stack, and
 * a card click hands the chosen id back to it and closes the sheet. While the sheet is open, the
 * last regular back stack entry must be a ResultFromSelectTransferAccount.
 */
package com.pellaza.transfers.selectAccount.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.pellaza.core.navigation2.Navigation
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.core.navigation2.localBottomSheetNavController
import com.pellaza.pa.id.R
import com.pellaza.transfers.transfer.ui.ResultFromSelectTransferAccount
import com.pellaza.uikit.account.FbsAccountCard
import com.pellaza.uikit.account.FbsAccountCardModel
import com.pellaza.uikit.style.FbsTheme

import dev.olshevski.navigation.reimagined.pop
import com.pellaza.core.navigation2.BottomSheetDestination
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue


/**
 * The sheet that picks the transfer's receiving account among [accounts].
 */
@Parcelize
class SelectTransferAccountDestination(
    val accounts: @RawValue List<FbsAccountCardModel>,
    val selectedAccountId: Long,
) : BottomSheetDestination {

    /**
     * Passes both constructor values on unchanged.
     */
    @Composable
    override fun Content() = SelectTransferAccountComposable(accounts, selectedAccountId)
}

/**
 * A card is highlighted when its id equals selectedAccountId. With 7 only cards with id 7 are
 * marked, an id with no match marks none, and a repeated id marks every card that has it.
 */
@Composable
fun SelectTransferAccountComposable(accounts: List<FbsAccountCardModel>, selectedAccountId: Long) {
    // This is read at composition, not at click time. The cast throws ClassCastException if the
    // last entry's destination is not a RegularDestination.
    val bottomSheetDestination = (Navigation.regularNavController().backstack.entries.last().destination as RegularDestination)
    // Closes the sheet itself, not the regular stack read above.
    val bottomSheetNavController = localBottomSheetNavController.current
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.size(32.dp))
        Text(
            modifier = Modifier.padding(start = 16.dp, end = 48.dp),
            text = stringResource(R.string.fbs_2_0_funds_internal_transfer_select_receiving_account_title),
            style = FbsTheme.typography.headline,
            color = FbsTheme.colors.text,
        )
        Spacer(Modifier.size(32.dp))
        LazyColumn {
            // Cards are built by index without keys, so an empty list shows only the title and
            // spacers.
            items(accounts.size) { index ->
                val account = accounts[index]
                // A click writes the account id into the destination's selectedAccountId before
                // calling pop(). The check throws IllegalStateException if that destination is not a
                // ResultFromSelectTransferAccount.
                FbsAccountCard(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    model = account,
                    onClick = {
                        check(bottomSheetDestination is ResultFromSelectTransferAccount)
                        bottomSheetDestination.selectedAccountId.value = account.id
                        bottomSheetNavController.pop()
                    },
                    isSelected = selectedAccountId == account.id
                )
                // Added after every card, the last one included.
                Spacer(Modifier.size(12.dp))
            }

        }
    }
}
