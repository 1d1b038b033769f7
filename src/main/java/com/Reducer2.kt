/*
 * Turns each incoming UI event or backend action into the next order-screen state plus at most one
 * effect and one command, without side effects of its own. Every branch works on
 * OrderState.ActiveOrderState and usually only changes its ActiveStage, the take-profit and
 * stop-loss legs in limits, and the matching text inputs in details. Backend actions carry a
 * sessionId and are dropped, after a report to StaleEventLog, when it does not match the state's
 * session. Limit values are kept in two forms, the typed text in details and a parsed Float
 * distance in limits, and the editing branches update both together so they stay in step.
 */
package com

import java.math.BigDecimal

/**
 * Stateless reducer whose instance methods only forward to the companion, so callers can also
 * reach reduceEvent without an instance.
 */
class Reducer2() : Reducer<OrderState, Action> {
    /**
     * Packs the given state, effects and commands unchanged into a ReduceResult; no filtering or
     * merging happens here.
     */
    override fun createResult(state: OrderState, effects: List<Effect>?, commands: List<Command>?): ReduceResult<OrderState, Effect, Command> {
        return ReduceResult(state, effects, commands)
    }

    /**
     * Delegates straight to reduceEvent, so each transition lives in the companion.
     */
    override fun reduce(state: OrderState, action: Action): ReduceResult<OrderState, Effect, Command> {
        return reduceEvent(state, action)
    }

