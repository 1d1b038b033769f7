/*
 * Turns each screen event into a new ScreenState plus optional effects or a command, using one
 * when branch per event type. The direction-change, adjust and value branches parse the input
 * text, compare it with the builder's min and max to get a ThresholdStatus, and pass that to
 * resolveEnabledState to set pinState. Sheet events open the bottom sheet with a flag type or hide
 * it. SubmitEvent switches to Loading and emits a SubmitRequest built from the current state.
 */
package com

class ScreenStateReducer : Reducer<ScreenState, ScreenEvent> {

    /**
     * Wraps the given state, effects and commands into a ReduceResult without changing them.
     */
    override fun create(
        state: ScreenState,
        effects: List<ScreenEffect>?,
        commands: List<ScreenEffect>?
    ): ReduceResult<ScreenState, ScreenEffect> {
        return ReduceResult(state, effects, commands)
    }

    override fun reduce(
        state: ScreenState,
        event: ScreenEvent
    ): ReduceResult<ScreenState, ScreenEffect>? {
        return when (event) {
            is ScreenEvent.InputChangedEvent -> ReduceResult(state, ScreenTitle(event.title))
            is ScreenEvent.ScreenSelectedEvent -> ReduceResult(event.state)
            is ScreenEvent.ScreenLoadedEvent -> ReduceResult(
                state.copy(pendingResult = null),
                effects = listOf(ScreenEffect.ShowMessageEffect(event.message), ScreenEffect.NoEffect)
            )
            is ScreenEvent.ScreenDismissedEvent -> ReduceResult(
                state.copy(pinState = EnabledState.Enabled),
                command = ScreenEffect.ShowMessageEffect(event.message)
            )
            is ScreenCancelledEvent -> ReduceResult(state)
            is ScreenClosedEvent -> ReduceResult(state)
            is ScreenEvent.ScreenRetryEvent -> {
                // While the builder's input is locked, a retry is ignored. Otherwise the event
                // message replaces both priceText and the active input.
                val value = state.builder
                if (value.inputLocked) {
                    ReduceResult(state)
                } else {
                    ReduceResult(
                        state.copy(
                            builder = value.copy(
                                priceText = event.message,
                                input = ActionHandlers(event.message)
                            )
                        )
                    )
                }
            }
            is ScreenEvent.ScreenPinEvent -> ReduceResult(
                state,
                effects = listOf(ScreenEffect.ShowMessageEffect(event.message), ScreenEffect.NoEffect)
            )
            is TradeDirectionChanged -> {
                val updateContext = state.builder
                // This checks the old direction, which decides which slot the live input text
                // belongs to.
                val directionContains = state.direction.isAnyOf(
                    TradeDirection.CANDLE_MOVING_UP,
                    TradeDirection.CANDLE_MOVING_DOWN
                )
                val currentText = updateContext.input.content.text
                // The current input belongs to the candle slot while a candle direction is selected
                val updates = if (directionContains) {
                    // The pair is (candleText, priceText), with the live input saved into the old
                    // direction's slot.
                    currentText to updateContext.priceText
                } else {
                    updateContext.candleText to currentText
                }
                // The new direction's slot becomes the input. For example, switching from
                // CANDLE_MOVING_UP with input "5" to a non-candle direction stores "5" as
                // candleText and loads priceText into the input.
                val identity = if (event.direction.isAnyOf(
                        TradeDirection.CANDLE_MOVING_UP,
                        TradeDirection.CANDLE_MOVING_DOWN
                    )
                ) updates.first else updates.second
                // Text that does not parse gives a null validation. The old threshold and pinState
                // are then kept instead of being recomputed.
                val numericValue = identity.fromData()
                val validation = when {
                    numericValue == null -> null
                    numericValue < updateContext.min -> ThresholdStatus.TOO_LOW
                    numericValue > updateContext.max -> ThresholdStatus.TOO_HIGH
                    else -> ThresholdStatus.NONE
                }
                val disabledState = if (validation != null) {
                    resolveEnabledState(state, validation)
                } else {
                    state.pinState
                }
                // The current repeat mode is kept only if the new direction's allowed list
                // contains it. Otherwise, including when the direction has no repeatModes entry,
                // it becomes ONCE.
                val next = TradeDirection.repeatModes[event.direction]
                    ?.firstOrNull { it == state.repeatMode }
                    ?: RepeatMode.ONCE
                ReduceResult(
                    state.copy(
                        direction = event.direction,
                        repeatMode = next,
                        pinState = disabledState,
                        builder = state.builder.copy(
                            candleText = updates.first,
                            priceText = updates.second,
                            input = ActionHandlers(identity),
                            threshold = validation ?: updateContext.threshold
                        )
                    )
                )
            }
            is CodeChangedEvent -> ReduceResult(state.copy(code = event.code))
            is Adjust -> {
                val updateFields = state.builder
                val startValue = updateFields.input
                val maxFraction = updateFields.max
                val minFraction = updateFields.min
                // Input that does not parse leaves the state unchanged.
                val numericContext = startValue.content.text.fromData()
                if (numericContext == null) {
                    ReduceResult(state)
                } else {
                    // The minimum also serves as the step size
                    val newNumericValue = when {
                        // Example: with min 0.5, max 2 and input 1.8, an increase gives 2.3, which
                        // reports TOO_HIGH. A further increase is blocked because 2.3 is not below
                        // max.
                        event.increase && numericContext < maxFraction -> {
                            numericContext + minFraction
                        }

                        // A value at or below min is not decreased.
                        !event.increase && numericContext > minFraction -> {
                            numericContext - minFraction
                        }

                        else -> {
                            numericContext
                        }
                    }
                    val enabled = newNumericValue >= minFraction && newNumericValue <= maxFraction
                    // A value inside [min, max] clears the threshold; outside it, the threshold
                    // reports which bound was passed.
                    val testResult =
                        if (enabled) ThresholdStatus.NONE
                        else if (newNumericValue < minFraction) ThresholdStatus.TOO_LOW
                        else ThresholdStatus.TOO_HIGH
                    // The threshold outcome feeds pinState, unless a submit is already Loading.
                    val enabledState = resolveEnabledState(
                        state,
                        testResult
                    )
                    // The new value is written back as text formatted with the builder's scale,
                    // replacing whatever was typed.
                    val scaledToDisplayString = newNumericValue.format(updateFields.scale)
                    ReduceResult(
                        state.copy(
                            pinState = enabledState,
                            builder = state.builder.copy(
                                input = ActionHandlers(scaledToDisplayString),
                                threshold = testResult
                            )
                        )
                    )
                }
            }
            is Reset -> ReduceResult(
                state.copy(
                    builder = state.builder.copy(inputLocked = false)
                )
            )
            is Value -> {
                val updateFields = state.builder
                // Text that does not parse returns the unchanged state, so event.value is not
                // stored.
                val numericContext = event.value.content.text.fromData()
                    ?: return ReduceResult(state)
                // Both bounds are inclusive. For example, with min 1 and max 10, the value 10
                // gives NONE, while 10.5 gives TOO_HIGH.
                val compute0 =
                    if (numericContext < updateFields.min) {
                        ThresholdStatus.TOO_LOW
                    } else {
                        if (numericContext > updateFields.max) {
                            ThresholdStatus.TOO_HIGH
                        } else {
                            ThresholdStatus.NONE
                        }
                    }
                val enabledState = resolveEnabledState(
                    state,
                    compute0
                )
                // Unlike Adjust, the event's input is stored as given rather than reformatted.
                ReduceResult(
                    state.copy(
                        pinState = enabledState,
                        builder = state.builder.copy(
                            input = event.value,
                            threshold = compute0
                        )
                    )
                )
            }
            is ConditionEvent -> ReduceResult(
                state.copy(
                    sheet = ScreenState.ScreenStateFlags(true, FlagType.CONDITION)
                )
            )
            is ExpirationEvent -> ReduceResult(
                state.copy(
                    sheet = ScreenState.ScreenStateFlags(true, FlagType.EXPIRATION)
                )
            )
            is RepeatEvent -> ReduceResult(
                state.copy(
                    sheet = ScreenState.ScreenStateFlags(true, FlagType.REPEAT)
                )
            )
            // ClickEvent is matched as a single object. It hides the sheet but keeps the sheet's
            // flag type.
            ClickEvent -> ReduceResult(
                state.copy(
                    sheet = state.sheet.copy(visible = false)
                )
            )
            is AmountEvent -> ReduceResult(
                state.copy(
                    amount = event.amount,
                    sheet = state.sheet.copy(visible = false)
                )
            )
            is ModeEvent -> ReduceResult(
                state.copy(
                    repeatMode = event.mode,
                    sheet = state.sheet.copy(visible = false)
                )
            )
            is SubmitEvent -> {
                // Once Loading is set, resolveEnabledState keeps it through later edits. Only a
                // branch that sets pinState directly, such as the dismissed event setting Enabled,
                // changes it.
                val newState = state.copy(pinState = EnabledState.Loading)
                // The request carries the raw input text rather than a parsed number.
                ReduceResult(
                    newState,
                    SubmitRequest(
                        state.id,
                        state.name,
                        state.code,
                        state.direction,
                        state.repeatMode,
                        state.builder.input.content.text,
                        state.amount
                    )
                )
            }
        }
    }

    /**
     * Loading is returned unchanged whatever the status. Otherwise, any threshold breach or the
     * pinDisplayedAsError flag gives Disabled, and everything else gives Enabled.
     */
    private fun resolveEnabledState(
        state: ScreenState,
        status: ThresholdStatus
    ) = when {
        state.pinState == EnabledState.Loading -> state.pinState
        status != ThresholdStatus.NONE || state.flags.pinDisplayedAsError -> EnabledState.Disabled
        else -> EnabledState.Enabled
    }

    /**
     * Provides a new ScreenStateReducer on every invoke.
     */
    @BindingContainer
    object Factory : Provider<ScreenStateReducer> {
        override fun invoke() = ScreenStateReducer()
    }

}
