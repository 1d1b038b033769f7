/*
 * Renders the account list as bottom-sheet content: a title with the shared AccountListContent
 * below it, passing state and the event callback straight through. A preview shows it inside
 * FbsBottomSheetPreview with three sample accounts, one each in the ACTIVE, RESTORING and ARCHIVED
 * statuses.
 */
package com.dorledor.accountSettings.accountList

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pellaza.pa.id.R
import com.pellaza.uikit.account.FbsAccountCardModel
import com.pellaza.uikit.preview.FbsBottomSheetPreview
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.models.TariffType
import com.dorledor.accountSettings.accountList.mvu.AccountListEvent
import com.dorledor.accountSettings.accountList.mvu.AccountListState

/**
 * Content keeps no state of its own: it reads everything from state, and every user action reaches
 * the caller through onEvent, which is handed to AccountListContent unchanged.
 */
@Composable
internal fun Content(
    state: AccountListState,
    onEvent: (AccountListEvent) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top
    ) {
        // The two padding calls stack. The title gets 16dp on each side, then 32dp above it only,
        // so it sits inset from the sheet edges with space over it.
        Text(
            text = stringResource(R.string.fbs_2_0_switch_account_bottomsheet_account_list_title),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 32.dp),
            style = FbsTheme.typography.title
        )
        // This caller passes true for both withActionButton and showBottomSheet, so the sheet
        // variant of the list always asks for the action button and bottom-sheet behaviour.
        // Changing either flag here changes only this screen.
        AccountListContent(
            state = state,
            withActionButton = true,
            showBottomSheet = true,
            onEvent = onEvent
        )
    }
}

/**
 * Preview-only entry point: onEvent is a no-op, so taps in the preview do nothing.
 */
@Preview
@Composable
private fun ContentPreview() {
    FbsBottomSheetPreview {
        Content(
            state = AccountListState(
                1L,
                accounts = listOf(
                    AccountListState.AccountListData(
                        data = FbsAccountCardModel(
                            id = 1,
                            title = "My lucky account",
                            subtitle = "110214749",
                            logo = TariffType.NONE.logoRes,
                            balance = "$91 535 657.45",
                            badges = FbsAccountCardModel.Badges("MT5", "1:10"),
                        ),
                        status = Account.AccountStatus.ACTIVE,
                    ),
                    AccountListState.AccountListData(
                        data = FbsAccountCardModel(
                            id = 2,
                            title = "My lucky account",
                            subtitle = "110214749",
                            logo = TariffType.NONE.logoRes,
                            balance = "$91 535 657.45",
                            badges = FbsAccountCardModel.Badges(
                                "MT5",
                                "1:25",
                                "Fix Rate",
                                "Swap Free",
                                "Partner"
                            ),
                        ),
                        status = Account.AccountStatus.RESTORING,
                    ),
                    AccountListState.AccountListData(
                        data = FbsAccountCardModel(
                            id = 3,
                            title = "My lucky account",
                            subtitle = "110214749",
                            logo = TariffType.NONE.logoRes,
                            balance = "$91 535 657.45",
                            badges = FbsAccountCardModel.Badges("MT5", "1:25", "Fix Rate"),
                        ),
                        status = Account.AccountStatus.ARCHIVED,
                    )
                )
            ),
            onEvent = {}
        )
    }
}
