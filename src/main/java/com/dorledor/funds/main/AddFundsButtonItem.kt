/*
 * Draws one lazy-list item: a 20 dp gap, then a full-width add-funds button with a deposit icon. A
 * click runs an AddFundsClickAction built around the held dispatcher, which sends
 * FundsUiEvent.AddFundsClick.
 */
package com.dorledor.funds.main

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.dorledor.funds.main.mvu.FundsEvent

internal class AddFundsButtonItem(
    private val eventDispatcher: UiEventDispatcher<FundsEvent>,
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {

        // The fixed 20 dp gap keeps the button apart from the item placed before it in the list.
        Spacer(
            modifier = Modifier
                .height(
                    20
                        .dp,
                ),
        )

        // The add_funds test tag lets UI tests find this button. Padding comes before
        // fillMaxWidth, so the button spans the full width minus 16 dp on each side.
        FbsButton(
            text = stringResource(
                id = com
                    .fbs
                    .pa
                    .id
                    .R
                    .string
                    .fbs_2_0_funds_demo_add_funds_button,
            ),
            onClick = remember(eventDispatcher) {
                // run passes the dispatcher into the AddFundsClickAction constructor, giving a ()
                // -> Unit handler. Because remember is keyed on the dispatcher, recompositions
                // reuse that handler and build a new one only when a different dispatcher instance
                // arrives.
                eventDispatcher
                    .run(::AddFundsClickAction)
            },
            modifier = Modifier
                .padding(
                    horizontal = 16
                        .dp,
                )
                .testTag(
                    tag = "add_funds",
                )
                .fillMaxWidth(),
            icon = painterResource(
                id = com
                    .fbs
                    .pa
                    .id
                    .R
                    .drawable
                    .ic_funds_deposit,
            ),
        )
    }
}
