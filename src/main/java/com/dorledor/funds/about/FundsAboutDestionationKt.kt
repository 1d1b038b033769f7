/*
 * Shows a scrollable bottom sheet that explains six funds terms, each as a title and description
 * read from string resources. FundsAboutDestination is the parcelable sheet destination, and its
 * Content renders FundsAboutContent. FundsAboutContent stacks six FundsInfoItem calls inside a
 * vertically scrolling Column, with fixed gaps at the top and bottom. Each FundsInfoItem emits its
 * title, an 8dp gap, its description and a trailing 26dp gap. The space between entries therefore
 * comes from the item itself, not from the column's arrangement.
 */
package com.dorledor.funds.about

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.core.navigation2.BottomSheetDestination
import kotlinx.parcelize.Parcelize

/**
 * The sheet that explains the funds values (equity, balance, margin ...).
 */
@Parcelize
class FundsAboutDestination : BottomSheetDestination {

    /**
     * The sheet body comes entirely from FundsAboutContent; the destination holds no properties of
     * its own.
     */
    @Composable
    override fun Content() = FundsAboutContent()
}

/**
 * Emits its four children with no container of its own, so it depends on the caller's Column to
 * stack them vertically.
 */
@Composable
internal fun FundsInfoItem(
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    testTag: String,
) {
    // Only the title carries the test tag, so UI tests find an entry by its title.
    Text(
        modifier = Modifier.testTag(testTag),
        text = stringResource(titleRes),
        style = FbsTheme.typography.titleStyle,
    )
    Spacer(modifier = Modifier.size(8.dp))
    Text(
        text = stringResource(descriptionRes),
        style = FbsTheme.typography.descriptionStyle,
    )
    // This gap also follows the last entry, so the space below the final description is 26 + 32 =
    // 58dp.
    Spacer(modifier = Modifier.size(26.dp))
}

@Composable
internal fun FundsAboutContent() {
    // verticalScroll comes before padding, so the horizontal padding is applied inside the
    // scrolling area.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.size(36.dp))
        // Entries show in call order. A new entry needs its own FundsInfoItem with a title, a
        // description and a distinct test tag.
        FundsInfoItem(
            titleRes = R.string.fbs_2_0_funds_values_floating_pnl,
            descriptionRes = R.string.fbs_2_0_funds_bottomsheet_info_floating_pnl_description,
            testTag = "floating_info_title"
        )

        FundsInfoItem(
            titleRes = R.string.fbs_2_0_funds_values_equity,
            descriptionRes = R.string.fbs_2_0_funds_bottomsheet_info_equity_description,
            testTag = "equity_info_title"
        )

        FundsInfoItem(
            titleRes = R.string.fbs_2_0_funds_values_margin,
            descriptionRes = R.string.fbs_2_0_funds_bottomsheet_info_margin_description,
            testTag = "margin_info_title"
        )

        FundsInfoItem(
            titleRes = R.string.fbs_2_0_funds_values_free_margin,
            descriptionRes = R.string.fbs_2_0_funds_bottomsheet_info_free_margin_description,
            testTag = "free_margin_info_title"
        )

        FundsInfoItem(
            titleRes = R.string.fbs_2_0_funds_values_margin_level,
            descriptionRes = R.string.fbs_2_0_funds_bottomsheet_info_margin_level_description,
            testTag = "margin_level_info_title"
        )

        FundsInfoItem(
            titleRes = R.string.fbs_2_0_funds_values_pending_deposit_and_withdrawal,
            descriptionRes = R.string.fbs_2_0_funds_bottomsheet_info_pending_deposit_and_withdrawal_description,
            testTag = "pending_info_title"
        )
        Spacer(modifier = Modifier.height(32.dp))
    }
}

/**
 * Renders only the sheet body inside FbsPreview, without the destination around it.
 */
@Preview
@Composable
private fun Preview() {
    FbsPreview(false) {
        FundsAboutContent()
    }
}
