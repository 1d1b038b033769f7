/*
 * Hosts the sign-up MVU store: the injected update logic, analytics observer and command handlers
 * are put together into one Store that starts from a default Auth2State and is bound to the
 * view-model lifetime. The suppressions let this file use the lifecycle library's internal
 * CloseableCoroutineScope.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.auth.auth2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.auth.auth2.mvu.Auth2Command
import com.dorledor.auth.auth2.mvu.Auth2Effect
import com.dorledor.auth.auth2.mvu.Auth2EffectsHandler
import com.dorledor.auth.auth2.mvu.Auth2Event
import com.dorledor.auth.auth2.mvu.Auth2State
import com.dorledor.auth.auth2.mvu.Auth2Update
import com.dorledor.auth.auth2.mvu.commandHandlers.Auth2AgreementLinkCommandHandler
import com.dorledor.auth.auth2.mvu.commandHandlers.Auth2PrivacyPolicyLinkCommandHandler
import com.dorledor.auth.auth2.mvu.commandHandlers.Auth2SocialAuthCommandHandler
import com.dorledor.auth.auth2.mvu.commandHandlers.Auth2SocialRegistrationCommandHandler
import com.dorledor.auth.auth2.mvu.commandHandlers.Auth2StartSocialAuthCommandHandler
import com.dorledor.auth.common.Auth2Contract
import com.dorledor.auth.common.Auth2UiContract
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class Auth2ViewModel @Inject constructor(
    update: Auth2Update,
    observer: Auth2AnalyticsObserver,
    agreementLinkHandler: Auth2AgreementLinkCommandHandler,
    privacyPolicyLinkHandler: Auth2PrivacyPolicyLinkCommandHandler,
    socialAuthHandler: Auth2SocialAuthCommandHandler,
    socialRegistrationHandler: Auth2SocialRegistrationCommandHandler,
    startSocialAuthHandler: Auth2StartSocialAuthCommandHandler,
    val effectsHandler: Auth2EffectsHandler,
    val featureContract: Auth2Contract,
    val uiContract: Auth2UiContract,
) : ViewModel() {
    /**
     * The analytics observer is attached to the update step, and its onTransition receives an
     * event together with the old and new state. The five command handlers are handed to the store
     * as one list.
     */
    val store = Store<Auth2State, Auth2Event, Auth2Event, Auth2Command, Auth2Effect>(
        initialState = Auth2State(),
        update = Update.withObserver(update, observer),
        commandHandlers = listOf(
            agreementLinkHandler,
            privacyPolicyLinkHandler,
            socialAuthHandler,
            socialRegistrationHandler,
            startSocialAuthHandler,
        ),
    )

    /**
     * Runs after store is set, since property initialisers run in declaration order before init.
     * The scope is bound before Init is sent, so the first event reaches a store that is already
     * bound.
     */
    init {
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        store.send(Auth2Event.Init)
    }
}
