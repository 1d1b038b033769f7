/*
 * Stateless helpers for an order reducer. buildOrderResult and buildUpdateResult take the current
 * ActiveOrderState and return a copied state in a ReducerResult. They build their commands through
 * createEvent, which takes chosen arguments from the order by bit mask and delegates to
 * createOrderEvent. Prices are derived in BigDecimal from bid, ask, parsed entry text, tick size,
 * point size and minDistance, then formatted to the order's digits. computeChange and describeKind
 * are standalone formatting helpers that no other method here calls.
 */
package com;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builds updated order state and the commands that go with it for the order screen.
 */
public final class Transitions {

    /**
     * Label for an order screen kind: the first kind maps to "positions", the other two to "instrument".
     */
    @NotNull
    public static final String describeKind(@NotNull OrderState.ActiveOrderState.Kind kind) {
        // Ordinals past 2 fall through to Unreachable.fail().
        int ordinal = kind.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    return "instrument";
                }
                Unreachable.fail();
                return null;
            }
            return "instrument";
        }
        return "positions";
    }

    /**
     * Computes the percent change between two prices and returns it with a formatted label.
     *
     * Returns an empty result when oldPrice is zero or newPrice is null. The percent is divided
     * with HALF_UP rounding and shown as its absolute value with two decimal places.
     */
    @NotNull
    public static final OrderState.ActiveOrderState.ChangeResult computeChange(@Nullable BigDecimal newPrice, @NotNull BigDecimal oldPrice) {
        // Checked before dividing, since BigDecimal.divide by zero throws ArithmeticException.
        if (DecimalChecks.isZero(oldPrice)) {
            return new OrderState.ActiveOrderState.ChangeResult(0);
        }
        if (newPrice == null) {
            return new OrderState.ActiveOrderState.ChangeResult(0);
        }
        BigDecimal percent;
        {
            // With new 210.5 and old 200.0: 10.5 * 100 = 1050.0, divided by 200.0 gives 5.25. The
            // scale is that of the dividend but at least two places, rounded with HALF_UP.
            percent = newPrice.subtract(oldPrice).multiply(BigDecimal.valueOf(100));
            percent = percent.divide(oldPrice, Math.max(percent.scale(), 2), RoundingMode.HALF_UP);
        }
        // Direction uses the sign of the unrounded percent, so -0.004 still counts as CHANGED_DOWN
        // even though its label rounds to 0.00.
        OrderState.ActiveOrderState.ChangeDirection direction;
        {
            if (percent == null) {
                direction = OrderState.ActiveOrderState.ChangeDirection.NO_CHANGE;
            } else if ((percent.signum() > 0)) {
                direction = OrderState.ActiveOrderState.ChangeDirection.CHANGED_UP;
            } else if ((percent.signum() < 0)) {
                direction = OrderState.ActiveOrderState.ChangeDirection.CHANGED_DOWN;
            } else {
                direction = OrderState.ActiveOrderState.ChangeDirection.NO_CHANGE;
            }
        }
        AnnotatedText.Builder builder = new AnnotatedText.Builder(0);
        // Only the magnitude is shown: -3.456 rounds HALF_UP to -3.46 and is printed as 3.46 in
        // LocaleHolder.locale, then wrapped by NumberFormatter.wrapPercent; the sign lives only in
        // the direction.
        builder.append(NumberFormatter.wrapPercent(String.format(LocaleHolder.locale, "%.2f", percent.setScale(2, RoundingMode.HALF_UP).abs())));
        AnnotatedText text = builder.build();
        return new OrderState.ActiveOrderState.ChangeResult(direction, text);
    }

    /**
     * Switches the order to the given side.
     *
     * If the side is unchanged the order is returned as is. Otherwise the entry price (for pending
     * orders) and the enabled take-profit and stop-loss inputs are re-derived for the new side and
     * the matching commands are collected. When needUpdate is set an OpenTrade command is attached.
     */
    @NotNull
    public static final ReducerResult<OrderState, Commands, Command> buildOrderResult(@NotNull OrderState.ActiveOrderState oldOrder, @NotNull OrderState.ActiveOrderState.Side side, boolean needUpdate) {
        OrderState.ActiveOrderState.OrderDetails details = oldOrder.details;
        int digits = oldOrder.digits;
        OrderState.ActiveOrderState.PriceLevel bid = oldOrder.bid;
        OrderState.ActiveOrderState.PriceLevel ask = oldOrder.ask;
        Command.OpenTrade openTrade = null;
        // An unchanged side returns the very same oldOrder instance with no command list, only the
        // OpenTrade when needUpdate is set.
        if (details.side == side) {
            if (needUpdate) {
                openTrade = new Command.OpenTrade(0);
            }
            return new ReducerResult<>(oldOrder, null, openTrade, null, null, 26);
        }
        ActionHandlers entry;
        // A pending order gets a fresh entry 100 ticks from the market: ask + 100 × tickSize for a
        // sell, bid − 100 × tickSize for a buy. Example: ask 1.2000, tickSize 0.0001, SELL gives
        // 1.2100, formatted to the order's digits. Market orders keep their existing entry.
        if (details.pending) {
            String entryText = NumberFormatter.formatBigDecimalScaled(side == OrderState.ActiveOrderState.Side.SELL
                    ? ask.price.add(new BigDecimal(100).multiply(details.tickSize))
                    : bid.price.subtract(new BigDecimal(100).multiply(details.tickSize)), digits, 2);
            entry = new ActionHandlers(0L, 6, entryText);
        } else {
            entry = details.entryPrice;
        }
        boolean pending = details.pending;
        Quote stopLoss = details.stopLoss;
        Quote takeProfit = details.takeProfit;
        Instrument instrument = details.instrument;
        ActionHandlers entryPrice = entry;
        // Pending orders always take the option from OrderOptions.create(true); market orders keep
        // their current option.
        OrderOption option = pending ? OrderOptions.create(true) : details.option;
        ActionHandlers takeProfitInput;
        // An enabled take-profit sits minDistance + 100 points from the base: below it for a sell,
        // above it for a buy. Example: buy with bid 50.00, minDistance 20, pointSize 0.01 gives
        // 50.00 + 120 × 0.01 = 51.20. A disabled take-profit keeps its input unchanged.
        if (takeProfit.enabled) {
            BigDecimal askBase;
            if (pending) {
                // For pending orders the base is the entry text just derived above.
                // Unparsable text counts as zero.
                askBase = DecimalConverter.parse(entryPrice.annotatedText.text);
                if (askBase == null) {
                    askBase = BigDecimal.ZERO;
                }
            } else {
                askBase = ask.price;
            }
            BigDecimal bidBase;
            if (pending) {
                bidBase = DecimalConverter.parse(entryPrice.annotatedText.text);
                if (bidBase == null) {
                    bidBase = BigDecimal.ZERO;
                }
            } else {
                bidBase = bid.price;
            }
            BigDecimal target;
            if (side == OrderState.ActiveOrderState.Side.SELL) {
                target = askBase.subtract(BigDecimal.valueOf(instrument.minDistance + 100).multiply(instrument.pointSize));
            } else {
                target = bidBase.add(BigDecimal.valueOf(instrument.minDistance + 100).multiply(instrument.pointSize));
            }
            takeProfitInput = new ActionHandlers(0L, 6, NumberFormatter.formatBigDecimalScaled(target, digits, 2));
        } else {
            takeProfitInput = takeProfit.input;
        }
        ActionHandlers stopLossInput;
        // An enabled stop-loss mirrors the take-profit rule on the other side: bidBase +
        // (minDistance + 100) × pointSize for a sell, askBase minus that distance for a buy.
        // Example: buy with ask 50.10, minDistance 20, pointSize 0.01 gives 48.90.
        if (stopLoss.enabled) {
            BigDecimal askBase;
            // For pending orders both bases come from the same entry text, so buy and sell measure
            // from one price.
            if (pending) {
                BigDecimal parsed = DecimalConverter.parse(entryPrice.annotatedText.text);
                askBase = parsed == null ? BigDecimal.ZERO : parsed;
            } else {
                askBase = ask.price;
            }
            BigDecimal bidBase;
            if (pending) {
                bidBase = DecimalConverter.parse(entryPrice.annotatedText.text);
                if (bidBase == null) {
                    bidBase = BigDecimal.ZERO;
                }
            } else {
                bidBase = bid.price;
            }
            BigDecimal target;
            if (side == OrderState.ActiveOrderState.Side.SELL) {
                target = bidBase.add(BigDecimal.valueOf(instrument.minDistance + 100).multiply(instrument.pointSize));
            } else {
                target = askBase.subtract(BigDecimal.valueOf(instrument.minDistance + 100).multiply(instrument.pointSize));
            }
            stopLossInput = new ActionHandlers(0L, 6, NumberFormatter.formatBigDecimalScaled(target, digits, 2));
        } else {
            stopLossInput = stopLoss.input;
        }
        OrderState.ActiveOrderState.OrderDetails current = oldOrder.details;
        ActionHandlers volume = current.volume;
        // The new details carry the new side, entry, option and recalculated take-profit and
        // stop-loss inputs, with the current volume passed through.
        OrderState.ActiveOrderState newOrder2 = OrderState.ActiveOrderState.copy(oldOrder, false, null, null, false, null, null, null, false, null, null, null, null, null, false,
                null, null, null, null, null, null, null, null, null, null, false, false, false, false, false, false,
                false, null,
                OrderState.ActiveOrderState.OrderDetails.copy(current, side, false, false, volume, null, null, null, null, null, null, false, entry, null, null, option,
                        Quote.copy(current.takeProfit, false, takeProfitInput, null, 0, null, null, null, 125),
                        Quote.copy(details.stopLoss, false, stopLossInput, null, 0, null, null, null, 125), false, null, false, false, 1066270686), -1,
                4095);
        // Commands go in a fixed order: SideChanged, then EntryPriceChanged for pending orders,
        // then stop-loss and take-profit when enabled. The list is made read-only before it is
        // returned.
        EventList mutableEvents = EventLists.create();
        AnnotatedText volumeText = volume.annotatedText;
        String volumeString = volumeText.text;
        long id = oldOrder.id;
        mutableEvents.add(new Commands.SideChanged(instrument, volumeString, id));
        if (pending) {
            mutableEvents.add(new Commands.EntryPriceChanged(entry.annotatedText.text, bid.price, ask.price, instrument.minDistance, oldOrder.digits, details.tickSize, side == OrderState.ActiveOrderState.Side.SELL, oldOrder.id));
        }
        if (stopLoss.enabled) {
            // Mask 472 sets bits 8, 0x10 and 0x80, so bid, ask and id come from oldOrder, while
            // the new input text, volume text and new entry text are passed in. createOrderEvent
            // reads side and stage from oldOrder, not from the new copy.
            mutableEvents.add(Transitions.createEvent(oldOrder, false, stopLossInput.annotatedText.text, volumeText.text, null, null, entry.annotatedText.text, 0L, 472));
        }
        if (takeProfit.enabled) {
            mutableEvents.add(Transitions.createEvent(oldOrder, true, takeProfitInput.annotatedText.text, volumeText.text, null, null, entry.annotatedText.text, 0L, 472));
        }
        EventList events = EventLists.toReadOnly(mutableEvents);
        if (needUpdate) {
            openTrade = new Command.OpenTrade(0);
        }
        return new ReducerResult<>(newOrder2, null, openTrade, events, null, 18);
    }

    /**
     * Builds the take-profit (estimateTotal) or stop-loss command for the order.
     *
     * The reference price comes from the open order of an active stage when it has one, from the
     * parsed entry text for pending orders, or else from the bid or ask.
     */
    @NotNull
    public static final Commands createOrderEvent(@NotNull OrderState.ActiveOrderState event, boolean estimateTotal, @Nullable BigDecimal finalPrice, @NotNull String size, @NotNull BigDecimal duration, @NotNull BigDecimal startTime, @NotNull String notBeforeTime, boolean margin, long expiryTime, boolean totalFromPrice) {
        OrderState.ActiveOrderState.Stage stage = event.stage;
        OrderState.ActiveOrderState.OrderDetails d = event.details;
        OrderState.ActiveOrderState.Stage.ActiveStage activeStage;
        if (stage instanceof OrderState.ActiveOrderState.Stage.ActiveStage) {
            activeStage = (OrderState.ActiveOrderState.Stage.ActiveStage) stage;
        } else {
            activeStage = null;
        }
        ExistingOrder orderDetails2 = null;
        if (activeStage != null) {
            orderDetails2 = activeStage.order;
        }
        TradeSide tradeSide = null;
        if (orderDetails2 != null) {
            tradeSide = orderDetails2.tradeSide;
        }
        // An open order's trade side wins (sell gives true, buy gives false). With no open order,
        // or a side that is neither, the order's own side decides.
        boolean preferShort;
        if ((tradeSide != null) && (tradeSide.isSell())) {
            preferShort = true;
        } else if ((tradeSide != null) && (tradeSide.isBuy())) {
            preferShort = false;
        } else {
            preferShort = d.side == OrderState.ActiveOrderState.Side.SELL;
        }
        BigDecimal price;
        // An open order that is not close to execution uses its openPrice, read through its
        // decimal string so 1.1 becomes exactly 1.1 rather than the double's binary expansion; a
        // null openPrice yields a null price. Otherwise margin selects the parsed notBeforeTime,
        // and the rest choose between startTime and duration.
        if ((orderDetails2 != null) && (!orderDetails2.closeToExecution)) {
            Double openPrice = orderDetails2.openPrice;
            if (openPrice != null) {
                price = new BigDecimal(String.valueOf(openPrice.doubleValue()));
            } else {
                price = null;
            }
        } else if (margin) {
            price = DecimalConverter.parse(notBeforeTime);
        } else {
            boolean closing = event.closing;
            // Picks startTime when closing equals preferShort, otherwise duration. With
            // createEvent's order values (startTime = ask, duration = bid): opening a buy or
            // closing a sell uses ask, and opening a sell or closing a buy uses bid.
            price = closing && preferShort || (!closing || preferShort) && !preferShort ? startTime : duration;
        }
        BigDecimal buyPrice = price;
        Legs controls = event.legs;
        LabelStyle spec = (estimateTotal) ? (controls.takeProfit.style) : (controls.stopLoss.style);
        // The last argument is true on the buy side; spec is the label style of the leg being
        // built.
        BigDecimal totalPrice = PriceCalc.compute(estimateTotal, finalPrice, buyPrice, (int) d.instrument.precision, event.closing, spec, !preferShort);
        Instrument instrument = d.instrument;
        boolean closeToExecution = (orderDetails2 != null) && (orderDetails2.closeToExecution);
        if (estimateTotal) {
            // The margin price is attached only when margin is set. closeToExecution is false when
            // there is no open order.
            return new Commands.TakeProfitChanged(instrument, size, totalPrice, buyPrice, d.tickSize, preferShort, (margin) ? (buyPrice) : null, expiryTime, totalFromPrice, closeToExecution);
        }
        return new Commands.StopLossChanged(instrument, size, totalPrice, buyPrice, d.tickSize, preferShort, (margin) ? (buyPrice) : null, expiryTime, totalFromPrice, closeToExecution);
    }

    /**
     * Builds an order command from the given price text; each set bit of rateIndex replaces the
     * matching argument with the order's own value.
     */
    public static Commands createEvent(OrderState.ActiveOrderState event, boolean estimateTotal, String finalPrice, String size, BigDecimal duration, BigDecimal startTime, String notBeforeTime, long margin, int rateIndex) {
        return Transitions.createOrderEvent(event, estimateTotal, DecimalConverter.parse(finalPrice), (((rateIndex & 4) != 0) ? event.details.volume.annotatedText.text : size), (((rateIndex & 8) != 0) ? event.bid.price : duration), (((rateIndex & 0x10) != 0) ? event.ask.price : startTime), (((rateIndex & 0x20) != 0) ? event.details.entryPrice.annotatedText.text : notBeforeTime), event.details.pending, (((rateIndex & 0x80) != 0) ? event.id : margin), false);
    }

    /**
     * Builds an order command from the order's current values and the given price.
     */
    public static Commands createEventFromLatest(OrderState.ActiveOrderState event, boolean estimateTotal, BigDecimal totalPrice) {
        OrderState.ActiveOrderState.OrderDetails details = event.details;
        // Every order-derived value comes from the order, as in createEvent with all mask bits
        // set, but totalFromPrice is true here and false there.
        return Transitions.createOrderEvent(event, estimateTotal, totalPrice, details.volume.annotatedText.text, event.bid.price, event.ask.price, details.entryPrice.annotatedText.text, details.pending, event.id, true);
    }

    /**
     * Recalculates the take-profit input (oldOrder set) or the stop-loss input and returns the
     * updated order together with the matching command.
     */
    @NotNull
    public static final ReducerResult<OrderState, Commands, Command> buildUpdateResult(@NotNull OrderState.ActiveOrderState event, boolean oldOrder, boolean needUpdate) {
        OrderState.ActiveOrderState.OrderDetails detail1 = event.details;
        Legs spec = event.legs;
        boolean preferShort = detail1.side == OrderState.ActiveOrderState.Side.SELL;
        BigDecimal entryPrice;
        // Pending orders measure both sides from the parsed entry text, or zero when it does not
        // parse; market orders use ask and bid.
        if (detail1.pending) {
            entryPrice = DecimalConverter.parse(detail1.entryPrice.annotatedText.text);
            if (entryPrice == null) {
                entryPrice = BigDecimal.ZERO;
            }
        } else {
            entryPrice = null;
        }
        BigDecimal askPrice = entryPrice == null ? event.ask.price : entryPrice;
        BigDecimal bidPrice = entryPrice == null ? event.bid.price : entryPrice;
        LegState leg;
        if (oldOrder) {
            leg = spec.takeProfit;
        } else {
            leg = spec.stopLoss;
        }
        Quote quote;
        if (oldOrder) {
            quote = detail1.takeProfit;
        } else {
            quote = detail1.stopLoss;
        }
        Instrument instrument = detail1.instrument;
        // Adjuster.adjust gets the chosen quote's current input and a new empty-text
        // ActionHandlers. Its result becomes the quote's new input, the text for the leg label and
        // the command's price.
        ActionHandlers entryAction = Adjuster.adjust(needUpdate, oldOrder, preferShort, bidPrice, askPrice, instrument.minDistance, instrument.pointSize, leg.style, event.digits, quote.input, new ActionHandlers(0L, 6, ""), null);
        LegState finalLabel2 = Labels.update(leg, needUpdate, entryAction.annotatedText.text, event.digits);
        OrderState.ActiveOrderState.OrderDetails current = event.details;
        OrderState.ActiveOrderState.OrderDetails detail2 = oldOrder
                ? OrderState.ActiveOrderState.OrderDetails.copy(current, null, false, false, null, null, null, null, null, null, null, false, null, null, null, null,
                        Quote.copy(quote, needUpdate, entryAction, null, 0, null, null, null, 124), null, false, null, false, false, 1071644671)
                : OrderState.ActiveOrderState.OrderDetails.copy(current, null, false, false, null, null, null, null, null, null, null, false, null, null, null, null,
                        null, Quote.copy(quote, needUpdate, entryAction, null, 0, null, null, null, 124), false, null, false, false, 1069547519);
        OrderState.ActiveOrderState newOrder = OrderState.ActiveOrderState.copy(event, false, null, null, false, null, null,
                oldOrder ? Legs.copy(spec, finalLabel2, null, 5) : Legs.copy(spec, null, finalLabel2, 3), false, null, null, null, null, null, false,
                null, null, null, null, null, null, null, null, null, null, false, false, false, false, false, false,
                false, null, detail2, -8193, 4095);
        // Mask 508 sets bits 4, 8, 0x10, 0x20 and 0x80, so the nulls and 0L are replaced by the
        // order's volume text, bid, ask, entry text and id; only the adjusted text is supplied
        // here.
        Commands command = Transitions.createEvent(event, oldOrder, entryAction.annotatedText.text, null, null, null, null, 0L, 508);
        return new ReducerResult<>(newOrder, command, null, null, null, 28);
    }

}
