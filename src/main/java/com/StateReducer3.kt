/*
 * Turns the current ScreenState3 and a screen action into a ReduceResult carrying the next state
 * and optional effects and commands. Actions that edit the loaded value work only when the
 * resource is Resource.Success; on any other resource they call Check.fail and return null.
 * Actions that only emit a command or effect hand back the incoming state unchanged. Reset, Start,
 * Retry and Selected replace the state outright and ignore what was there before.
 * StateReducerFactory builds a new reducer, which holds no fields of its own.
 */
package com

class StateReducer3 : Reducer<ScreenState3, ScreenAction, Effect, Command> {

    /**
     * Packs the given state, effects and commands into a ReduceResult unchanged; reduce builds its
     * results directly instead of calling this.
     */
    override fun buildResult(
        state: ScreenState3,
        effects: List<Effect>,
        commands: List<Command>,
    ): ReduceResult<ScreenState3, Effect, Command> {

        return ReduceResult(
            state = state,
            effects = effects,
            commands = commands,
        )
    }

    override fun reduce(
        state: ScreenState3,
        action: ScreenAction,
    ): ReduceResult<ScreenState3, Effect, Command>? {

        // Every branch returns. null is returned right after a Check.fail or Unreachable.fail
        // call, for the case where that call returns.
        when (action) {

            ScreenAction.Reset -> {
                // Reset discards the current state and starts again from Loading, with no effects
                // or commands.
                return ReduceResult(
                    state = ScreenState3(
                        resource = Resource.Loading(),
                    ),
                )
            }

            ScreenAction.Start -> {
                // Start sets an Empty resource and emits Effect.None followed by
                // Effect.Loading(enable = false); LoadStart is the branch that emits
                // Loading(true).
                return ReduceResult(
                    state = ScreenState3(
                        resource = Resource.Empty,
                    ),
                    effects = listOf(
                        Effect.None,
                        Effect.Loading(
                            enable = false,
                        ),
                    ),
                )
            }

            ScreenAction.Retry -> {
                // Retry also resets to Empty but passes one effect through the singular effect
                // parameter.
                return ReduceResult(
                    state = ScreenState3(
                        resource = Resource.Empty,
                    ),
                    effect = Effect.None,
                )
            }

            is ScreenAction.Selected -> {
                // Selected replaces whatever resource was there with Success wrapping
                // action.value, then emits Loaded before Dismiss.
                return ReduceResult(
                    state = ScreenState3(
                        Resource.Success(
                            action.value,
                        ),
                    ),
                    effects = listOf(
                        Effect.Loaded,
                        Effect.Dismiss,
                    ),
                )
            }

            is ScreenAction.Named -> {
                // Empty and Loading resources are carried over in a new ScreenState3; only a
                // loaded value is switched to EnabledState.Enabled. The Named command is sent in
                // every accepted case.
                val newState = when (val resource = state.resource) {
                    is Resource.Empty,
                    is Resource.Loading,
                    -> {
                        ScreenState3(
                            resource = resource,
                        )
                    }

                    is Resource.Success -> {
                        ScreenState3(
                            Resource.Success(
                                resource.value.copy(
                                    enabled = EnabledState.Enabled,
                                ),
                            ),
                        )
                    }

                    else -> {
                        Unreachable.fail()
                        return null
                    }
                }

                return ReduceResult(
                    state = newState,
                    command = Command.Named(action.value),
                )
            }

            is ScreenAction.Enabled -> {
                val newState = when (val resource = state.resource) {
                    is Resource.Loading,
                    is Resource.Empty,
                    -> {
                        ScreenState3(
                            resource = resource,
                        )
                    }

                    is Resource.Success -> {
                        ScreenState3(
                            Resource.Success(
                                resource.value.copy(
                                    enabled = EnabledState.Enabled,
                                ),
                            ),
                        )
                    }

                    else -> {
                        Unreachable.fail()
                        return null
                    }
                }

                // Show is sent only when action.value is true: takeIf yields null for false, so
                // let is skipped and the command is null. For example, an Enabled action with
                // value true on a Success state gives enabled = Enabled plus Show; with value
                // false it gives the same state and no command.
                return ReduceResult(
                    state = newState,
                    command = action.value.takeIf {
                        return@takeIf it
                    }?.let {
                        Command.Show
                    },
                )
            }

            is ScreenAction.Update -> {
                // Update requires a loaded value and replaces all three number fields with the
                // action's values as they are, with no merging against the stored ones.
                when (val resource = state.resource) {
                    is Resource.Success -> {
                        // resource.copy keeps the Success wrapper and swaps in the copied value,
                        // so every other field of the value stays as it was.
                        return ReduceResult(
                            state = ScreenState3(
                                resource = resource.copy(
                                    resource.value.copy(
                                        nullNumber = action.nullNumber,
                                        maybeNullNumber = action.maybeNullNumber,
                                        zeroOrNull = action.zeroOrNull,
                                    ),
                                ),
                            ),
                        )
                    }

                    else -> {
                        Check.fail("Check failed.")
                        return null
                    }
                }
            }

            is ScreenAction.Flag -> {
                // Flag follows the same rule as Update: it is accepted only on Success and
                // overwrites just the flag field.
                when (val resource = state.resource) {
                    is Resource.Success -> {
                        return ReduceResult(
                            state = ScreenState3(
                                resource = resource.copy(
                                    resource.value.copy(
                                        flag = action.value,
                                    ),
                                ),
                            ),
                        )
                    }

                    else -> {
                        Check.fail("Check failed.")
                        return null
                    }
                }
            }

            // Back, Finish, Hide, Refresh and Stop keep the state and each send one command; the
            // command names differ from the action names: Hide sends Command.Retry, Refresh sends
            // Command.Close and Stop sends Command.Hide.
            ScreenActionBack -> {
                return ReduceResult(
                    state = state,
                    command = Command.Back,
                )
            }

            ScreenActionFinish -> {
                return ReduceResult(
                    state = state,
                    command = Command.Finish,
                )
            }

            ScreenActionHide -> {
                return ReduceResult(
                    state = state,
                    command = Command.Retry,
                )
            }

            ScreenActionLoadStart -> {
                // LoadStart marks a loaded value as EnabledState.Loading, leaves Empty and Loading
                // resources as they are, and emits Effect.Loading(true) in every accepted case.
                val newState = when (val resource = state.resource) {
                    is Resource.Empty,
                    is Resource.Loading,
                    -> {
                        ScreenState3(
                            resource = resource,
                        )
                    }
                    is Resource.Success -> {
                        ScreenState3(
                            resource = Resource.Success(
                                resource.value.copy(
                                    enabled = EnabledState.Loading,
                                ),
                            ),
                        )
                    }

                    else -> {
                        Unreachable.fail()
                        return null
                    }
                }

                return ReduceResult(
                    state = newState,
                    effect = Effect.Loading(true),
                )
            }

            is ScreenActionMessage -> {
                // Message passes the action's value through unchanged into the command.
                return ReduceResult(
                    state = state,
                    command = Command.Message(
                        value = action.value,
                    ),
                )
            }

            ScreenActionRefresh -> {
                return ReduceResult(
                    state = state,
                    command = Command.Close,
                )
            }

            // Play is the only state-keeping action here that emits an effect, Effect.Refresh,
            // instead of a command.
            ScreenActionPlay -> {
                return ReduceResult(
                    state = state,
                    effect = Effect.Refresh,
                )
            }

            ScreenActionStop -> {
                return ReduceResult(
                    state = state,
                    command = Command.Hide,
                )
            }

            is ScreenActionSkip -> {
                // Skip and Cancel set skipEnabled to true and to false respectively, and both
                // require a loaded value.
                when (val resource = state.resource) {
                    is Resource.Success -> {
                        return ReduceResult(
                            state = ScreenState3(
                                resource = resource.copy(
                                    resource.value.copy(
                                        skipEnabled = true,
                                    ),
                                ),
                            ),
                        )
                    }

                    else -> {
                        Check.fail("Check failed.")
                        return null
                    }
                }
            }

            is ScreenActionCancel -> {
                when (val resource = state.resource) {
                    is Resource.Success -> {
                        return ReduceResult(
                            state = ScreenState3(
                                resource = resource.copy(
                                    resource.value.copy(
                                        skipEnabled = false,
                                    ),
                                ),
                            ),
                        )
                    }

                    else -> {
                        Check.fail("Check failed.")
                        return null
                    }
                }
            }

            is ScreenActionConfirm -> {

                // Confirm only checks that the resource is Success; the state is then returned
                // unchanged with Command.Confirm.
                when (state.resource) {
                    is Resource.Success -> Unit

                    else -> {
                        Check.fail("Check failed.")
                        return null
                    }
                }

                return ReduceResult(
                    state = state,
                    command = Command.Confirm,
                )
            }

            else -> {
                // Any action type not listed above reaches Unreachable.fail and yields null.
                Unreachable.fail()
                return null
            }
        }
    }

    /**
     * Each invoke returns a new StateReducer3 instance.
     */
    @FactoryEntry
    object StateReducerFactory : Factory<StateReducer3> {

        override fun invoke(): StateReducer3 {

            return StateReducer3()
        }

    }

}
