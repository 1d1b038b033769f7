/*
 * Turns each order-ticket Action into a new OrderState plus Effects and Markers, through one large
 * dispatch in reduceAction that reduce delegates to and Factory exposes as a fresh reducer. Most
 * branches act only on OrderState.Open and, for leg edits, also need a non-null buy leg; otherwise
 * check or error throws IllegalStateException. Submitted, Rejected, Restart, Opened and a few
 * marker-only actions accept any state. Quote and volume recomputation goes through Adjuster,
 * whose returned leg and legs are written back with copy calls. buildTransfer turns the buy leg
 * into an Effect.Sell for the take-profit side or an Effect.Buy for the stop-loss side, often from
 * the state as it stood before that branch's copy.
 */
package com

import java.math.BigDecimal

/**
 * Declares no fields of its own, so every instance reduces the same action on the same state to
 * the same result, apart from the random names drawn by the Comment and Label branches.
 */
class TransferReducer : Reducer<OrderState, Action> {

    /**
     * Overrides the Reducer entry point and forwards straight to the companion's reduceAction, so
     * all transition logic lives in the companion and can also be called without an instance.
     */
    override fun reduce(
        state: OrderState,
        event: Action
    ): ReducerResult<OrderState, Effect, Marker> {
        return reduceAction(
            state,
            event,
        )
    }

    /**
     * Packs an already computed state, effect list and marker list into a ReducerResult without
     * inspecting or reordering them; none of the reduceAction branches call it.
     */
    override fun result(
        state: OrderState,
        effects: List<Effect>,
        markers: List<Marker>,
    ): ReducerResult<OrderState, Effect, Marker> {
        return ReducerResult(state, effects, markers)
    }

    /**
     * Each invoke call builds a new TransferReducer rather than returning a shared one, which is
     * harmless because the reducer carries no state.
     */
    @Keep2
    object Factory : Provider<Reducer<OrderState, Action>> {
        override fun invoke(): Reducer<OrderState, Action> {
            return TransferReducer()
        }
    }

