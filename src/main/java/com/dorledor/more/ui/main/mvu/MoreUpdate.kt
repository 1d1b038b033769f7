/*
 * Reducer for the More screen that returns the next state plus any commands and one effect for the
 * current state and event. Init or Retry starts loading. A successful load stores the content and
 * requests the verify-status and user-update commands. UpdateMoreData patches the user fields into
 * content that is already loaded. Click events leave the state as it is and only emit a navigation
 * effect for MoreEffectHandler.
 */
package com.dorledor.more.ui.main.mvu

import com.pellaza.archBase.lce.LceState
import com.pellaza.archBase.lce.LceState.Loading
import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.dorledor.more.ui.main.mvu.MoreEvent.GetMoreDataFail
import com.dorledor.more.ui.main.mvu.MoreEvent.GetMoreDataSuccess
import com.dorledor.more.ui.main.mvu.MoreEvent.Init
import com.dorledor.more.ui.main.mvu.MoreEvent.Retry
import com.dorledor.more.ui.main.mvu.MoreEvent.UpdateMoreData
import com.dorledor.more.ui.main.mvu.MoreUiEvent.AccountSettingsClick
import com.dorledor.more.ui.main.mvu.MoreUiEvent.ChatClick
import com.dorledor.more.ui.main.mvu.MoreUiEvent.InAppContentWebViewLinkClick
import com.dorledor.more.ui.main.mvu.MoreUiEvent.LegalDocumentsClick
import com.dorledor.more.ui.main.mvu.MoreUiEvent.PersonalSecurityClick
import com.dorledor.more.ui.main.mvu.MoreUiEvent.PhoneVerificationClick
import com.dorledor.more.ui.main.mvu.MoreUiEvent.ScreenShown
import javax.inject.Inject

class MoreUpdate @Inject constructor() : Update<MoreState, MoreEvent, MoreCommand, MoreEffect> {

    override fun update(
        state: MoreState,
        event: MoreEvent
    ): Next<MoreState, MoreCommand, MoreEffect> {
        return when (event) {
            // Both events reset to initial loading, which drops any earlier content or error, and
            // request the data again.
            Init, Retry -> Next(
                MoreState(moreLce = Loading.Initial),
                MoreCommand.GetMoreData,
            )

            is GetMoreDataSuccess -> Next(
                MoreState(moreLce = LceState.Content(event.moreData, false)),
                listOf(
                    MoreCommand.UpdateVerifyStatus,
                    MoreCommand.ListenUserUpdates,
                )
            )

           // A failure stores an error and issues no command, so loading restarts only on a later
           // Init or Retry.
           GetMoreDataFail -> Next(MoreState(moreLce = LceState.Error()))

            is UpdateMoreData -> Next(
                MoreState(
                    moreLce = state.moreLce.let {
                        // UpdateMoreData is valid only after a successful load. Arriving during
                        // loading or error throws IllegalStateException. The check also
                        // smart-casts the value so that copy can be called.
                        check(it is LceState.Content)
                        // Only the three user fields are replaced, and any other Content fields
                        // keep their current values.
                        it.copy(value = it.value.copy(
                            userName = event.userName,
                            userEmail = event.userEmail,
                            isVerified = event.isVerified
                        ))
                    }
                )
            )


            // ScreenShown is accepted but returns the same state with no command or effect.
            ScreenShown -> Next(state)

            // Each click branch keeps the state, passes null for commands and emits a single
            // navigation effect.
            PhoneVerificationClick -> Next(
                state, null, MoreEffect.NavigateToPhoneVerification
            )

            AccountSettingsClick -> Next(
                state, null, MoreEffect.NavigateToAccountSettings
            )

            PersonalSecurityClick -> Next(
                state, null, MoreEffect.NavigateToPersonalSecurity
            )

            ChatClick -> Next(
                state, null, MoreEffect.NavigateToChat
            )

            LegalDocumentsClick -> Next(
                state, null, MoreEffect.NavigateToLegalDocuments
            )

            is InAppContentWebViewLinkClick -> Next(
                state, null, MoreEffect.OpenWebView(event.url)
            )
        }

    }
}
