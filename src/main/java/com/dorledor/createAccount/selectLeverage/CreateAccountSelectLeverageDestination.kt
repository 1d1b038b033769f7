/*
 * Shows a bottom sheet where the user picks a leverage from grouped options, then hands the choice
 * back to the screen that opened it. Content keeps a local selection that starts at the passed
 * leverage. It enables confirm only after that selection differs from the passed value. On confirm
 * it writes the matching Leverage into the requester's result state and then pops the sheet. The
 * preview lambda renders the same picker with sample groups and a confirm action that does
 * nothing.
 */
package com.dorledor.createAccount.selectLeverage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember

import com.pellaza.core.navigation2.BottomSheetDestination
import com.pellaza.core.navigation2.Navigation
import com.dorledor.utils.leveragePicker.Leverage
import com.dorledor.utils.leveragePicker.LeverageGroup

import dev.olshevski.navigation.reimagined.pop

import kotlinx.parcelize.Parcelize

/**
 * Parcelize makes the destination Parcelable, so its leverage and groups can be stored with the
 * navigation state.
 */
@Parcelize
class CreateAccountSelectLeverageDestination(
    val leverage: Long,
    val leverageGroups: List<LeverageGroup>,
) : BottomSheetDestination {
    @Composable override fun Content() {
        // Captures the screen under the sheet as the last entry of the regular back stack at
        // composition time; throws if that back stack is empty.
        val requesterDestination = Navigation.regularNavController().backstack.entries.last().destination
        val navController = Navigation.bottomSheetNavController()
        // remember keeps the user's pick across recompositions, starting from the passed leverage.
        val selectedLeverage = remember { mutableLongStateOf(leverage) }
        // On confirm, check throws IllegalStateException unless the requester implements
        // ResultFromLeverageSelection. It then searches all groups for the selected id, and first
        // throws if no leverage has it. The result is set before popping so the requester sees it
        // when it returns to the front.
        LeveragePickerContent(
            leverage = selectedLeverage.longValue,
            leverageGroups = leverageGroups,
            isEnabled = selectedLeverage.longValue != leverage,
            onLeverageSelected = { selectedLeverage.longValue = it.id },
            onConfirm = {
                check(requesterDestination is ResultFromLeverageSelection)
                requesterDestination.getSelectedLeverageState().value =
                    leverageGroups.flatMap { it.leverages }.first { it.id == selectedLeverage.longValue }
                navController.pop()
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
            leverages = listOf(
                Leverage(id = 1, value = "1:1"),
                Leverage(id = 5, value = "1:5"),
                Leverage(id = 10, value = "1:10"),
                Leverage(id = 25, value = "1:25"),
            ),
        ),
        LeverageGroup(
            title = "Medium risk",
            leverages = listOf(
                Leverage(id = 50, value = "1:50"),
                Leverage(id = 100, value = "1:100"),
                Leverage(id = 200, value = "1:200"),
            ),
        ),
        LeverageGroup(
            title = "High risk",
            leverages = listOf(
                Leverage(id = 500, value = "1:500"),
                Leverage(id = 1000, value = "1:1000"),
                Leverage(id = 2000, value = "1:2000"),
                Leverage(id = 3000, value = "1:3000"),
            ),
        ),
    )
    LeveragePickerContent(
        leverage = leverage.longValue,
        leverageGroups = leverageGroups,
        isEnabled = true,
        onConfirm = {},
        onLeverageSelected = { leverage.longValue = it.id },
    )
}
