/*
 * Turns each TextFieldEvent into a ReducerResult holding the next state plus optional commands and
 * decoration mutators; the state is only ever copied, never changed in place. Label, Error, Hint
 * and Icon events clear focus. FocusEvent sets focus and issues a FocusChange carrying the current
 * selection. Dismiss clears a pending error.
 */
package com

class TextFieldReducer : Reducer2 {

    /**
     * Packs the given values into a ReducerResult as they are.
     */
    override fun buildResult(
        state: TextFieldState,
        commands: List<Any?>,
        mutators: List<Any?>,
    ): ReducerResult<TextFieldState, TextFieldEvent, TextDecoration> {
        return ReducerResult(state, commands, mutators)
    }

    override fun reduce(state: TextFieldState, event: TextFieldEvent): ReducerResult<TextFieldState, TextFieldEvent, TextDecoration> {
        // A null label produces no mutator. Text sets hasError from whether an error is present,
        // so a null error clears it. InputEvent replaces null text with an empty string.
        return when (event) {
            is TextFieldEvent.Clear -> ReducerResult(
                state = state,
                commands = EmptyHolder2.instance,
            )

            is TextFieldEvent.Label -> ReducerResult(
                state = state.copy(focused = false),
                mutators = event.label.let { label ->
                    label?.let { TextDecoration.Label(it) }
                },
            )

            is TextFieldEvent.Error -> ReducerResult(
                state = state.copy(focused = false, icon = event.icon),
            )

            is TextFieldEvent.Hint -> ReducerResult(
                state = state.copy(focused = false, icon = null),
                mutators = TextDecoration.Label(event.label),
            )

            is TextFieldEvent.Icon -> ReducerResult(
                state = state.copy(focused = false),
                mutators = TextDecoration.Placeholder(),
            )

            is TextFieldEvent.Text -> ReducerResult(
                state = state.copy(hasError = event.error != null, error = event.error),
            )

            is FocusEvent -> ReducerResult(
                state = state.copy(focused = true),
                commands = FocusChange(
                    target = event.target,
                    selection = state.selection,
                ),
            )

            is InputEvent -> ReducerResult(
                state = state.copy(text = event.text.orEmpty(), icon = null),
            )

            // Dismiss clears hasError and emits a FocusChange with no target only when an error is
            // set; otherwise the state passes through with no command.
            Dismiss -> if (state.hasError) {
                ReducerResult(
                    state = state.copy(hasError = false),
                    commands = FocusChange(
                        target = null,
                        selection = state.selection,
                    ),
                )
            } else {
                ReducerResult(
                    state = state,
                )
            }
        }
    }

    @Keep2
    class TextFieldReducerFactory : Provider<TextFieldReducer> {
        override fun invoke(): TextFieldReducer {
            return TextFieldReducer()
        }

        companion object {
            /**
             * This is a shared factory instance, but each invoke still creates a new reducer.
             */
            val instance = TextFieldReducerFactory()
        }
    }
}
