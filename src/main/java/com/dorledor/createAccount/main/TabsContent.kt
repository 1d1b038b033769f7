/*
 * Draws the two account-type tabs, highlights the one whose position matches selectedIndex, and
 * wires each tab to its own tab-selected handler. Tapping a tab only dispatches an event. The
 * highlight moves only once a new TabsContent is built with the updated index.
 */
package com.dorledor.createAccount.main

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.pellaza.mvucore.IEventDispatcher
import com.pellaza.pa.id.R
import com.pellaza.uikit.tabs.FbsTab
import com.dorledor.createAccount.main.mvu.CreateAccountEvent

internal class TabsContent(
    private val selectedIndex: Int,
    private val dispatcher: IEventDispatcher<CreateAccountEvent>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Index 0 is the real tab, index 1 the demo tab
        FbsTab(
            text = stringResource(R.string.fbs_2_create_account_real),
            selected = selectedIndex == 0,
            onSelected = AccountTabRealSelected(dispatcher),
        )
        
        // An index other than 0 or 1 leaves both tabs unselected, for example selectedIndex of -1.
        FbsTab(
            text = stringResource(R.string.fbs_2_create_account_demo),
            selected = selectedIndex == 1,
            onSelected = AccountTabDemoSelected(dispatcher),
        )
    }
}
