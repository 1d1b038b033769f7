/*
 * Maps each form event to a reducer result that holds a state and may also carry a context value
 * or an event to emit. Updated replaces the state wholesale, Changed clears isLoading, and Init,
 * ToggleSelection, ToggleWidget and Unchanged keep the incoming state. Factory supplies new
 * instances.
 */
package com

internal class StateReducer7 : Reducer<FormState, FormEvent, AccountsFormStateInfo, FavoriteIcon, Unit> {
    /**
     * Wraps the given state and lists unchanged into a result.
     */
    override fun createState(
        state: FormState,
        context: List<AccountsFormStateInfo>,
        eventCtx: List<Unit>,
    ) = ReducerResult(state, context, eventCtx)

    override fun reduce(
        state: FormState,
        event: FormEvent,
    ): ReducerResult<FormState, AccountsFormStateInfo, FavoriteIcon, Unit> =
        when (event) {
            is FormEvent.Init ->
                ReducerResult(
                    state = state,
                    eventCtx = InitMetricsWidgetEvent,
                )

            is FormEvent.Updated ->
                ReducerResult(
                    state = event.state,
                )

            is FormEvent.Changed ->
                ReducerResult<_, AccountsFormStateInfo, _, _>(
                    state = state.copy(isLoading = false),
                )

            // The icon mirrors the current isSelected without changing the state: selected gives
            // Filled, otherwise Outlined.
            FormEvent.ToggleSelection ->
                ReducerResult(
                    state = state,
                    context =
                    if (state.isSelected) {
                        FavoriteIcon.Filled
                    } else {
                        FavoriteIcon.Outlined
                    },
                )

            // Only emits the visibility event; the state passes through as is.
            FormEvent.ToggleWidget ->
                ReducerResult(
                    state = state,
                    eventCtx = ToggleWidgetVisibleEvent,
                )

            is FormEvent.Unchanged ->
                ReducerResult(
                    state = state,
                )
        }

    @Keep
    object Factory : Provider<StateReducer7> {
        /**
         * Each call returns a fresh reducer, which holds no state of its own.
         */
        override fun invoke() = StateReducer7()
    }
}
