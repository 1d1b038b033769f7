/*
 * Pure reducer that maps a screen state plus an action to a ReducerResult holding the next state
 * and, for some actions, a command or event. Reset, Close, Retry, Fail, Reload and Ignore accept
 * any ScreenState. Every other action needs Content and updates it through copy. Loading-type
 * actions set enableInputs to Loading and issue a command built from the current currency, option
 * and instrument category.
 */
package com

class StateReducer : Reducer {
    override fun createState(
        state: Any,
        mainActions: List<MainAction>,
        options: List<UiEffect>
    ): ReducerResult {

        // createState only casts the state and wraps it with the given lists, and it never
        // inspects them.
        val uiState = state as ScreenState
        return ReducerResult(uiState, mainActions, options)
    }

    override fun reduce(
        state: Any,
        action: Any
    ): ReducerResult {

        val screenState = state as ScreenState
        val screenAction = action as ScreenAction

        // RefreshAction is matched by equality, while the other branches use type checks.
        return when (screenAction) {

            is ScreenAction.Reset ->
                ReducerResult(screenState, NoChangeCommand)

            is ScreenAction.Close ->
                ReducerResult(ScreenState.Closed)

            is ScreenAction.Retry ->
                ReducerResult(screenAction.error)

            is ScreenAction.Fail ->
                ReducerResult(screenAction.error)

            is ReloadAction ->
                ReducerResult(ScreenState.Idle, NoChangeCommand)

            is ScreenAction.Load -> {
                // Throws IllegalArgumentException when the state is not Content. Every branch from
                // here down, except IgnoreAction, repeats this precondition.
                require(screenState is ScreenState.Content)
                ReducerResult(
                    screenState.copy(enableInputs = EnabledState.Loading),
                    LoadCommand(
                        screenState.currencyId,
                        screenState.selectedOption,
                        screenAction.instrument.category.id
                    )
                )
            }

            is ScreenAction.Text -> {
                // Unlike Note, Text also blanks details. A null note becomes an empty string.
                require(screenState is ScreenState.Content)
                ReducerResult(
                    screenState.copy(
                        note = screenAction.note.orEmpty(),
                        details = "",
                        scannerVisible = true,
                        enableInputs = EnabledState.Disabled
                    )
                )
            }

            is ScreenAction.Edit -> {
                // Edit is the inverse of Text and Note: it hides the scanner, re-enables inputs,
                // and takes note and details from the action as given.
                require(screenState is ScreenState.Content)
                ReducerResult(
                    screenState.copy(
                        note = screenAction.note,
                        details = screenAction.details,
                        scannerVisible = false,
                        enableInputs = EnabledState.Enabled
                    )
                )
            }

            // Uses the already selected instrument's category. Load instead uses the category of
            // the instrument carried by the action.
            RefreshAction -> {
                require(screenState is ScreenState.Content)
                ReducerResult(
                    screenState.copy(enableInputs = EnabledState.Loading),
                    RefreshCommand(
                        screenState.currencyId,
                        screenState.selectedOption,
                        screenState.selectedInstrument.category.id
                    )
                )
            }

            is ScreenAction.Note -> {
                require(screenState is ScreenState.Content)
                ReducerResult(
                    screenState.copy(
                        note = screenAction.note.orEmpty(),
                        scannerVisible = true,
                        enableInputs = EnabledState.Disabled
                    )
                )
            }

            is ScreenAction.Disable -> {
                // Besides disabling inputs, this branch emits the EmptyAction event.
                require(screenState is ScreenState.Content)
                ReducerResult(
                    screenState.copy(enableInputs = EnabledState.Disabled),
                    event = ScreenEvent.EmptyAction
                )
            }

            is SelectAction -> {
                require(screenState is ScreenState.Content)
                ReducerResult(
                    screenState.copy(selectedInstrument = screenAction.instrument)
                )
            }

            is NoticeAction -> {
                require(screenState is ScreenState.Content)
                ReducerResult(screenState, NoticeCommand)
            }

            is ScreenAction.ShowDialog -> {
                require(screenState is ScreenState.Content)
                ReducerResult(
                    screenState.copy(
                        dialog = screenAction.dialog,
                        dialogVisible = true
                    )
                )
            }

            is ScreenAction.Option -> {
                require(screenState is ScreenState.Content)
                // first throws NoSuchElementException when no option has the action's id. For
                // example, options with ids 1 and 2 and an action id of 3 fail here.
                val item = screenState.options.first { it.id == screenAction.id }

                // The option change closes the dialog and reloads with the new option, but keeps
                // the current instrument category.
                ReducerResult(
                    screenState.copy(selectedOption = item, dialogVisible = false),
                    LoadCommand(screenState.currencyId, item, screenState.selectedInstrument.category.id)
                )
            }

            is DismissDialogAction -> {
                require(screenState is ScreenState.Content)
                next(screenState.copy(dialogVisible = false))
            }

            is IgnoreAction ->
                ReducerResult(screenState)
        }
    }

    /**
     * Each invoke returns a new reducer, which holds no state.
     */
    @Keep
    object StateReducerFactory : Provider<StateReducer> {

        override fun invoke(): StateReducer {
            return StateReducer()
        }

    }

}