    companion object {

        /**
         * Builds the order Effect for one protective side of the buy leg: takeProfit selects the
         * tp leg type and an Effect.Sell, otherwise the sl leg type and an Effect.Buy. The
         * caller's volume wins when it is non-null; only a null volume triggers validation through
         * SymbolInfo.
         */
        fun buildTransfer(
            state: OrderState.Open,
            takeProfit: Boolean,
            error: String,
            symbol: String,
            volume: BigDecimal?,
        ): Effect {

            val order = state.buy
            val settings = state.settings

            // The buy leg must already exist; a missing one fails here with IllegalStateException
            // before any volume or effect is computed.
            check(order != null)

            val hedged = settings.hedged
            val legs = state.legs
            // The order type always comes from the legs of the state passed in, so callers that
            // pass a pre-update state get the type in force before their own change.
            val type = if (takeProfit) legs.tp.type else legs.sl.type
            // The error text, the buy amount, the instrument's digits as Int, the strict flag, the
            // chosen type and the inverted hedged flag feed the validation. Passing a volume skips
            // it entirely, which is how the Adjusted and Offset branches reuse an already adjusted
            // quote price.
            val volume = volume ?: SymbolInfo.validateVolume(
                takeProfit,
                error,
                order.amount,
                state.instrument.digits.toInt(),
                state.strict,
                type,
                !hedged,
            )
            val price = settings.price

            // Both effects take identical positional arguments (instrument, settings price,
            // volume, symbol, buy id, hedged, type); only the effect class tells the take-profit
            // side from the stop-loss side.
            return if (takeProfit) {
                Effect.Sell(
                    state.instrument,
                    price,
                    volume,
                    symbol,
                    order.id,
                    hedged,
                    type,
                )
            } else {
                Effect.Buy(
                    state.instrument,
                    price,
                    volume,
                    symbol,
                    order.id,
                    hedged,
                    type,
                )
            }
        }

        /**
         * Convenience wrapper for callers that have no symbol text at hand: it reads the symbol
         * from the buy leg's handler text and leaves volume null by default, so buildTransfer
         * validates the buy amount itself.
         */
        fun buildTransferWithDefaults(
            state: OrderState.Open,
            takeProfit: Boolean,
            error: String,
            volume: BigDecimal? = null,
        ): Effect {
            // Each link in the chain is null-safe and orEmpty turns a missing value into an empty
            // string; buildTransfer still insists on a buy leg afterwards.
            val symbol =
                state.buy?.handlers?.annotatedString?.text.orEmpty()
            return buildTransfer(
                state = state,
                takeProfit = takeProfit,
                error = error,
                symbol = symbol,
                volume = volume,
            )
        }

        /**
         * Recomputes one protective quote of the buy leg through Adjuster.adjustPair, stores the
         * returned leg and legs in a copy of the state, and when seedVolume is set also emits the
         * matching transfer. SetSellAction calls it with rebalance true, SetBuyAction with false.
         */
        fun recalculateBounds(
            state: OrderState.Open,
            rebalance: Boolean,
            seedVolume: Boolean,
        ): ReducerResult<OrderState, Effect, Marker> {
            val order = state.buy

            // Throws IllegalStateException when there is no buy leg; the smart cast after it lets
            // the rest of the method use order as non-null.
            checkNotNull(order)

            val volume = order.amount
            val sl = state.sell
            // rebalance chooses the ask (take-profit) side of both the sell and the buy leg,
            // otherwise the bid (stop-loss) side, so the two quotes handed to Adjuster always
            // belong to the same side.
            val slBid = if (rebalance) sl.askQuote else sl.bidQuote
            val slAsk = if (rebalance) order.askQuote else order.bidQuote
            val legs = state.legs
            val instrument = state.instrument

            // The buy amount is passed in three argument positions and the hedged flag is
            // inverted, matching how buildTransfer and adjustQuote pass it; the instrument's stops
            // level, pip size and digits bound the adjustment.
            val quotes = Adjuster.adjustPair(
                slAsk,
                slBid,
                legs,
                rebalance,
                seedVolume,
                volume,
                volume,
                instrument.stopsLevel,
                instrument.pipSize,
                volume,
                !state.settings.hedged,
                state.strict,
                instrument.digits.toInt(),
            )

            // The adjusted leg replaces exactly the quote that was read above: askQuote when
            // rebalance is true, bidQuote otherwise, leaving the other side of the buy leg
            // untouched.
            val out = quotes.leg

            val buy = if (rebalance) {
                order.copy(askQuote = out)
            } else {
                order.copy(bidQuote = out)
            }

            // Only buy and legs change; the sell leg, settings and every flag carry over from the
            // incoming state.
            val updated = state.copy(
                buy = buy,
                legs = quotes.legs,
            )

            // the transfer is built from the state as it was before the update
            val transfer = if (seedVolume) {
                // takeProfit mirrors rebalance, so a sell-side recalculation yields an Effect.Sell
                // and a buy-side one an Effect.Buy. The error argument is the new leg's input
                // text, and no volume is given, so buildTransfer validates the buy amount.
                buildTransferWithDefaults(
                    state = state,
                    takeProfit = rebalance,
                    error = out.input.annotatedString.text,
                )
            } else {
                null
            }

            // When seedVolume is false the transfer is null and the result carries only the
            // updated state.
            val result = ReducerResult<OrderState, Effect, Marker>(
                state = updated,
                transfer = transfer,
            )

            return result
        }

        /**
         * Recomputes the take-profit and stop-loss quotes of a leg from its amount.
         */
        fun adjustBounds(
            state: OrderState.Open,
            jet: OrderState.Leg,
            seed: OrderState.Settings,
        ): OrderState.Leg {

            val tail: OrderState.Leg
            // The leg's amount drives both recomputations below.
            val fills = jet.amount

            // A zero amount returns the leg exactly as received, so neither quote is touched and
            // Adjuster is not called.
            if (DecimalChecks.isZero(fills)) {
                tail = jet
            } else {
                // The ask quote is recomputed as the take-profit side, using the tp type from the
                // current legs and the true flag; the sl call below uses the bid quote, the sl
                // type and false.
                val tp = Adjuster.adjustQuote(
                    jet.askQuote,
                    state.legs.tp.type,
                    true,
                    fills,
                    !seed.hedged,
                    state.instrument.digits.toInt(),
                )
                val sl = Adjuster.adjustQuote(
                    jet.bidQuote,
                    state.legs.sl.type,
                    false,
                    fills,
                    !seed.hedged,
                    state.instrument.digits.toInt(),
                )
                // Only the two quotes are replaced; every other field of the leg is kept from the
                // input.
                tail = jet.copy(
                    askQuote = tp,
                    bidQuote = sl,
                )
            }
            return tail
        }

        /**
         * Central transition table: every branch returns directly, so at most one branch runs.
         * Submitted and Rejected both drop to OrderState.Empty and differ only in emitting
         * Effect.Status versus Effect.Notice with the event's name, id and flag; Restart returns
         * OrderState.Initial with no effects.
         */
        fun reduceAction(
            state: OrderState,
            event: Action,
        ): ReducerResult<OrderState, Effect, Marker> {
            return when (event) {
                is Action.Submitted -> return ReducerResult(
                    state = OrderState.Empty,
                    transfer = Effect.Status(
                        event.name,
                        event.id,
                        event.flag,
                    ),
                )

                is Action.Rejected -> return ReducerResult(
                    state = OrderState.Empty,
                    transfer = Effect.Notice(
                        event.name,
                        event.id,
                        event.flag,
                    ),
                )

                is Action.Restart -> return ReducerResult(
                    state = OrderState.Initial,
                )

                is Action.Opened -> {
                    // Opened replaces whatever state came in with a fresh Open state built only
                    // from the event's fields, so nothing from the previous state survives.
                    val state = OrderState.Open(
                        event.instrument,
                        event.mode,
                        event.paid,
                        event.legs,
                        event.placed,
                        event.confirmed,
                    )

                    val placed = event.placed
                    // The result always carries Effect.Open followed by Effect.Close for the same
                    // id, in that order.
                    val transfer = Effect.Open(
                        event.id,
                        event.instrument,
                    )

                    val change = Effect.Close(event.id)

                    var label: Effect.Label? = null
                    // The Label effect with the instrument symbol and integer digits is added only
                    // for a placed order; listOfNotNull below drops the null otherwise, giving
                    // either two or three effects.
                    if (placed) {
                        label = Effect.Label(
                            event.instrument.symbol,
                            event.instrument.digits.toInt(),
                        )
                    }

                    val transfers = listOfNotNull(transfer, change, label)

                    val result = ReducerResult<OrderState, Effect, Marker>(
                        state = state,
                        transfers = transfers
                    )

                    return result
                }

                is Action.Modified -> {
                    // Modified copies only mode and placed onto an Open state; any other state
                    // throws IllegalStateException through error, as do the other Open-only
                    // branches below.
                    when (state) {
                        is OrderState.Open -> {
                            val state = state.copy(
                                mode = event.mode,
                                placed = event.placed,
                            )
                            return ReducerResult(
                                state = state,
                            )
                        }

                        else -> error("Check failed.")
                    }
                }

                is RefreshAction -> return ReducerResult(
                    state = state,
                )

                is Action.Adjusted -> {
                    // Adjusted takes a new leg and settings from the event, adjusts the leg's
                    // quotes, and emits a Result effect plus one transfer for each enabled
                    // protective quote.
                    when (state) {
                        is OrderState.Open -> {
                            val settings = event.settings
                            val left = event.leg
                            // The event's leg is recomputed against the current legs and the
                            // event's settings, not the state's old settings, so the hedged flag
                            // used is the new one.
                            val buy = adjustBounds(state, left, settings)
                            // An existing buy leg is kept; only when there is none does the
                            // freshly adjusted leg become the buy leg.
                            val buy0 = state.buy ?: buy
                            // The text of these handlers becomes both the Result amount text and
                            // the symbol of every transfer built below.
                            val strict = buy0.handlers
                            // legs are derived from the adjusted leg only when there is no buy leg yet
                            val sell =
                                if (state.buy == null) Adjuster.adjustLegs(
                                    state.legs,
                                    buy.askQuote,
                                    buy.bidQuote,
                                    state.instrument.digits.toInt(),
                                ) else state.legs
                            // The freshly adjusted leg always goes into sell, while buy keeps any
                            // existing leg; on the first Adjusted both end up holding the same
                            // adjusted leg. side and settings come from the event.
                            val center = state.copy(
                                side = event.side,
                                settings = settings,
                                buy = buy0,
                                sell = buy,
                                legs = sell,
                            )
                            // Effects are ordered Result first, then the stop-loss transfer, then
                            // the take-profit transfer, each added only when its quote on buy0 is
                            // enabled.
                            val transfers = buildList<Effect> {
                                add(
                                    Effect.Result(
                                        strict.text,
                                        settings.rate,
                                        state.instrument.decimals,
                                        state.instrument.digits.toInt(),
                                        buy0.step,
                                        event.side,
                                    ),
                                )
                                // sl required
                                if (buy0.bidQuote.enabled) {
                                    // Built from center, so the new settings and legs apply; the
                                    // quote's own price is passed as volume, which skips
                                    // SymbolInfo validation whenever that price is non-null.
                                    val quote = buy0.bidQuote
                                    val order = buildTransfer(
                                        state = center,
                                        takeProfit = false,
                                        error = quote.input.text,
                                        symbol = strict.text,
                                        volume = quote.price,
                                    )
                                    add(order)
                                }
                                // tp required
                                if (buy0.askQuote.enabled) {
                                    // Same as the stop-loss block but with takeProfit true, so
                                    // this yields an Effect.Sell using the tp leg type.
                                    val quote = buy0.askQuote
                                    val order = buildTransfer(
                                        state = center,
                                        takeProfit = true,
                                        error = quote.input.text,
                                        symbol = strict.text,
                                        volume = quote.price,
                                    )
                                    add(order)
                                }
                            }

                            val changes = transfers

                            // The whole effect list goes out together; the number of effects
                            // ranges from one to three depending on which quotes are enabled.
                            val result = ReducerResult(
                                state = center,
                                transfers = changes
                            )

                            return result
                        }

                        else -> error("Check failed.")
                    }
                }

                // BracketAction compares which protective quotes are enabled on the sell and buy
                // legs, sets confirm, and emits one Effect.Bracket describing the differences.
                BracketAction -> {
                    when (state) {
                        is OrderState.Open -> {
                            val sell = state.sell

                            // A missing buy leg throws IllegalStateException in the else branch,
                            // the same as a non-Open state.
                            if (state.buy != null) {
                                val sellStop = sell.bidQuote.enabled
                                val sellTake = sell.askQuote.enabled
                                val buyStop = state.buy.bidQuote.enabled
                                val buyTake = state.buy.askQuote.enabled
                                // Worked cases: sell with neither side enabled and buy with both
                                // gives buyTakeProfit, sellTakeProfit and sellStopLoss true,
                                // buyStopLoss and hedged false; sell with both and buy with
                                // neither gives buyStopLoss, sellTakeProfit and hedged true, the
                                // other two false; identical enabled flags on both legs make all
                                // five false.
                                val buyTakeProfit = !sellTake && buyTake || !sellStop && buyStop
                                val buyStopLoss = sellTake && !buyTake || sellStop && !buyStop
                                val sellTakeProfit = !sellTake && buyTake || sellTake && !buyTake
                                val sellStopLoss = !sellTake && buyTake && !sellStop && buyStop
                                val hedged = sellTake && !buyTake && sellStop && !buyStop
                                // Only confirm changes in the returned state; the legs and their
                                // enabled flags are left as they were.
                                val state0 = state.copy(
                                    confirm = true,
                                )
                                // The buy prices are sent only for enabled quotes, takeIf turning
                                // a disabled side into null. The five flags are passed
                                // positionally, so their order here must match the Bracket
                                // constructor.
                                val tail = Effect.Bracket(
                                    state.name,
                                    state.settings.id,
                                    state.buy.bidQuote.price.takeIf { buyStop },
                                    state.buy.askQuote.price.takeIf { buyTake },
                                    state.buy.handlers.text,
                                    state.buy.expiration,
                                    sellTakeProfit,
                                    buyTakeProfit,
                                    buyStopLoss,
                                    sellStopLoss,
                                    hedged,
                                )
                                return ReducerResult(
                                    state = state0,
                                    transfer = tail
                                )
                            } else {
                                error("Check failed.")
                            }
                        }

                        else -> error("Check failed.")
                    }
                }

                is Action.Note -> {
                    // Note clears confirm and reports the reversed flag as an Active or Inactive
                    // marker.
                    when (state) {
                        is OrderState.Open -> {
                            val active = when {
                                state.reversed -> Marker.Active
                                else -> Marker.Inactive
                            }

                            return ReducerResult(
                                state = state.copy(
                                    confirm = false,
                                ),
                                markers = buildList<Marker> {
                                    // The activity marker always comes first; a Text marker with
                                    // the note follows only when the note has characters.
                                    add(active)
                                    if (event.text.isNotEmpty()) {
                                        add(Marker.Text(event.text))
                                    }
                                },
                            )
                        }

                        else -> error("Check failed.")
                    }
                }

                is Action.Collapse -> {
                    // Collapse leaves the Open state untouched and emits two markers in fixed
                    // order: a Text marker holding null, then Inactive.
                    when (state) {
                        is OrderState.Open -> {
                            return ReducerResult(
                                state = state,
                                markers = listOf(
                                    Marker.Text(null),
                                    Marker.Inactive,
                                ),
                            )
                        }

                        else -> error("Check failed.")
                    }
                }

                // ClearAction sets confirm and asks for confirmation through Effect.Ask, built
                // from the name, settings id, instrument symbol, side and settings amount.
                ClearAction -> {
                    when (state) {
                        is OrderState.Open -> {
                            // The shadowing copy differs only in confirm, so the Ask fields read
                            // from it equal those of the incoming state.
                            val state = state.copy(confirm = true)
                            return ReducerResult(
                                state = state,
                                transfer = Effect.Ask(
                                    state.name,
                                    state.settings.id,
                                    state.instrument.symbol,
                                    state.side,
                                    state.settings.amount,
                                ),
                            )
                        }

                        else -> error("Check failed.")
                    }
                }

                is Action.Dismiss -> {
                    // Dismiss clears both confirm and paused in one copy and emits only the
                    // activity marker derived from reversed.
                    when (state) {
                        is OrderState.Open -> {
                            val active = when {
                                state.reversed -> Marker.Active
                                else -> Marker.Inactive
                            }
                            return ReducerResult(
                                state = state.copy(
                                    confirm = false,
                                    paused = false,
                                ),
                                markers = listOf(active),
                            )
                        }

                        else -> error("Check failed.")
                    }
                }

                is Action.Flip -> {
                    // Flip accepts any state: a non-Open state yields null, which falls into the
                    // else arm, so only an Open state with reversed true produces Marker.Active.
                    val active = when (
                        when (state) {
                            is OrderState.Open -> state.reversed
                            else -> null
                        }
                    ) {
                        true -> Marker.Active
                        else -> Marker.Inactive
                    }
                    // The state is returned unchanged; Flip only reports, it does not toggle
                    // reversed.
                    return ReducerResult(
                        state = state,
                        marker = active,
                    )
                }

                is Action.Comment -> {
                    // Comment either keeps the current name or, when regenerate is set, replaces
                    // it with a new random UUID string; it also clears confirm and echoes the
                    // event text as a marker.
                    when (state) {
                        is OrderState.Open -> {
                            val label = when {
                                event.regenerate -> UuidProvider.random().toString()

                                else -> state.name
                            }
                            return ReducerResult(
                                state = state.copy(
                                    name = label,
                                    confirm = false,
                                ),
                                marker = Marker.Text(event.text),
                            )
                        }

                        else -> error("Check failed.")
                    }
                }

                is Action.Label -> {
                    // Label behaves exactly like Comment: same renaming rule, confirm cleared and
                    // a Text marker with the event text.
                    when (state) {
                        is OrderState.Open -> {
                            val label = when {
                                event.regenerate -> UuidProvider.random().toString()

                                else -> state.name
                            }
                            return ReducerResult(
                                state = state.copy(
                                    name = label,
                                    confirm = false,
                                ),
                                marker = Marker.Text(event.text),
                            )
                        }

                        else -> error("Check failed.")
                    }
                }

                is Action.Interval -> {
                    // Interval works on any state and emits Inactive then Blank without changing
                    // the state.
                    return ReducerResult(
                        state = state,
                        markers = listOf(
                            Marker.Inactive,
                            Marker.Blank,
                        ),
                    )
                }

                // ResetAction clears paused on an Open state; PauseAction further down is its
                // counterpart that sets it.
                ResetAction -> {
                    when (state) {
                        is OrderState.Open -> {
                            val state = state.copy(
                                paused = false,
                            )
                            return ReducerResult(
                                state = state,
                            )
                        }

                        else -> error("Check failed.")
                    }
                }

                is MessageAction -> {
                    // MessageAction works on any state and only forwards the event's value as a
                    // Text marker.
                    return ReducerResult(
                        state = state,
                        marker = Marker.Text(event.value),
                    )
                }

                PauseAction -> {
                    when (state) {
                        is OrderState.Open -> {
                            val state = state.copy(
                                paused = true,
                            )
                            return ReducerResult(
                                state = state,
                            )
                        }

                        else -> error("Check failed.")
                    }
                }

                is SetBuyAction -> {
                    // SetBuyAction recalculates the bid (stop-loss) side through
                    // recalculateBounds; the event decides whether a transfer is seeded.
                    when (state) {
                        is OrderState.Open -> {
                            return recalculateBounds(
                                state = state,
                                rebalance = false,
                                seedVolume = event.seedVolume,
                            )
                        }

                        else -> error("Check failed.")
                    }
                }

                is SetSellAction -> {
                    // SetSellAction recalculates the ask (take-profit) side, the only difference
                    // from SetBuyAction being rebalance true.
                    when (state) {
                        is OrderState.Open -> {
                            return recalculateBounds(
                                state = state,
                                rebalance = true,
                                seedVolume = event.seedVolume,
                            )
                        }

                        else -> error("Check failed.")
                    }
                }

                is TakeBuyAction -> {
                    // TakeBuyAction emits a stop-loss transfer (Effect.Buy) without changing the
                    // state; volume is left to SymbolInfo validation.
                    when (state) {
                        is OrderState.Open -> {
                            // The buy leg is checked here before buildTransferWithDefaults, so a
                            // missing leg fails before the symbol lookup.
                            check(state.buy != null)
                            val transfer = buildTransferWithDefaults(
                                state = state,
                                takeProfit = false,
                                error = event.input.text,
                            )
                            return ReducerResult(
                                state = state,
                                transfer = transfer,
                            )
                        }

                        else -> error("Check failed.")
                    }
                }

                is TakeSellAction -> {
                    // TakeSellAction mirrors TakeBuyAction with takeProfit true, producing an
                    // Effect.Sell from the take-profit type.
                    when (state) {
                        is OrderState.Open -> {
                            check(state.buy != null)
                            val transfer = buildTransferWithDefaults(
                                state = state,
                                takeProfit = true,
                                error = event.input.text,
                            )
                            return ReducerResult(
                                state = state,
                                transfer = transfer,
                            )
                        }

                        else -> error("Check failed.")
                    }
                }

                is OffsetAction -> {
                    // OffsetAction shifts the stop-loss quote by the event's value in steps of the
                    // buy leg's step; when Adjuster returns null the state comes back unchanged
                    // with no transfer.
                    when (state) {
                        is OrderState.Open -> {
                            check(state.buy != null)
                            val quotes = Adjuster.adjustOne(
                                state.buy.bidQuote,
                                state.legs,
                                false,
                                event.value,
                                state.buy.step,
                                state.buy.amount,
                                !state.settings.hedged,
                                state.strict,
                                state.instrument.digits.toInt(),
                            )
                            if (quotes != null) {
                                // The new bid quote and the new legs go into the state; the ask
                                // quote keeps its old value.
                                val strict = state.copy(
                                    buy = state.buy.copy(
                                        bidQuote = quotes.leg,
                                    ),
                                    legs = quotes.legs,
                                )
                                // The transfer is built from the state before this update, so its
                                // order type comes from the old legs, while its volume is the
                                // adjusted quote's price, bypassing SymbolInfo validation when
                                // that price is non-null.
                                val transfer = buildTransferWithDefaults(
                                    state = state,
                                    takeProfit = false,
                                    error = quotes.leg.input.text,
                                    volume = quotes.leg.price,
                                )
                                return ReducerResult(
                                    state = strict,
                                    transfer = transfer,
                                )
                            } else {
                                return ReducerResult(
                                    state = state,
                                )
                            }
                        }

                        else -> error("Check failed.")
                    }
                }

                is OffsetSellAction -> {
                    // OffsetSellAction is the take-profit counterpart: it adjusts askQuote with
                    // the true flag and emits an Effect.Sell on success.
                    when (state) {
                        is OrderState.Open -> {
                            check(state.buy != null)
                            val quotes = Adjuster.adjustOne(
                                state.buy.askQuote,
                                state.legs,
                                true,
                                event.value,
                                state.buy.step,
                                state.buy.amount,
                                !state.settings.hedged,
                                state.strict,
                                state.instrument.digits.toInt(),
                            )
                            if (quotes != null) {
                                val strict = state.copy(
                                    buy = state.buy.copy(
                                        askQuote = quotes.leg,
                                    ),
                                    legs = quotes.legs,
                                )
                                val transfer = buildTransferWithDefaults(
                                    state = state,
                                    takeProfit = true,
                                    error = quotes.leg.input.text,
                                    volume = quotes.leg.price,
                                )
                                return ReducerResult(
                                    state = strict,
                                    transfer = transfer,
                                )
                            } else {
                                return ReducerResult(
                                    state = state,
                                )
                            }
                        }

                        else -> error("Check failed.")
                    }
                }

                is ValueAction -> {
                    // ValueAction stores the event's error text on the stop-loss quote and marks
                    // the sl leg as edited, without recomputing anything.
                    when (state) {
                        is OrderState.Open -> {
                            check(state.buy != null)
                            val state = state.copy(
                                buy = state.buy.copy(
                                    bidQuote = state.buy.bidQuote.copy(
                                        error = event.error,
                                    ),
                                ),
                                legs = state.legs.copy(
                                    sl = state.legs.sl.copy(
                                        edited = true,
                                    ),
                                ),
                            )
                            return ReducerResult(
                                state = state,
                            )
                        }

                        else -> error("Check failed.")
                    }
                }

                is NamedValue -> {
                    // NamedValue does the same for the take-profit side: the error goes on
                    // askQuote and the tp leg is marked edited.
                    when (state) {
                        is OrderState.Open -> {
                            check(state.buy != null)
                            val state = state.copy(
                                buy = state.buy.copy(
                                    askQuote = state.buy.askQuote.copy(
                                        error = event.error,
                                    ),
                                ),
                                legs = state.legs.copy(
                                    tp = state.legs.tp.copy(
                                        edited = true,
                                    ),
                                ),
                            )
                            return ReducerResult(
                                state = state,
                            )
                        }

                        else -> error("Check failed.")
                    }
                }

                is QuoteAction -> {
                    // QuoteAction commits a computed stop-loss quote: it clears the error, copies
                    // pips, distance, price and amount from the event, and resets the sl leg's
                    // edited flag, undoing what ValueAction set.
                    when (state) {
                        is OrderState.Open -> {
                            check(state.buy != null)
                            val state = state.copy(
                                buy = state.buy.copy(
                                    bidQuote = state.buy.bidQuote.copy(
                                        error = "",
                                        pips = event.pips,
                                        distance = event.distance,
                                        price = event.price,
                                        amount = event.amount,
                                    ),
                                ),
                                legs = state.legs.copy(
                                    sl = state.legs.sl.copy(
                                        edited = false,
                                    ),
                                ),
                            )
                            return ReducerResult(
                                state = state,
                            )
                        }

                        else -> error("Check failed.")
                    }
                }

                is QuoteRightAction -> {
                    // QuoteRightAction is the take-profit counterpart of QuoteAction, writing to
                    // askQuote and resetting the tp leg's edited flag.
                    when (state) {
                        is OrderState.Open -> {
                            check(state.buy != null)
                            val state = state.copy(
                                buy = state.buy.copy(
                                    askQuote = state.buy.askQuote.copy(
                                        error = "",
                                        pips = event.pips,
                                        distance = event.distance,
                                        price = event.price,
                                        amount = event.amount,
                                    ),
                                ),
                                legs = state.legs.copy(
                                    tp = state.legs.tp.copy(
                                        edited = false,
                                    ),
                                ),
                            )
                            return ReducerResult(
                                state = state,
                            )
                        }

                        else -> error("Check failed.")
                    }
                }

                is TpAction -> {
                    // TpAction re-derives one protective quote after its type or value changes,
                    // writing back only that side's input and price plus the new legs, and tagging
                    // a type change.
                    when (state) {
                        is OrderState.Open -> {
                            check(state.buy != null)
                            // digits holds the current legs; buyBid holds the buy leg's ask
                            // (take-profit) quote and buyAsk its bid (stop-loss) quote, despite
                            // what the names suggest.
                            val digits = state.legs
                            val bounds = state.buy
                            val buyBid = bounds.askQuote
                            val buyAsk = bounds.bidQuote
                            val decimals = state.instrument.digits.toInt()
                            val type = event.type
                            // takeProfit selects the side to adjust on the buy leg, and the same
                            // side of the sell leg as the starting value below.
                            val push = if (event.takeProfit) {
                                buyBid
                            } else {
                                buyAsk
                            }
                            val initial = if (event.takeProfit) {
                                state.sell.askQuote
                            } else {
                                state.sell.bidQuote
                            }
                            // The auto flag passed in the eighth position is true only when the
                            // event is auto and the state has no pending item; the trailing
                            // or-false does not change the result.
                            val quote = Adjuster.adjustSides(
                                push,
                                initial,
                                digits,
                                event.takeProfit,
                                event.auto,
                                event.type,
                                event.value,
                                event.auto && !state.hasPending() || false,
                                bounds.amount,
                                !state.settings.hedged,
                                state.strict,
                                decimals,
                            )
                            // For the adjusted side only input and price come from quote.leg; its
                            // other fields stay as they were on the buy leg, and the opposite side
                            // is copied back unchanged.
                            val strict = state.copy(
                                buy = state.buy.copy(
                                    askQuote = buyBid.copy(
                                        input = if (event.takeProfit) {
                                            quote.leg.input
                                        } else {
                                            buyBid.input
                                        },
                                        price = if (event.takeProfit) {
                                            quote.leg.price
                                        } else {
                                            buyBid.price
                                        },
                                    ),
                                    bidQuote = buyAsk.copy(
                                        input = if (event.takeProfit) {
                                            buyAsk.input
                                        } else {
                                            quote.leg.input
                                        },
                                        price = if (event.takeProfit) {
                                            buyAsk.price
                                        } else {
                                            quote.leg.price
                                        },
                                    ),
                                ),
                                legs = quote.legs,
                            )
                            // The current type is read from the legs before quote.legs replaced
                            // them, so the comparison below sees the type in force before this
                            // event.
                            val push0 = if (event.takeProfit) {
                                digits.tp.type
                            } else {
                                digits.sl.type
                            }
                            // reported only when the requested type differs from the current one
                            val effect = if (push0 != type) {
                                Effect.Tag(
                                    event.takeProfit,
                                    type,
                                )
                            } else {
                                null
                            }
                            return ReducerResult(
                                state = strict,
                                transfer = effect,
                            )
                        }

                        else -> error("Check failed.")
                    }
                }

                is ClearLimitsAction -> {
                    // ClearLimitsAction drops the legs' preset and clears strict on an Open state;
                    // any other state falls through unchanged instead of throwing.
                    when (state) {
                        is OrderState.Open -> {
                            val state = state.copy(
                                legs = state.legs.copy(
                                    preset = null,
                                ),
                                strict = false,
                            )
                            return ReducerResult(
                                state = state,
                            )
                        }

                        else -> {}
                    }
                    return ReducerResult(
                        state = state,
                    )
                }

                is AdjustAction -> {
                    when (state) {
                        is OrderState.Open -> {
                            // The range start and end are each passed together with a fixed value
                            // of 4.
                            val adjusted = Adjuster.adjustRange(
                                state.legs,
                                event.range.start,
                                4,
                                event.range.end,
                                4,
                            )
                            // strict can only stay true or become false here: it remains true only
                            // if it was already true and the adjusted range is valid.
                            val state = state.copy(
                                legs = adjusted.legs,
                                strict = state.strict && adjusted.valid,
                            )
                            return ReducerResult(
                                state = state,
                            )
                        }

                        else -> error("Check failed.")
                    }
                }

                is Action.Stop -> {
                    // Stop clears the buy leg's label and emits a transfer for each enabled
                    // protective quote.
                    when (state) {
                        is OrderState.Open -> {
                            check(state.buy != null)
                            val order = state.copy(
                                buy = state.buy.copy(
                                    label = "",
                                ),
                            )
                            // Transfers use the state before the label was cleared, stop-loss
                            // first then take-profit, with volumes validated by SymbolInfo because
                            // none is passed.
                            val signal = buildList<Effect> {
                                if (state.buy.bidQuote.enabled) {
                                    val item = state.buy.bidQuote
                                    val item0 = buildTransferWithDefaults(
                                        state = state,
                                        takeProfit = false,
                                        error = item.input.text,
                                    )
                                    add(item0)
                                }

                                if (state.buy.askQuote.enabled) {
                                    val item = state.buy.askQuote
                                    val item0 = buildTransferWithDefaults(
                                        state = state,
                                        takeProfit = true,
                                        error = item.input.text,
                                    )
                                    add(item0)
                                }
                            }
                            // When neither quote is enabled the transfer list is empty and only
                            // the cleared label changes.
                            return ReducerResult(
                                state = order,
                                transfers = signal,
                            )
                        }

                        else -> error("Check failed.")
                    }
                }

                is Action.Tag -> {
                    // Tag stores the event's label on the buy leg and emits nothing.
                    when (state) {
                        is OrderState.Open -> {
                            check(state.buy != null)
                            val order = state.copy(
                                buy = state.buy.copy(
                                    label = event.label,
                                ),
                            )
                            return ReducerResult(
                                state = order,
                            )
                        }

                        else -> {
                            error("Check failed.")
                        }
                    }
                }

                is ExpiryAction -> {
                    // ExpiryAction rebuilds the buy leg's expiration through FormatTools.apply
                    // with sign and scale 0 and price scale 6.
                    when (state) {
                        is OrderState.Open -> {
                            check(state.buy != null)
                            // A null timestamp makes the existing expiration's time the base, so
                            // the expiration is rebuilt from itself.
                            val time = event.timestamp
                            val order = state.copy(
                                buy = state.buy.copy(
                                    expiration = FormatTools.apply(
                                        x = state.buy.expiration,
                                        sign = 0,
                                        scale = 0,
                                        base = time ?: state.buy.expiration.time,
                                        priceScale = 6,
                                    ),
                                ),
                            )
                            return ReducerResult(
                                state = order,
                            )
                        }

                        else -> {
                            error("Check failed.")
                        }
                    }
                }

                is SizeAction -> {
                    // SizeAction also rewrites the buy leg's expiration, here with the event's
                    // sign and scale, a base of 0L and price scale 8.
                    when (state) {
                        is OrderState.Open -> {
                            check(state.buy != null)
                            val order = state.copy(
                                buy = state.buy.copy(
                                    expiration = FormatTools.apply(
                                        x = state.buy.expiration,
                                        sign = event.sign,
                                        scale = event.scale,
                                        base = 0L,
                                        priceScale = 8,
                                    ),
                                ),
                            )
                            return ReducerResult(
                                state = order,
                            )
                        }

                        else -> {
                            error("Check failed.")
                        }
                    }
                }

                is StepAction -> {
                    // StepAction moves the buy amount up or down by one step and republishes the
                    // formatted amount.
                    when (state) {
                        is OrderState.Open -> {
                            check(state.buy != null)
                            val current = state.buy.amount
                            // compareTo ignores scale, so 0 and 0.00 both count as zero and leave
                            // the state unchanged with no effect.
                            if (current.compareTo(BigDecimal.ZERO) == 0) {
                                return ReducerResult(
                                    state = state,
                                )
                            }
                            // Example: amount 0.10 and step 0.01 gives 0.11 when increasing and
                            // 0.09 when decreasing.
                            val volume = (if (event.increase) current.add(state.buy.step) else current.subtract(
                                state.buy.step
                            ))
                            // The new amount must lie between one step and MAX_VOLUME inclusive;
                            // decreasing 0.01 by a step of 0.01 gives 0.00, below the step, so the
                            // state stays as it was.
                            if (volume <= OrderValidator.MAX_VOLUME &&
                                volume >= state.buy.step
                            ) {
                                // The amount is formatted with the instrument's digits and a fixed
                                // 2, and this same text feeds both the handlers and the Result
                                // effect.
                                val value = NumberFormats.format(volume, state.instrument.digits.toInt(), 2)
                                // The handlers are rebuilt from the formatted text with a
                                // collapsed range at its length, and the amount is stored as the
                                // unformatted BigDecimal.
                                val order = state.copy(
                                    buy = state.buy.copy(
                                        handlers = ActionHandlers(
                                            value,
                                            TextRanges.collapsed(value.length),
                                        ),
                                        amount = volume,
                                    ),
                                )
                                // The Result effect reads step and side from the pre-update state,
                                // which this branch does not change.
                                val effect = Effect.Result(
                                    value,
                                    state.settings.rate,
                                    state.instrument.decimals,
                                    state.instrument.digits.toInt(),
                                    state.buy.step,
                                    state.side,
                                )
                                return ReducerResult(
                                    state = order,
                                    transfer = effect,
                                )
                            } else {
                                return ReducerResult(
                                    state = state,
                                )
                            }
                        }

                        else -> {
                            error("Check failed.")
                        }
                    }
                }

                is TicketAction -> {
                    // TicketAction stores the event's input as the buy leg's handlers and parses
                    // its text into amount.
                    when (state) {
                        is OrderState.Open -> {
                            check(state.buy != null)
                            val order = event.input
                            // Text that does not parse sets the amount to zero, which later makes
                            // StepAction do nothing.
                            val order0 = state.copy(
                                buy = state.buy.copy(
                                    handlers = order,
                                    amount = DecimalParser.parseOrNull(order.text)
                                        ?: BigDecimal.ZERO,
                                ),
                            )
                            return ReducerResult(
                                state = order0,
                            )
                        }

                        else -> {
                            error("Check failed.")
                        }
                    }
                }

                is EditAction -> {
                    // EditAction reports the typed text through a Result effect but leaves the
                    // state, including the stored amount, unchanged.
                    when (state) {
                        is OrderState.Open -> {
                            check(state.buy != null)
                            val effect = Effect.Result(
                                event.input.text,
                                state.settings.rate,
                                state.instrument.decimals,
                                state.instrument.digits.toInt(),
                                state.buy.step,
                                state.side,
                            )
                            return ReducerResult(
                                state = state,
                                transfer = effect,
                            )
                        }

                        else -> {
                            error("Check failed.")
                        }
                    }
                }

                // ToggleAction works on any state and emits only Marker.Inactive.
                ToggleAction -> {
                    return ReducerResult(
                        state = state,
                        marker = Marker.Inactive,
                    )
                }

                // These actions return the incoming state with no effects or markers, whatever
                // state it is.
                NoopAction,
                IdleAction,
                NoneAction,
                SkipAction,
                RetryAction,
                UndoAction,
                IgnoreAction,
                DoneAction,
                FinishAction -> return ReducerResult(
                    state = state,
                )
            }
        }
    }
}
