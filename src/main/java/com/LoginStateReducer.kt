/*
 * Pure reducer for the login screen: each action and the current state yield a ReducerResult
 * holding the new state, the effects to run and the commands to issue. Started asks for account
 * observation, provider loading and a session check with false. Retry sets the retry button to
 * Loading and repeats the check with true, and either session outcome re-enables that button.
 * Clicking a social provider shows Loading on its button and disables the others, and each
 * terminal sign-in outcome re-enables all three buttons alongside its command. The message field
 * is set by MessageReceived and cleared by dismissal, social clicks and support.
 */
package com

class LoginStateReducer : Reducer<LoginState, LoginAction, LoginEffect, LoginCommand> {
    /**
     * Hands back the supplied state, effects and commands unchanged, so any work at start comes
     * from the caller rather than from this reducer.
     */
    override fun initialResult(
        state: LoginState,
        effects: List<LoginEffect>,
        commands: List<LoginCommand>,
    ): ReducerResult<LoginState, LoginEffect, LoginCommand> {
        return ReducerResult(state, effects, commands)
    }

    override fun reduce(state: LoginState, action: LoginAction): ReducerResult<LoginState, LoginEffect, LoginCommand> {
        // Buttons follow one rule: during a social attempt only the chosen provider is Loading and
        // email is Disabled, while EmailLoginRequired, ConfirmationRequired, SignInFailed,
        // AccountLinkRequired, SignInRedirected, OnboardingRequired and SignedIn all restore
        // Enabled. SignInRedirected issues ShowError before OpenTarget. SessionChecked issues
        // OpenMain only when authorized, and otherwise no command. ScreenClosed and Dismissed keep
        // the state and emit nothing. Any action type not listed throws
        // NoWhenBranchMatchedException.
        return when (action) {
            is LoginAction.Started -> ReducerResult(
                state,
                effects = listOf(LoginEffect.ObserveAccount, LoginEffect.LoadProviders, LoginEffect.CheckSession(false)),
            )
            is RegistrationClicked -> ReducerResult(state, command = LoginCommand.OpenRegistration())
            is FacebookClicked -> ReducerResult(
                state.copy(
                    googleButtonState = LoadingState.Disabled,
                    facebookButtonState = LoadingState.Loading,
                    emailButtonState = LoadingState.Disabled,
                    message = null,
                ),
                effect = LoginEffect.StartSocialSignIn(SocialProvider.FACEBOOK, SocialProviderKind.FACEBOOK),
            )
            is GoogleClicked -> ReducerResult(
                state.copy(
                    googleButtonState = LoadingState.Loading,
                    facebookButtonState = LoadingState.Disabled,
                    emailButtonState = LoadingState.Disabled,
                    message = null,
                ),
                effect = LoginEffect.StartSocialSignIn(SocialProvider.GOOGLE, SocialProviderKind.GOOGLE),
            )
            is LoginAction.SocialSignInCompleted -> {
                // The social attempt stays in progress: for GOOGLE the Google button stays Loading
                // while Facebook and email are Disabled. Unlike the click branches, the message is
                // left as it is.
                val provider = action.provider
                ReducerResult(
                    state.copy(
                        googleButtonState = if (provider == SocialProvider.GOOGLE) LoadingState.Loading else LoadingState.Disabled,
                        facebookButtonState = if (provider == SocialProvider.FACEBOOK) LoadingState.Loading else LoadingState.Disabled,
                        emailButtonState = LoadingState.Disabled,
                    ),
                    effect = LoginEffect.CompleteSocialSignIn(provider, action.account, action.source),
                )
            }
            is LoginAction.EmailLoginRequired -> ReducerResult(
                state.copy(
                    googleButtonState = LoadingState.Enabled,
                    facebookButtonState = LoadingState.Enabled,
                    emailButtonState = LoadingState.Enabled,
                ),
                commands = listOf(LoginCommand.OpenEmailLogin(action.email)),
            )
            is LoginAction.ConfirmationRequired -> ReducerResult(
                state.copy(
                    googleButtonState = LoadingState.Enabled,
                    facebookButtonState = LoadingState.Enabled,
                    emailButtonState = LoadingState.Enabled,
                ),
                commands = listOf(LoginCommand.OpenConfirmation(action.login, action.token)),
            )
            is LoginAction.SignInFailed -> ReducerResult(
                state.copy(
                    googleButtonState = LoadingState.Enabled,
                    facebookButtonState = LoadingState.Enabled,
                    emailButtonState = LoadingState.Enabled,
                ),
                commands = listOf(LoginCommand.ShowError(action.message)),
            )
            is LoginAction.AccountLinkRequired -> ReducerResult(
                state.copy(
                    googleButtonState = LoadingState.Enabled,
                    facebookButtonState = LoadingState.Enabled,
                    emailButtonState = LoadingState.Enabled,
                ),
                command = LoginCommand.OpenAccountLink(action.account),
            )
            is LoginAction.SocialSignInRestored -> {
                // The provider is recovered by comparing account.providerId with each
                // SocialProvider id. An id that matches neither leaves both social buttons
                // Disabled, with none Loading.
                val account = action.account
                ReducerResult(
                    state.copy(
                        googleButtonState = if (account.providerId == SocialProvider.GOOGLE.id) LoadingState.Loading else LoadingState.Disabled,
                        facebookButtonState = if (account.providerId == SocialProvider.FACEBOOK.id) LoadingState.Loading else LoadingState.Disabled,
                        emailButtonState = LoadingState.Disabled,
                    ),
                    effect = LoginEffect.RestoreSocialSignIn(account),
                )
            }
            is LoginAction.SignInRedirected -> ReducerResult(
                state.copy(
                    googleButtonState = LoadingState.Enabled,
                    facebookButtonState = LoadingState.Enabled,
                    emailButtonState = LoadingState.Enabled,
                ),
                commands = listOf(LoginCommand.ShowError(action.message), LoginCommand.OpenTarget(action.target)),
            )
            is LoginAction.ProvidersAvailabilityLoaded -> ReducerResult(
                state.copy(
                    isGoogleAvailable = action.isGoogleAvailable,
                    isFacebookAvailable = action.isFacebookAvailable,
                ),
            )
            is LoginAction.SessionChecked -> ReducerResult(
                state.copy(retryButtonState = LoadingState.Enabled),
                command = if (action.isAuthorized) LoginCommand.OpenMain else null,
            )
            is LoginAction.SessionCheckFailed -> ReducerResult(
                state.copy(retryButtonState = LoadingState.Enabled),
                command = LoginCommand.ShowError(action.message),
            )
            is LoginAction.OnboardingRequired -> {
                action.user
                // Onboarding opens with default arguments, and the buttons are re-enabled as for
                // the other outcomes.
                ReducerResult(
                    state.copy(
                        googleButtonState = LoadingState.Enabled,
                        facebookButtonState = LoadingState.Enabled,
                        emailButtonState = LoadingState.Enabled,
                    ),
                    command = LoginCommand.OpenOnboarding(),
                )
            }
            is LoginAction.SignedIn -> ReducerResult(
                state.copy(
                    googleButtonState = LoadingState.Enabled,
                    facebookButtonState = LoadingState.Enabled,
                    emailButtonState = LoadingState.Enabled,
                ),
                command = LoginCommand.OpenTab(0),
            )
            is SupportClicked -> ReducerResult(
                state.copy(message = null),
                commands = listOf(LoginCommand.OpenSupport),
            )
            is RetryClicked -> ReducerResult(
                state.copy(retryButtonState = LoadingState.Loading),
                effect = LoginEffect.CheckSession(true),
            )
            is ScreenClosed, is LoginAction.Dismissed -> ReducerResult(state)
            is MessageReceived -> ReducerResult(state.copy(message = action.message))
            is MessageDismissed -> ReducerResult(state.copy(message = null))
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Creates a fresh reducer on each call; the reducer has no fields, so separate instances
     * behave alike.
     */
    @ProviderInternalMarker
    object LoginStateReducerFactory : InstanceProvider<LoginStateReducer> {
        override fun invoke(): LoginStateReducer {
            return LoginStateReducer()
        }
    }
}
