/*
 * Draws a scrollable leverage picker sheet with a fixed header of title and subtitle, then a body
 * chosen by the LeveragePickerState case, then a full-width action button. The body is a centred
 * loader, an error item that calls onRetry, or labelled groups of chips with an optional warning.
 * The composable holds no state of its own: chip taps, retry and button clicks go straight to the
 * caller's lambdas. The picked chip only shows on screen once the caller passes back a new state.
 * Three previews render one state each.
 */
package com.dorledor.utils.leveragePicker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.chip.FbsLargeChip
import com.pellaza.uikit.error.FbsErrorItem
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.preview.FbsBottomSheetPreview
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.warning.FbsWarning
import com.pellaza.uikit.warning.FbsWarningProperty
import com.dorledor.utils.leveragePicker.LeveragePickerState.Content.WarningAppearance

/**
 * The opt-in is needed because FlowRow is part of the experimental layout API. The isEnabled and
 * isLoading flags are separate from state, so the button still shows while the body is loading or
 * has failed.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LeveragePicker(
    title: String,
    subtitle: String,
    state: LeveragePickerState,
    onLeverageSelected: (Leverage) -> Unit,
    buttonText: String,
    isEnabled: Boolean,
    isLoading: Boolean,
    onButtonClick: () -> Unit,
    onRetry: () -> Unit,
) {
    // verticalScroll comes before padding, so the 16.dp padding sits inside the scrolled area and
    // scrolls together with the content.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = title,
            style = FbsTheme.typography.title
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = subtitle,
            style = FbsTheme.typography.body
        )

        Spacer(modifier = Modifier.height(20.dp))

        // The Loading and Error branches both use a 316.dp full-width box. Moving between those
        // two states therefore keeps the button in the same place, while Content takes whatever
        // height its groups need.
        when (state) {
            is LeveragePickerState.Loading -> {
                Box(
                    modifier = Modifier
                        .height(316.dp)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    FbsLoader()
                }
            }

            is LeveragePickerState.Error -> {
                Box(
                    modifier = Modifier
                        .height(316.dp)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    FbsErrorItem(onClick = onRetry)
                }
            }

            is LeveragePickerState.Content -> {
                // An empty warningText hides the warning and its 36.dp spacer, and
                // warningAppearance is then ignored.
                if (state.warningText.isNotEmpty()) {
                    FbsWarning(
                        text = state.warningText,
                        appearance = when (state.warningAppearance) {
                            WarningAppearance.Link -> {
                                FbsWarningProperty.Appearance.linkAppearance()
                            }

                            WarningAppearance.Neutral -> {
                                FbsWarningProperty.Appearance.tertiaryAppearance()
                            }

                            WarningAppearance.Negative -> FbsWarningProperty.Appearance.primaryAppearance()
                        }
                    )
                    Spacer(modifier = Modifier.height(36.dp))
                }
                // Groups are drawn in list order, each as a secondary-coloured label followed by
                // its chips. A group with no leverages still draws its label and spacers, and an
                // empty groups list draws nothing between the header and the button.
                state.groups.forEach { tabContent ->
                    Text(
                        text = tabContent.title,
                        style = FbsTheme.typography.label,
                        color = FbsTheme.colors.textSecondary
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // FlowRow wraps chips onto new rows when the width runs out, with 8.dp gaps
                    // both between chips and between rows.
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Selection is matched on the id against checkedLeverageId, not on the item, so
                        // every chip sharing that value is selected in every group. In the
                        // preview, 1000 would light up in all three groups.
                        tabContent.leverages.forEach { item ->
                            FbsLargeChip(
                                label = item.value,
                                disabled = item.id == state.checkedLeverageId,
                                onClick = { onLeverageSelected(item) }
                            )
                        }
                    }
                    // Every group, including the last one, ends with this 16.dp gap, so the last
                    // group is followed by 16.dp plus the 20.dp below.
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }

        Spacer(modifier = Modifier.height(20.dp))

        // The button sits outside the when, so it is drawn for every state and is driven only by
        // buttonText, isEnabled and isLoading.
        FbsButton(
            text = buttonText,
            onClick = onButtonClick,
            modifier = Modifier.fillMaxWidth(),
            enabled = isEnabled,
            loading = isLoading
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Each Leverage here has an id equal to its number and a label such as "1: 25". STANDARD and
 * PROFESSIONAL repeat the same ids 1000, 2000 and 3000. With checkedLeverageId = 1, only the first
 * BASIC chip matches.
 */
@Preview(showBackground = true)
@Composable
private fun ContentPreview() {
    FbsBottomSheetPreview {
        LeveragePicker(
            title = "Select leverage",
            subtitle = "Accessible leverage levels depend on the instrument chosen and your account settings",
            state = LeveragePickerState.Content(
                checkedLeverageId = 1,
                groups = listOf(
                    LeverageGroup(
                        title = "BASIC",
                        listOf(1, 25, 50, 100, 200, 500, 600, 1000).map { Leverage(it.toLong(), "1: $it") }
                    ),
                    LeverageGroup(
                        title = "STANDARD",
                        listOf(1000, 2000, 3000).map { Leverage(it.toLong(), "1: $it") }
                    ),
                    LeverageGroup(
                        title = "PROFESSIONAL",
                        listOf(1000, 2000, 3000).map { Leverage(it.toLong(), "1: $it") }
                    ),
                ),
                warningText = "Maximum leverage is limited to 1:1000 due to regulatory requirements for EU client accounts",
                warningAppearance = WarningAppearance.Link,
            ),
            onLeverageSelected = {},
            buttonText = "Save",
            isEnabled = true,
            isLoading = false,
            onButtonClick = {},
            onRetry = {},
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun LoadingPreview() {
    // Loading is passed with no data, so this preview shows only the header, the 316.dp loader box
    // and an enabled Save button.
    FbsBottomSheetPreview {
        LeveragePicker(
            title = "Select leverage",
            subtitle = "Accessible leverage levels depend on the instrument chosen and your account settings",
            state = LeveragePickerState.Loading,
            onLeverageSelected = {},
            buttonText = "Save",
            isEnabled = true,
            isLoading = false,
            onButtonClick = {},
            onRetry = {},
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ErrorPreview() {
    // Tapping the error item in this preview calls an empty onRetry, so nothing changes. The same
    // holds for every callback passed in these previews.
    FbsBottomSheetPreview {
        LeveragePicker(
            title = "Select leverage",
            subtitle = "Accessible leverage levels depend on the instrument chosen and your account settings",
            state = LeveragePickerState.Error,
            onLeverageSelected = {},
            buttonText = "Save",
            isEnabled = true,
            isLoading = false,
            onButtonClick = {},
            onRetry = {},
        )
    }
}
