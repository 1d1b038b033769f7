package com.dorledor.createAccount.selectLeverage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember

import com.pellaza.core.navigation2.BottomSheetDestination
import com.pellaza.core.navigation2.Navigation
import com.dorledor.utils.leveragePicker.Leverage
import com.dorledor.utils.leveragePicker.LeverageGroup

import dev.olshevski.navigation.reimagined.c

import kotlinx.parcelize.Parcelize

/**
 * Bottom sheet that picks a leverage from the given groups and writes the result into the
 * requesting destination's state when cancelled.
 */
@Parcelize
class CreateAccountSelectLeverageDestination(
    val leverage: Long,
    val leverageGroups: List<LeverageGroup>,
) : BottomSheetDestination {
    @Composable override fun Content() {
        // The last backstack entry, captured on composition, is the requester. On cancel it must
        // implement ResultFromLeverageSelection, or the check throws.
        val requesterDestination = Navigation.currentExp().backstack.entries.last().destination
        val navController = Navigation.navControllerExp()
        // Remembered so the pick survives recomposition. It starts from the leverage passed in.
        val selectedLeverage = remember { mutableLongStateOf(leverage) }
        // Becomes read-only once the pick differs from the initial leverage. On cancel the pick
        // must exist in the groups, or first() throws.
        LeveragePickerContent(
            selectedLeverage = selectedLeverage.longValue,
            leverageGroups = leverageGroups,
            readOnly = selectedLeverage.longValue != leverage,
            onSelect = { selectedLeverage.longValue = it.leverage },
            onCancel = {
                check(requesterDestination is ResultFromLeverageSelection)
                requesterDestination.getSelectedLeverageState().value =
                    leverageGroups.flatMap { it.leverage }.first { it.leverage == selectedLeverage.longValue }
                navController.c()
            },
        )
    }
}

// Preview content with a sample set of leverage groups
internal val leveragePickerPreview: @Composable () -> Unit = {
    val leverage = remember { mutableLongStateOf(50L) }
    val leverageGroups = listOf(
        LeverageGroup(
            title = "Low risk",
            leverage = listOf(
                Leverage(leverage = 1, multiplier = "1:1"),
                Leverage(leverage = 5, multiplier = "1:5"),
                Leverage(leverage = 10, multiplier = "1:10"),
                Leverage(leverage = 25, multiplier = "1:25"),
            ),
        ),
        LeverageGroup(
            title = "Medium risk",
            leverage = listOf(
                Leverage(leverage = 50, multiplier = "1:50"),
                Leverage(leverage = 100, multiplier = "1:100"),
                Leverage(leverage = 200, multiplier = "1:200"),
            ),
        ),
        LeverageGroup(
            title = "High risk",
            leverage = listOf(
                Leverage(leverage = 500, multiplier = "1:500"),
                Leverage(leverage = 1000, multiplier = "1:1000"),
                Leverage(leverage = 2000, multiplier = "1:2000"),
                Leverage(leverage = 3000, multiplier = "1:3000"),
            ),
        ),
    )
    LeveragePickerContent(
        selectedLeverage = leverage.longValue,
        leverageGroups = leverageGroups,
        readOnly = true,
        onCancel = {},
        onSelect = { leverage.longValue = it.leverage },
    )
}
