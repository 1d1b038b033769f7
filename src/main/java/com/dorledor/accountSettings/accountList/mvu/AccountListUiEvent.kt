/*
 * User and lifecycle actions from the screen; because this interface extends AccountListEvent, the
 * update handles them alongside data events in one when.
 */
package com.dorledor.accountSettings.accountList.mvu

sealed interface AccountListUiEvent : AccountListEvent {
    object CreateAccountClicked : AccountListUiEvent
    object BackClicked : AccountListUiEvent
    object ScreenShown : AccountListUiEvent
    object BottomSheetShown : AccountListUiEvent

    class SelectAccountClicked : AccountListUiEvent
    class RestoreArchivedAccountClicked(val accountId: Long) : AccountListUiEvent
    object PullToRefresh : AccountListUiEvent
}
