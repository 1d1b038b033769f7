/*
 * Draws one row of a lazy tariff list by index: spacers around a Tariff card, which is marked
 * selected when its type matches the chosen tariff type. A click scrolls the list to that row with
 * scrollOffset and reports a new choice through the dispatcher. For example, the first row gets
 * 36dp plus 4dp above it, and every row gets 4dp above and below, so neighbouring rows sit 8dp
 * apart.
 */
package com.dorledor.createAccount.main

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pellaza.mvucore.IEventDispatcher
import com.dorledor.createAccount.main.mvu.CreateAccountEvent
import com.dorledor.createAccount.main.mvu.CreateAccountState
import com.dorledor.createAccount.main.mvu.CreateAccountUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TariffListItem(
    private val tariffs: List<CreateAccountState.Data.TariffUi>,
    private val data: CreateAccountState.Data,
    private val scope: CoroutineScope,
    private val dispatcher: IEventDispatcher<CreateAccountEvent>,
    private val state: LazyListState,
    private val scrollOffset: Int
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // An index beyond the end of tariffs throws IndexOutOfBoundsException.
        val tariff = tariffs[index]
        // Extra leading space before the first item.
        if (index == 0) {
            Spacer(Modifier.size(36.dp))
        }
        Spacer(Modifier.size(4.dp))
        val tariffSelected = tariff.type == data.selectedOptions.tariffType
        Tariff(
            tariffSelected,
            tariff
        ) {
            // this.scope is the CoroutineScope field, not the LazyItemScope parameter; the scroll
            // suspends, so it is launched.
            this.scope.launch {
                state.animateScrollToItem(index, scrollOffset)
            }
            // Clicking the tariff that is already selected still scrolls but dispatches nothing.
            if (!tariffSelected) {
                dispatcher.dispatch(
                    CreateAccountUiEvent.TariffSelected(tariff.type)
                )
            }
        }
        Spacer(Modifier.size(4.dp))
        // Extra trailing space after the last item.
        if (index == data.availableOptions.tariffs.lastIndex) {
            // The last-row test reads data.availableOptions.tariffs, not the tariffs property.
            Spacer(Modifier.size(36.dp))
        }
    }
}