    companion object {
        /**
         * Pure function: builds new states through data-class copy calls and returns effects or
         * commands as values. Branches differ on non-active states: some return the state
         * untouched, while those that call check() throw IllegalStateException when the state is
         * not ActiveOrderState.
         */
        fun reduceEvent(state: OrderState, action: Action): ReduceResult<OrderState, Effect, Command> {
            // The when is an expression with no else, so the compiler requires every Action
            // subtype to be covered; adding a subtype breaks the build until a branch is added
            // here.
            return when (action) {
                is UiEvent.ButtonPress -> {
                    // Outside an ActiveStage the press is a no-op: the early return hands back the
                    // same state with no effect.
                    val activeStage = (state as? OrderState.ActiveOrderState)?.stage as? OrderState.ActiveOrderState.Stage.ActiveStage
                        ?: return ReduceResult(state)
                    // The enum is written with its full path because the bare name Action here
                    // means the reducer's own Action type.
                    val newState = when (action.kind) {
                        // Buy marks take-profit as requested and resets its cleared flag; Sell
                        // does the same for stop-loss. Neither emits an effect.
                        com.UiEvent.ButtonPress.Action.Buy -> {
                            (state as OrderState.ActiveOrderState).copy(
                                stage = activeStage.copy(
                                    takeProfitRequested = true,
                                    takeProfitCleared = false
                                )
                            )
                        }
                        com.UiEvent.ButtonPress.Action.Sell -> {
                            (state as OrderState.ActiveOrderState).copy(
                                stage = activeStage.copy(
                                    stopLossRequested = true,
                                    stopLossCleared = false
                                )
                            )
                        }
                    }
                    ReduceResult(newState)
                }
                is UiEvent.InputChange -> {
                    // Same guard as ButtonPress: input changes outside an ActiveStage leave the
                    // state as it is.
                    val activeStage = (state as? OrderState.ActiveOrderState)?.stage as? OrderState.ActiveOrderState.Stage.ActiveStage
                        ?: return ReduceResult(state)
                    val orderState = state as OrderState.ActiveOrderState
                    // Once skipConfirmation is set on the stage, neither dialog effect below is
                    // produced and the dialog goes straight to DialogView.
                    val alreadyPassed = activeStage.skipConfirmation
                    val order = action.order
                    val isValid = order.isPendingOrder

                    // Decision table: with confirmOrders on and confirmation not skipped, a
                    // pending order gives ShowOrder and a non-pending one gives ShowAlert, both
                    // with DialogState.InProgress; any other case gives no effect and
                    // DialogState.DialogView.
                    val (effect, dialogPresentation) = when {
                        isValid && orderState.confirmOrders && !alreadyPassed -> {
                            Effect.ShowOrder(
                                orderState.requestId,
                                order.id,
                                order.price,
                                orderState.symbol,
                                OrderKind.from(order.side)
                            ) to DialogState.InProgress
                        }
                        !isValid && orderState.confirmOrders && !alreadyPassed -> {
                            Effect.ShowAlert(
                                orderState.requestId,
                                order.id,
                                orderState.symbol,
                                order.side,
                                order.price
                            ) to DialogState.InProgress
                        }
                        else -> null to DialogState.DialogView
                    }
                    // Both requested flags are reset whatever path was taken, so a Buy or Sell
                    // press only lasts until the next input change.
                    ReduceResult(
                        orderState.copy(
                            stage = activeStage.copy(
                                takeProfitRequested = false,
                                stopLossRequested = false,
                                dialogState = dialogPresentation
                            )
                        ), effect
                    )
                }
                is UiEvent.TimeTick -> {
                    // TimeTick leaves the state as it is and only forwards its label, timestamp
                    // and enabled flag as a SetValue command; the checks throw if no ActiveStage
                    // is present.
                    check(state is OrderState.ActiveOrderState)
                    check(state.stage is OrderState.ActiveOrderState.Stage.ActiveStage)
                    ReduceResult(state, command = Command.SetValue(action.label, action.timestamp, action.enabled))
                }
                is UiEvent.PriceChange -> {
                    check(state is OrderState.ActiveOrderState)
                    // In this branch oldBids holds the take-profit input and oldAsks the stop-loss
                    // input; action.isTakeProfit picks which leg is written.
                    val oldLegs = state.limits
                    val oldDetails = state.details

                    val oldBids = oldDetails.takeProfitInput
                    val oldAsks = oldDetails.stopLossInput
                    // The raw input value is stored as it is in details, while a rounded Float
                    // derived from its text is stored as the leg's distance.
                    val newQuantityString = action.value
                    val newStatus = action.style
                    // Pip values are kept as whole numbers
                    val old = (if (newStatus == LabelStyle.PIPS) {
                        // Text is parsed, rounded to state.digits, and in PIPS style also rounded
                        // to a whole number; for example "7.5" with digits 1 stays 7.5 in price
                        // style but becomes a whole value in PIPS style.
                        FloatRounder.roundToInt(
                            DecimalFormatter.roundToPrecision(
                                ComposeError.parseFloat(newQuantityString.text),
                                state.digits
                            )
                        )
                    } else {
                        DecimalFormatter.roundToPrecision(
                            ComposeError.parseFloat(newQuantityString.text),
                            state.digits
                        )
                    }).toFloat()

                    // Only the selected leg gets the new distance, style and input value; the
                    // other leg and its input are copied over unchanged.
                    val newState = state.copy(
                        limits = oldLegs.copy(
                            takeProfit = oldLegs.takeProfit.copy(
                                distance = if (action.isTakeProfit) old else oldLegs.takeProfit.distance,
                                style = if (action.isTakeProfit) action.style else oldLegs.takeProfit.style
                            ),
                            stopLoss = oldLegs.stopLoss.copy(
                                distance = if (action.isTakeProfit) oldLegs.stopLoss.distance else old,
                                style = if (action.isTakeProfit) oldLegs.stopLoss.style else action.style
                            ),
                        ),
                        details = oldDetails.copy(
                            takeProfitInput = oldBids.copy(
                                value = if (action.isTakeProfit) newQuantityString else oldBids.value,
                            ),
                            stopLossInput = oldAsks.copy(
                                value = if (action.isTakeProfit) oldAsks.value else newQuantityString,
                            )
                        ),
                    )

                    // A ShowStatus effect is emitted only when the edited leg's style differs from
                    // its previous style; typing without switching style gives no effect.
                    ReduceResult(
                        newState,
                        if (action.isTakeProfit) {
                            if (oldLegs.takeProfit.style != action.style) Effect.ShowStatus(action.isTakeProfit, action.style) else null
                        } else {
                            if (oldLegs.stopLoss.style != action.style) Effect.ShowStatus(action.isTakeProfit, action.style) else null
                        }
                    )
                }
                is UiEvent.Reset -> {
                    check(state is OrderState.ActiveOrderState)
                    // Reset delegates all work to Transitions.updateLimit, passing true, the same
                    // flag the Decrement branch passes for the take-profit leg.
                    Transitions.updateLimit(state, true, action.value)
                }
                is UiEvent.Accept -> {
                    check(state is OrderState.ActiveOrderState)
                    // Accept uses the same helper with false, the flag the Increment branch passes
                    // for the stop-loss leg.
                    Transitions.updateLimit(state, false, action.value)
                }
                is UiEvent.Increment -> {
                    check(state is OrderState.ActiveOrderState)
                    // Increment steps the stop-loss input; text that ContentRenderer.parseDecimal
                    // cannot turn into a BigDecimal leaves the state untouched.
                    val bigDecimalSource = ContentRenderer.parseDecimal(state.details.stopLossInput.value.text)
                        ?: return ReduceResult(state)
                    // PIPS style is read from the stop-loss leg, not from the input text.
                    val isPips = state.limits.stopLoss.style == LabelStyle.PIPS
                    // The floor is 1 only when pips are available and the leg is in PIPS style;
                    // otherwise it is details.minStep, even in PIPS style.
                    val minimumValue = if (state.pipsAvailable && isPips) {
                        BigDecimal.ONE
                    } else {
                        state.details.minStep
                    }
                    // The step is always 1 in PIPS style and minStep otherwise; with pips
                    // unavailable and minStep 0.01, a PIPS value of 0.5 decreased by 1 gives -0.5,
                    // which is below the floor.
                    val delta = if (isPips) BigDecimal.ONE else minimumValue
                    // action.increase chooses add or subtract; e.g. "1.5" with minStep 0.1 in
                    // price style becomes 1.6 or 1.4.
                    val result = (if (action.increase) bigDecimalSource.add(delta) else bigDecimalSource.subtract(delta)).let {
                        // A result below the floor yields null, and the elvis return below then
                        // leaves the state unchanged; e.g. price style "0.1" with minStep 0.1
                        // decreased gives 0.0, so nothing changes.
                        if (it < minimumValue) {
                            null
                        } else {
                            // PIPS values are formatted with 0 as the digits argument, others with
                            // state.digits.
                            val text = if (isPips) {
                                DecimalFormatter.format(it, 0, 2)
                            } else {
                                DecimalFormatter.format(it, state.digits, 2)
                            }

                            // The stored Float is parsed back from the formatted text, so the
                            // distance and the displayed text come from the same string.
                            val value = if (isPips) {
                                FloatRounder.round(ComposeError.parseFloat(text))
                            } else {
                                ComposeError.parseFloat(text)
                            }

                            LimitMath.AdjustedValue(value, text)
                        }
                    } ?: return ReduceResult(state)
                    // The caret is collapsed at the end of the new text, so further typing appends
                    // after the stepped value.
                    val newDetails = state.details.copy(
                        stopLossInput = state.details.stopLossInput.copy(
                            value = InputValue(
                                text = result.text,
                                selection = TextRanges.collapsed(result.text.length)
                            )
                        )
                    )
                    // Only the stop-loss distance changes in limits; its style and invalid flag
                    // are kept.
                    val newState = state.copy(
                        limits = state.limits.copy(
                            stopLoss = state.limits.stopLoss.copy(distance = result.value)
                        ),
                        details = newDetails
                    )
                    // limitEffect gets the state from before this step together with the new text,
                    // and false for the stop-loss side.
                    ReduceResult(
                        newState, Transitions.limitEffect(state, false, result.text)
                    )
                }
                is UiEvent.Decrement -> {
                    check(state is OrderState.ActiveOrderState)
                    // Decrement mirrors Increment for the take-profit input; action.increase still
                    // picks the direction, so this branch can also step upward.
                    val bigDecimalSource = ContentRenderer.parseDecimal(state.details.takeProfitInput.value.text)
                        ?: return ReduceResult(state)
                    // Floor and step follow the same rules as in Increment, read from the
                    // take-profit leg's style.
                    val isPips = state.limits.takeProfit.style == LabelStyle.PIPS
                    val minimumValue = if (state.pipsAvailable && isPips) {
                        BigDecimal.ONE
                    } else {
                        state.details.minStep
                    }
                    // In PIPS style the step is 1 even when pips are unavailable and the floor is
                    // minStep.
                    val delta = if (isPips) BigDecimal.ONE else minimumValue
                    // Going below the floor yields null and the state is returned unchanged, as in
                    // Increment.
                    val result = (if (action.increase) bigDecimalSource.add(delta) else bigDecimalSource.subtract(delta)).let {
                        if (it < minimumValue) {
                            null
                        } else {
                            val text = if (isPips) {
                                DecimalFormatter.format(it, 0, 2)
                            } else {
                                DecimalFormatter.format(it, state.digits, 2)
                            }

                            val value = if (isPips) {
                                FloatRounder.round(ComposeError.parseFloat(text))
                            } else {
                                ComposeError.parseFloat(text)
                            }

                            LimitMath.AdjustedValue(value, text)
                        }
                    } ?: return ReduceResult(state)
                    // Writes the formatted text into the take-profit input with the caret at its
                    // end.
                    val newDetails = state.details.copy(
                        takeProfitInput = state.details.takeProfitInput.copy(
                            value = InputValue(
                                text = result.text,
                                selection = TextRanges.collapsed(result.text.length)
                            )
                        )
                    )
                    val newState = state.copy(
                        limits = state.limits.copy(
                            takeProfit = state.limits.takeProfit.copy(distance = result.value)
                        ),
                        details = newDetails
                    )
                    // Passes true to limitEffect for the take-profit side, again with the state
                    // from before the update.
                    ReduceResult(
                        newState, Transitions.limitEffect(state, true, result.text)
                    )
                }
                is UiEvent.ClickAction -> {
                    check(state is OrderState.ActiveOrderState)
                    // ClickAction leaves the state as it is and only asks limitEffect for the
                    // stop-loss side with the action's text.
                    ReduceResult(
                        state,
                        Transitions.limitEffect(state, false, action.value.text)
                    )
                }
                is UiEvent.ToggleAction -> {
                    check(state is OrderState.ActiveOrderState)
                    // ToggleAction is the take-profit counterpart of ClickAction.
                    ReduceResult(
                        state,
                        Transitions.limitEffect(state, true, action.value.text)
                    )
                }
                is UiEvent.Dismiss -> {
                    // Dismiss and Refresh do not change the state and emit nothing.
                    ReduceResult(state)
                }
                is UiEvent.Refresh -> {
                    ReduceResult(state)
                }
                is Action.SyncTime -> {
                    // The session check comes before the ActiveOrderState check, so a stale action
                    // never throws, whatever the state type.
                    val sessionId = action.sessionId
                    // Events from another session are ignored
                    if (sessionId != state.sessionId) {
                        // The mismatch is reported with the current session first and the action's
                        // session second.
                        StaleEventLog.report(action, state.sessionId, sessionId)
                        return ReduceResult(state)
                    }
                    // From here on a non-active state throws.
                    check(state is OrderState.ActiveOrderState)
                    val stage = state.stage
                    // The action's error goes onto the stop-loss input, and that leg is marked
                    // invalid below.
                    val newDetails = state.details.copy(
                        stopLossInput = state.details.stopLossInput.copy(error = action.error)
                    )
                    val newState = state.copy(
                        stage = if (stage is OrderState.ActiveOrderState.Stage.ActiveStage) {
                            // Only an ActiveStage gets the Cleared(false) status; other stages are
                            // carried over as they are.
                            stage.copy(status = StageStatus.Cleared(false))
                        } else {
                            state.stage
                        },
                        limits = state.limits.copy(
                            stopLoss = state.limits.stopLoss.copy(invalid = true)
                        ),
                        details = newDetails
                    )
                    // A ShowText command is sent only when the stage is active and the action has
                    // a message; otherwise the command is null.
                    ReduceResult(
                        newState,
                        command = if (stage is OrderState.ActiveOrderState.Stage.ActiveStage && action.hasMessage) Command.ShowText(
                            action.message
                        ) else null
                    )
                }
                is Action.SyncTimeAlt -> {
                    val sessionId = action.sessionId
                    // Events from another session are ignored
                    if (sessionId != state.sessionId) {
                        StaleEventLog.report(action, state.sessionId, sessionId)
                        return ReduceResult(state)
                    }
                    // SyncTimeAlt is the take-profit mirror of SyncTime: the error goes onto the
                    // take-profit input and that leg is marked invalid.
                    check(state is OrderState.ActiveOrderState)
                    val stage = state.stage
                    val newDetails = state.details.copy(
                        takeProfitInput = state.details.takeProfitInput.copy(error = action.error)
                    )
                    val newState = state.copy(
                        stage = if (stage is OrderState.ActiveOrderState.Stage.ActiveStage) {
                            // Cleared(true) marks the take-profit side, as Cleared(false) marks
                            // the stop-loss side in SyncTime.
                            stage.copy(status = StageStatus.Cleared(true))
                        } else {
                            state.stage
                        },
                        limits = state.limits.copy(
                            takeProfit = state.limits.takeProfit.copy(invalid = true)
                        ),
                        details = newDetails
                    )
                    // Same rule as SyncTime: a message command only in an ActiveStage with
                    // hasMessage set.
                    ReduceResult(
                        newState,
                        command = if (stage is OrderState.ActiveOrderState.Stage.ActiveStage && action.hasMessage) Command.ShowText(
                            action.message
                        ) else null
                    )
                }
                is Action.UpdateQuantity -> {
                    // Stale-session UpdateQuantity actions are reported and dropped, like
                    // SyncTime.
                    val sessionId = action.sessionId
                    if (sessionId != state.sessionId) {
                        StaleEventLog.report(action, state.sessionId, sessionId)
                        return ReduceResult(state)
                    }
                    check(state is OrderState.ActiveOrderState)
                    val stage = state.stage
                    // Clears the stop-loss input error to an empty string and stores the new hint
                    // and bounds; the leg becomes valid again.
                    val bound = action.bound
                    val newDetails = state.details.copy(
                        stopLossInput = state.details.stopLossInput.copy(
                            error = "",
                            hintRes = action.hintRes,
                            bound = bound,
                            boundMin = action.boundMin,
                            boundMax = action.boundMax
                        )
                    )
                    val newState = state.copy(
                        limits = state.limits.copy(
                            stopLoss = state.limits.stopLoss.copy(invalid = false)
                        ),
                        details = newDetails
                    )

                    // The state update above always applies; an effect is produced only in an
                    // ActiveStage, with notify set and a non-null stage detail.
                    val effect: Effect? = when {
                        stage !is OrderState.ActiveOrderState.Stage.ActiveStage -> null
                        !action.notify -> null
                        else -> {
                            val detail = stage.detail
                            // Looks up the order list entry with the same id as the stage detail;
                            // with a null detail this compares against null ids.
                            val existing = state.orders.items.find { it.id == detail?.id }

                            // wasEmpty is true when no matching order exists or its stop-loss is
                            // null or zero.
                            val wasEmpty = existing?.stopLoss?.let { ComposeError.isZero(it) } ?: true
                            if (detail != null) {
                                // hadNoValue is true when the stored order had no stop-loss but
                                // the detail now has a non-zero one; e.g. stored 0 and detail 1.2
                                // gives true, while a null detail stop-loss gives false.
                                val hadNoValue = wasEmpty && detail.stopLoss?.let { !ComposeError.isZero(it) } == true
                                // Pending orders are reported with ShowTrade and others with
                                // ShowQuote; the false argument marks the stop-loss side, and the
                                // final argument is false here but true in ModifyOrder's fallback.
                                if (detail.isPendingOrder) {
                                    Effect.ShowTrade(
                                        state.requestId,
                                        detail.id,
                                        state.symbol,
                                        detail.side,
                                        detail.stopLoss,
                                        detail.takeProfit,
                                        false,
                                        hadNoValue,
                                        false
                                    )
                                } else {
                                    // The open price, when present, is formatted with state.digits
                                    // and sent together with details.quoteFormat.
                                    Effect.ShowQuote(
                                        state.requestId,
                                        detail.id,
                                        detail.stopLoss,
                                        detail.takeProfit,
                                        detail.openPrice?.let { DecimalFormatter.formatNumber(it, state.digits) },
                                        state.details.quoteFormat,
                                        false,
                                        hadNoValue,
                                        false
                                    )
                                }
                            } else {
                                null
                            }
                        }
                    }
                    ReduceResult(newState, effect)
                }
                is Action.UpdatePrice -> {
                    // UpdatePrice is the take-profit mirror of UpdateQuantity, with the same
                    // session check, input reset and invalid flag cleared.
                    val sessionId = action.sessionId
                    if (sessionId != state.sessionId) {
                        StaleEventLog.report(action, state.sessionId, sessionId)
                        return ReduceResult(state)
                    }
                    check(state is OrderState.ActiveOrderState)
                    val stage = state.stage
                    val bound = action.bound
                    val newDetails = state.details.copy(
                        takeProfitInput = state.details.takeProfitInput.copy(
                            error = "",
                            hintRes = action.hintRes,
                            bound = bound,
                            boundMin = action.boundMin,
                            boundMax = action.boundMax
                        )
                    )
                    val newState = state.copy(
                        limits = state.limits.copy(
                            takeProfit = state.limits.takeProfit.copy(invalid = false)
                        ),
                        details = newDetails
                    )

                    // Effect rules match UpdateQuantity: ActiveStage, notify set and a non-null
                    // detail are all required.
                    val effect: Effect? = when {
                        stage !is OrderState.ActiveOrderState.Stage.ActiveStage -> null
                        !action.notify -> null
                        else -> {
                            val detail = stage.detail
                            val existing = state.orders.items.find { it.id == detail?.id }

                            // wasEmpty here reads the stored order's take-profit, treating a
                            // missing order or null value as empty.
                            val wasEmpty = existing?.takeProfit?.let { ComposeError.isZero(it) } ?: true
                            if (detail != null) {
                                // True only when the take-profit goes from empty or zero to a
                                // non-zero value; the effects below pass true for the take-profit
                                // side.
                                val hadNoValue = wasEmpty && detail.takeProfit?.let { !ComposeError.isZero(it) } == true
                                if (detail.isPendingOrder) {
                                    Effect.ShowTrade(
                                        state.requestId,
                                        detail.id,
                                        state.symbol,
                                        detail.side,
                                        detail.stopLoss,
                                        detail.takeProfit,
                                        true,
                                        hadNoValue,
                                        false
                                    )
                                } else {
                                    Effect.ShowQuote(
                                        state.requestId,
                                        detail.id,
                                        detail.stopLoss,
                                        detail.takeProfit,
                                        detail.openPrice?.let { DecimalFormatter.formatNumber(it, state.digits) },
                                        state.details.quoteFormat,
                                        true,
                                        hadNoValue,
                                        false
                                    )
                                }
                            } else {
                                null
                            }
                        }
                    }
                    ReduceResult(newState, effect)
                }
                is Action.ChangeOrder -> {
                    // ChangeOrder on a non-active state returns it unchanged instead of throwing.
                    when (state) {
                        is OrderState.ActiveOrderState -> {
                            // The previously selected order is found through the old stage's
                            // detail id, before the stage is replaced below.
                            val activeStage = state.stage as? OrderState.ActiveOrderState.Stage.ActiveStage
                            val orderId = activeStage?.detail?.id
                            val previous = state.orders.items.find { it.id == orderId }

                            val order = action.order
                            // Side follows the new order when it reports sell or buy; with no
                            // order, or neither flag set, the current side is kept.
                            val side = when {
                                order?.side?.isSell == true -> OrderState.ActiveOrderState.Side.SELL
                                order?.side?.isBuy == true -> OrderState.ActiveOrderState.Side.BUY
                                else -> state.details.side
                            }
                            val newDetails = state.details.copy(side = side)
                            // Deselection clears selectedInstrument, title and subtitle to empty
                            // strings.
                            val selectedInstrument = if (action.selected) state.instrument else ""
                            val title = order?.title ?: ""
                            val subtitle = order?.subtitle ?: ""

                            // Selection yields an ActiveStage; deselection always resets to
                            // IdleStage, dropping flags and status.
                            val newStage = if (action.selected) {
                                val current = state.stage as? OrderState.ActiveOrderState.Stage.ActiveStage
                                // A side counts as cleared when it was not requested and the new
                                // order's value is null or zero; e.g. takeProfit null gives true,
                                // 0 gives true, 1.5 gives false, and any requested side gives
                                // false.
                                val takeProfitCleared = if (current?.takeProfitRequested != true) {
                                    if (action.order?.takeProfit != null) {
                                        action.order?.takeProfit?.let { ComposeError.isZero(it) } == true
                                    } else {
                                        true
                                    }
                                } else {
                                    false
                                }
                                val stopLossCleared = if (current?.stopLossRequested != true) {
                                    if (action.order?.stopLoss != null) {
                                        action.order?.stopLoss?.let { ComposeError.isZero(it) } == true
                                    } else {
                                        true
                                    }
                                } else {
                                    false
                                }
                                // With keepStage and an existing ActiveStage, the requested flags,
                                // status and skipConfirmation survive and only detail and cleared
                                // flags change; otherwise a fresh stage takes skipConfirmation
                                // from the action.
                                if (action.keepStage && current != null) {
                                    current.copy(
                                        detail = order,
                                        takeProfitRequested = current.takeProfitRequested,
                                        takeProfitCleared = takeProfitCleared,
                                        stopLossRequested = current.stopLossRequested,
                                        stopLossCleared = stopLossCleared,
                                        status = current.status
                                    )
                                } else {
                                    OrderState.ActiveOrderState.Stage.ActiveStage(
                                        detail = order,
                                        takeProfitCleared = takeProfitCleared,
                                        stopLossCleared = stopLossCleared,
                                        skipConfirmation = action.skipConfirmation
                                    )
                                }
                            } else {
                                OrderState.ActiveOrderState.Stage.IdleStage
                            }

                            val newState = state.copy(
                                stage = newStage,
                                detailTitle = title,
                                selectedInstrument = selectedInstrument,
                                detailSubtitle = subtitle,
                                details = newDetails
                            )

                            // ById is chosen only for a selected, non-null, pending order,
                            // carrying that order's id.
                            val effect: Effect? = if (action.selected && order != null && order.isPendingOrder) {
                                Effect.ModifyOrder.ById(order.id)
                            } else if (action.selected || action.selected.not()) {
                                Effect.ModifyOrder.Cleared
                            } else null

                            // When deselecting, ShowIcon is sent if ExtendedStateContract.differs
                            // reports a difference between the action's take-profit and stop-loss
                            // texts and the previous order's values as strings.
                            val command = if (!action.selected && previous != null) {
                                if (ExtendedStateContract.differs(
                                        action.takeProfitText,
                                        action.stopLossText,
                                        previous.takeProfit?.toString(),
                                        previous.stopLoss?.toString()
                                    )
                                ) {
                                    Command.ShowIcon
                                } else null
                            } else null

                            ReduceResult(newState, effect, command)
                        }
                        else -> ReduceResult(state)
                    }
                }
                is Action.ModifyOrder -> {
                    when (state) {
                        is OrderState.ActiveOrderState -> {
                            // ModifyOrder only applies within an ActiveStage; other stages and
                            // states are returned unchanged.
                            when (val activeStage = state.stage) {
                                is OrderState.ActiveOrderState.Stage.ActiveStage -> {
                                    val order = action.order
                                    val side = order.side
                                    val stopLoss = order.stopLoss
                                    val takeProfit = order.takeProfit

                                    // A value counts as missing only for the side being edited: a
                                    // null stop-loss matters only when isTakeProfit is false, and
                                    // the reverse for take-profit.
                                    val stopLossMissing = stopLoss == null && !action.isTakeProfit
                                    val takeProfitMissing = takeProfit == null && action.isTakeProfit

                                    // Cleared flags from the action override the stage's flags
                                    // only when they are non-null.
                                    val takeProfitCleared = action.takeProfitCleared ?: activeStage.takeProfitCleared
                                    val stopLossCleared = action.stopLossCleared ?: activeStage.stopLossCleared
                                    val detail = activeStage.detail

                                    // Both limit values are copied onto the detail, even the side
                                    // not being edited; with a null detail it stays null.
                                    val newState = state.copy(
                                        stage = activeStage.copy(
                                            detail = detail?.copy(
                                                stopLoss = stopLoss,
                                                takeProfit = takeProfit
                                            ),
                                            takeProfitCleared = takeProfitCleared,
                                            stopLossCleared = stopLossCleared
                                        ),
                                        details = state.details
                                            .copy(
                                                side = if (side.isSell) {
                                                    OrderState.ActiveOrderState.Side.SELL
                                                } else if (side.isBuy) {
                                                    OrderState.ActiveOrderState.Side.BUY
                                                } else {
                                                    state.details.side
                                                }
                                            )
                                    )

                                    // When the edited side has a value, limitValueEffect gets that
                                    // value; otherwise a pending detail gives ShowTrade and any
                                    // other case, including a null detail, gives ShowQuote, both
                                    // with true as the final argument.
                                    ReduceResult(
                                        newState,
                                        if (!stopLossMissing && !takeProfitMissing) {
                                            Transitions.limitValueEffect(
                                                state,
                                                action.isTakeProfit,
                                                if (action.isTakeProfit) takeProfit else stopLoss
                                            )
                                        } else if (detail?.isPendingOrder == true) {
                                            Effect.ShowTrade(
                                                state.requestId,
                                                order.id,
                                                state.symbol,
                                                side,
                                                stopLoss,
                                                takeProfit,
                                                action.isTakeProfit,
                                                false,
                                                true
                                            )
                                        } else {
                                            Effect.ShowQuote(
                                                state.requestId,
                                                order.id,
                                                stopLoss,
                                                takeProfit,
                                                detail?.openPrice?.let {
                                                    DecimalFormatter.formatNumber(
                                                        it,
                                                        state.digits
                                                    )
                                                },
                                                state.details.quoteFormat,
                                                action.isTakeProfit,
                                                false,
                                                true
                                            )
                                        }
                                    )
                                }
                                else -> ReduceResult(state)
                            }
                        }
                        else -> ReduceResult(state)
                    }
                }
                is Action.StatusChanged -> {
                    // StatusChanged records the action's status as Updated on an ActiveStage; any
                    // other stage is turned into IdleStage.
                    check(state is OrderState.ActiveOrderState)
                    val activeStage = state.stage
                    val newState = state.copy(
                        stage = when (activeStage) {
                            is OrderState.ActiveOrderState.Stage.ActiveStage -> activeStage.copy(status = StageStatus.Updated(action.status))
                            else -> OrderState.ActiveOrderState.Stage.IdleStage
                        }
                    )
                    ReduceResult(newState)
                }
                is Action.RequestFailed -> {
                    check(state is OrderState.ActiveOrderState)
                    val activeStage = state.stage
                    // With regenerateId a fresh request id is taken from IdGenerator; otherwise
                    // the current one is kept. The stage status becomes Failed with the action's
                    // reason.
                    val newState = state.copy(
                        requestId = if (action.regenerateId) IdGenerator.next().toString() else state.requestId,
                        stage = when (activeStage) {
                            is OrderState.ActiveOrderState.Stage.ActiveStage -> activeStage.copy(status = StageStatus.Failed(action.reason))
                            else -> OrderState.ActiveOrderState.Stage.IdleStage
                        }
                    )
                    // The failure message is always sent as a ShowText command, even when the
                    // stage was not active.
                    ReduceResult(newState, command = Command.ShowText(action.message))
                }
                is Action.LimitsRejected -> {
                    check(state is OrderState.ActiveOrderState)
                    val activeStage = state.stage
                    // A requested flag stays true only if it was already set and its side did not
                    // fail; e.g. take-profit requested with takeProfitFailed true becomes false.
                    val newState = state.copy(
                        stage = when (activeStage) {
                            is OrderState.ActiveOrderState.Stage.ActiveStage -> activeStage.copy(
                                takeProfitRequested = activeStage.takeProfitRequested && !action.takeProfitFailed,
                                stopLossRequested = activeStage.stopLossRequested && !action.stopLossFailed,
                                status = StageStatus.Rejected(action.details)
                            )
                            else -> OrderState.ActiveOrderState.Stage.IdleStage
                        }
                    )
                    val message = action.message
                    // An empty message sends no command.
                    ReduceResult(newState, command = if (message.isNotEmpty()) Command.ShowText(message) else null)
                }
                is Action.DistancesReceived -> {
                    check(state is OrderState.ActiveOrderState)
                    val distances = action.distances
                    // LimitMath.apply merges the received take-profit and stop-loss distances into
                    // the current limits.
                    val result = LimitMath.apply(state.limits, distances.takeProfit, 4, distances.stopLoss, 4)
                    // pipsAvailable can only stay true or turn false here, since it is ANDed with
                    // the result; no branch in this reducer sets it back to true.
                    val newState = state.copy(
                        limits = result.limits,
                        pipsAvailable = state.pipsAvailable && result.pipsSupported
                    )
                    ReduceResult(newState)
                }
                is Action.DistancesCleared -> {
                    when (state) {
                        is OrderState.ActiveOrderState -> {
                            // DistancesCleared drops the stored distances and turns pips off; on a
                            // non-active state it does nothing and does not throw.
                            val newState = state.copy(
                                limits = state.limits.copy(distances = null),
                                pipsAvailable = false
                            )
                            ReduceResult(newState)
                        }
                        else -> ReduceResult(state)
                    }
                }
                is Action.ShowFailure -> {
                    check(state is OrderState.ActiveOrderState)
                    val activeStage = state.stage
                    // Like RequestFailed, this can refresh the request id, but it sets the dialog
                    // to Failure rather than changing the status.
                    val newState = state.copy(
                        requestId = if (action.regenerateId) IdGenerator.next().toString() else state.requestId,
                        stage = when (activeStage) {
                            is OrderState.ActiveOrderState.Stage.ActiveStage -> activeStage.copy(dialogState = DialogState.Failure)
                            else -> OrderState.ActiveOrderState.Stage.IdleStage
                        }
                    )
                    ReduceResult(newState, command = Command.ShowText(action.message))
                }
                is Action.ResetAction -> {
                    check(state is OrderState.ActiveOrderState)
                    val activeStage = state.stage
                    // ResetAction closes the dialog by setting DialogState.None; any stage that is
                    // not active is turned into IdleStage.
                    val newState = state.copy(
                        stage = when (activeStage) {
                            is OrderState.ActiveOrderState.Stage.ActiveStage -> activeStage.copy(dialogState = DialogState.None)
                            else -> OrderState.ActiveOrderState.Stage.IdleStage
                        }
                    )
                    ReduceResult(newState)
                }
                // These two events are no-ops, listed so the when stays exhaustive without an
                // else.
                UiEvent.Ignored, UiEvent.Skipped -> {
                    ReduceResult(state)
                }
            }
        }
    }
}
