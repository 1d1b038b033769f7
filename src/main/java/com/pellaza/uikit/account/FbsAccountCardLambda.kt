/*
 * Composable that stacks six sample FbsAccountCard instances in a 16dp-padded column with 12dp
 * spacers. Each card uses id 0 and the same logo drawable. The samples differ in badges, balance
 * text and the isSelectable, selectedButtonTitle, isMT4 and upperRightCardOption arguments.
 */
package com.pellaza.uikit.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R

@Composable
fun fbsAccountCardLambda() = Column(
    modifier = Modifier.padding(16.dp),
) {
    // The first card has five badges and isSelectable false, with no selection button.
    FbsAccountCard(
        model = FbsAccountCardModel(
            0L,
            name = "My lucky account",
            number = "110214749",
            logoRes = R.drawable.preview_acc_logo_standard,
            balance = "$91 535 657.45",
            badges = FbsAccountCardModel.Badges("MT5", "1:25", "Fix Rate", "Swap Free", "Partner"),
        ),
        onClick = {},
        isSelectable = false,
    )
    Spacer(modifier = Modifier.height(12.dp))
    // The selectable card supplies both selectedButtonTitle and onSelectedButtonClick, with four
    // badges.
    FbsAccountCard(
        model = FbsAccountCardModel(
            0L,
            name = "My lucky account 2",
            number = "110214750",
            logoRes = R.drawable.preview_acc_logo_standard,
            balance = "$91 557.45",
            badges = FbsAccountCardModel.Badges("MT4", "1:50", "Fix Rate", "Swap Free"),
        ),
        onClick = {},
        isSelectable = true,
        selectedButtonTitle = "Switch account",
        onSelectedButtonClick = {},
    )
    Spacer(modifier = Modifier.height(12.dp))
    // This card has no badges and an empty balance string, and every optional argument is left at
    // its default.
    FbsAccountCard(
        model = FbsAccountCardModel(
            0L,
            name = "Partner account",
            number = "345059",
            logoRes = R.drawable.preview_acc_logo_standard,
            balance = "",
        ),
        onClick = {},
    )
    Spacer(modifier = Modifier.height(12.dp))
    // Same name, number and balance as the first card, but without badges.
    FbsAccountCard(
        model = FbsAccountCardModel(
            0L,
            name = "My lucky account",
            number = "110214749",
            logoRes = R.drawable.preview_acc_logo_standard,
            balance = "$91 535 657.45",
        ),
        onClick = {},
        isSelectable = false,
    )
    Spacer(modifier = Modifier.height(12.dp))
    // Passes only isMT4 = true on top of the required arguments.
    FbsAccountCard(
        model = FbsAccountCardModel(
            0L,
            name = "My lucky account",
            number = "110214749",
            logoRes = R.drawable.preview_acc_logo_standard,
            balance = "$91 535 657.45",
        ),
        onClick = {},
        isMT4 = true,
    )
    Spacer(modifier = Modifier.height(12.dp))
    // Sets selectedButtonTitle and upperRightCardOption but passes neither isSelectable nor
    // onSelectedButtonClick.
    FbsAccountCard(
        model = FbsAccountCardModel(
            0L,
            name = "My lucky account",
            number = "110214749",
            logoRes = R.drawable.preview_acc_logo_standard,
            balance = "$91 535 657.45",
        ),
        onClick = {},
        selectedButtonTitle = "Some action",
        upperRightCardOption = true,
    )
}
