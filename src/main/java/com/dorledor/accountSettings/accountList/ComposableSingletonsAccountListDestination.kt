/*
 * Holds two composable lambdas as fields of a single object, so each lambda is created once and
 * reused. The first renders AccountListScreenContent with three sample accounts and a callback
 * that ignores events. The second is a 24dp spacer meant to be called between lazy list items.
 * Both are marked @JvmField, so Java callers see them as plain static fields rather than through
 * getters.
 */
package com.dorledor.accountSettings.accountList

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorledor.accounts.models.Account
import com.dorledor.accounts.models.TariffType
import com.pellaza.uikit.account.FbsAccountCardModel
import com.dorledor.accountSettings.accountList.mvu.AccountListState

internal object ComposableSingletonsAccountListDestination {
    /**
     * The sample data matches the bottom-sheet preview: ids 1 to 3 with two, five and three badges
     * and the ACTIVE, RESTORING and ARCHIVED statuses. Because onEvent ignores every event, the
     * screen can be rendered without any store or ViewModel behind it.
     */
    @JvmField
    val listLambda: @Composable () -> Unit = {
        AccountListScreenContent(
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
                            badges = FbsAccountCardModel.Badges("MT5", "1:10")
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
                            )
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
                            badges = FbsAccountCardModel.Badges("MT5", "1:25", "Fix Rate")
                        ),
                        status = Account.AccountStatus.ARCHIVED,
                    )
                )
            ),
            onEvent = { }
        )
    }

    /**
     * The LazyItemScope receiver means this lambda can only be invoked as lazy list item content.
     * Modifier.size sets both width and height to 24dp, so the gap is 24dp whether the list runs
     * vertically or horizontally.
     */
    @JvmField
    val itemSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.size(24.dp)
        )
    }
}
