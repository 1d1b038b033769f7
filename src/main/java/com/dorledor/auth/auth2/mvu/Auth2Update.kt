/*
 * Pure reducer for the welcome screen: each Auth2Event yields a Next holding the new Auth2State
 * plus at most one command and any effects. Clicks on the social buttons and the legal links only
 * request commands, and the outcomes come in as separate events. While a social sign-in or
 * registration runs, the chosen network's button shows Loading and the other shows Disabled. Every
 * final outcome sets both buttons back to Enabled, alongside the effect that navigates away or
 * reports the error.
 */
package com.dorledor.auth.auth2.mvu

import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.pellaza.socials.models.SocialNetworkType
import com.pellaza.uikit.button.ButtonStatus

import javax.inject.Inject

class Auth2Update @Inject constructor(

) : Update<Auth2State, Auth2Event, Auth2Command, Auth2Effect> {
    override fun update(
        state: Auth2State,
        event: Auth2Event
    ): Next<Auth2State, Auth2Command, Auth2Effect> {
        // Each branch returns a Next; Init and ScreenShown change nothing and request nothing.
        return when (event) {
            is Auth2Event.Init -> Next(state = state)

            is Auth2UiEvent.ScreenShown -> Next(state = state)

            is Auth2UiEvent.ContinueWithEmailClick -> Next(
                state = state,
                effects = listOf(Auth2Effect.NavigateToEmailAuth)
            )

            is Auth2UiEvent.ContinueWithGoogleClick ->
                Next(
                    state = state,
                    command = Auth2Command.StartSocialAuth(
                        socialNetwork = SocialNetworkType.GOOGLE,
                        authMethod = IAuthInteractor.AuthMethod.GOOGLE
                    )
                )

            is Auth2UiEvent.ContinueWithFacebookClick ->
                Next(
                    state = state,
                    command = Auth2Command.StartSocialAuth(
                        socialNetwork = SocialNetworkType.FACEBOOK,
                        authMethod = IAuthInteractor.AuthMethod.FACEBOOK
                    )
                )

            is Auth2UiEvent.CustomerAgreementClick -> {
                // No link is available at click time, so a command is issued; the effect that
                // opens the page comes only from AgreementLinkComposed.
                Next(
                    state = state,
                    command = Auth2Command.GetAgreementLink
                )
            }

            is Auth2UiEvent.PrivacyPolicyClick -> {
                Next(
                    state = state,
                    command = Auth2Command.GetPrivacyPolicyLink
                )
            }

            is Auth2Event.AgreementLinkComposed -> {
                Next(
                    state = state,
                    effects = listOf(Auth2Effect.NavigateToAgreement(
                        agreementLink = event.agreementLink
                    ))
                )
            }

            is Auth2Event.PrivacyPolicyLinkComposed -> {
                Next(
                    state = state,
                    effects = listOf(Auth2Effect.NavigateToPrivacyPolicy(
                        privacyPolicyLink = event.privacyPolicyLink
                    ))
                )
            }

            is Auth2Event.SocialAuth -> {
                // The clicked network's button turns Loading and the other turns Disabled: for
                // GOOGLE, google becomes Loading and facebook Disabled. The buttons stay Enabled
                // after a ContinueWith click and change only here, once auth data exists.
                Next(
                    state = state.copy(
                        googleButtonStatus =
                            if (event.socialNetwork == SocialNetworkType.GOOGLE) ButtonStatus.Loading
                            else ButtonStatus.Disabled,
                        facebookButtonStatus =
                            if (event.socialNetwork == SocialNetworkType.FACEBOOK) ButtonStatus.Loading
                            else ButtonStatus.Disabled,
                    ),
                    command = Auth2Command.SocialAuth(
                        event.socialNetwork,
                        event.socialAuthData,
                        event.authMethod
                    )
                )
            }

            is Auth2Event.SocialAuthNeedToRegister -> {
                // The same rule is keyed on the network name string: a networkName equal to
                // SocialNetworkType.FACEBOOK.type gives facebook Loading and google Disabled, and
                // a name matching neither type leaves both Disabled.
                Next(
                    state = state.copy(
                        googleButtonStatus =
                            if (event.socialAuthData.networkName == SocialNetworkType.GOOGLE.type) ButtonStatus.Loading
                            else ButtonStatus.Disabled,
                        facebookButtonStatus =
                            if (event.socialAuthData.networkName == SocialNetworkType.FACEBOOK.type) ButtonStatus.Loading
                            else ButtonStatus.Disabled,
                    ),
                    command = Auth2Command.StartSocialRegistration(socialAuthData = event.socialAuthData)
                )
            }

            is Auth2Event.SocialAuthDataCorrectionNeeded -> {
                // From here on each outcome ends the flow, so both buttons go back to Enabled;
                // here the user is sent to correct the returned social data.
                Next(
                    state = state.copy(
                        googleButtonStatus = ButtonStatus.Enabled,
                        facebookButtonStatus = ButtonStatus.Enabled
                    ),
                    effect = Auth2Effect.NavigateToDataCorrection(
                        socialAuthData = event.socialAuthData
                    )
                )
            }

            is Auth2Event.SocialAuthCompleted -> {
                // Successful sign-in with an existing account; the buttons reset and the user is
                // passed on in NavigateToNextAfterLogin.
                Next(
                    state = state.copy(
                        googleButtonStatus = ButtonStatus.Enabled,
                        facebookButtonStatus = ButtonStatus.Enabled
                    ),
                    effect = Auth2Effect.NavigateToNextAfterLogin(user = event.user)
                )
            }

            is Auth2Event.SocialAuthCountryNotAllowed -> {
                // The account's country differs from the one required; currentCountry may be null,
                // while requiredCountry is never null.
                Next(
                    state = state.copy(
                        googleButtonStatus = ButtonStatus.Enabled,
                        facebookButtonStatus = ButtonStatus.Enabled
                    ),
                    effects = listOf(Auth2Effect.NavigateToCountryChange(
                        currentCountry = event.currentCountry,
                        requiredCountry = event.requiredCountry
                    ))
                )
            }

            is Auth2Event.SocialAuthAlreadyRegistered -> {
                // The social data matches an existing account, so the user goes to the login
                // screen with loginHint passed on as emailOrPhone.
                Next(
                    state = state.copy(
                        googleButtonStatus = ButtonStatus.Enabled,
                        facebookButtonStatus = ButtonStatus.Enabled
                    ),
                    effects = listOf(Auth2Effect.NavigateToLogin(loginHint = event.loginHint))
                )
            }

            is Auth2Event.SocialRegistrationCompleted -> {
                // Registration has finished; NavigateToPinSetup is a class, so a fresh instance is
                // built each time.
                Next(
                    state = state.copy(
                        googleButtonStatus = ButtonStatus.Enabled,
                        facebookButtonStatus = ButtonStatus.Enabled
                    ),
                    effect = Auth2Effect.NavigateToPinSetup()
                )
            }

            is Auth2Event.SocialAuthFailed -> {
                // A failure re-enables both buttons for another try; a null message still emits
                // ShowError, but the handler then shows nothing.
                Next(
                    state = state.copy(
                        googleButtonStatus = ButtonStatus.Enabled,
                        facebookButtonStatus = ButtonStatus.Enabled
                    ),
                    effects = listOf(Auth2Effect.ShowError(errorMessage = event.errorMessage))
                )
            }
        }
    }
}
