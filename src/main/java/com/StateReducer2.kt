/*
 * Turns screen actions into ReduceResult values. Both load actions switch to Content and carry the
 * loaded accounts and the selected account id. EmptyLoaded switches to Empty, and each click
 * action keeps the current state and attaches one matching effect. Provider builds a new reducer
 * on each call.
 */
package com

class StateReducer2 : Reducer<ScreenState, ScreenAction> {

    /**
     * Wraps the given state, action list and loading updates into a ReduceResult unchanged,
     * without inspecting them.
     */
    override fun createResult(
        state: ScreenState,
        actions: List<ScreenAction>,
        loadingStateUpdates: List<LoadingStateUpdate>
    ): ReduceResult<ScreenState, ScreenAction, ScreenEffect> =
        ReduceResult(state, actions, loadingStateUpdates)

    /**
     * The when is an expression with no else branch, so every ScreenAction case must be covered
     * here.
     */
    override fun reduce(
        state: ScreenState,
        action: ScreenAction
    ): ReduceResult<ScreenState, ScreenAction, ScreenEffect> = when (action) {
        is ScreenAction.Loaded -> ReduceResult(
            state = ScreenState.Content,
            content = ScreenContent(
                accounts = action.accounts,
                selectedAccountId = action.selectedAccountId,
            )
        )

        is LoadedAction -> ReduceResult(
            state = ScreenState.Content,
            content = ScreenContent(
                accounts = action.accounts,
                selectedAccountId = action.selectedAccountId,
            )
        )

        ScreenAction.EmptyLoaded -> ReduceResult(state = ScreenState.Empty)

        // Click branches return the incoming state object itself, so only the attached effect
        // distinguishes the result from the input.
        ScreenAction.AddClicked -> ReduceResult(
            state = state,
            effect = ScreenEffect.OpenAdd
        )

        ScreenAction.DetailsClicked -> ReduceResult(
            state = state,
            effect = ScreenEffect.OpenDetails
        )

        ScreenAction.CloseClicked -> ReduceResult(
            state = state,
            effect = ScreenEffect.Close
        )

        ScreenAction.InfoClicked -> ReduceResult(
            state = state,
            effect = ScreenEffect.OpenInfo
        )
        ScreenAction.HelpClicked -> ReduceResult(
            state = state,
            effect = ScreenEffect.OpenHelp
        )
    }

    @GeneratedFactory
    object Provider : ProviderSupplier<StateReducer2> {
        override fun invoke(): StateReducer2 = StateReducer2()
    }
}
