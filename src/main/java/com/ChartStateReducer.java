/*
 * Reducer for the order screen's chart: each flag maps the current OrderState to a ReducerResult.
 * That result holds the next state and, where needed, a chart command and a screen command. Most
 * flags apply only to ActiveOrderState: they copy it with one chart field replaced and emit a
 * matching ChartCommand, and any other state goes to CheckFailures.fail. Chart callbacks become
 * commands without changing the state, except Hidden, which collapses the active stage. reduce and
 * result are the untyped Reducer entry points; they cast their arguments and delegate.
 */
package com;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.OrderState.ActiveOrderState;

import org.jetbrains.annotations.NotNull;

public final class ChartStateReducer implements Reducer {
    @NotNull
    public static ReducerResult reduceState(@NotNull OrderState orderState, @NotNull ComposeFlag flag) {
        boolean z = flag instanceof ScaleSelected;
        // Shared by the ScaleSelected and OptionsUpdated branches; selectedPanel is non-null
        // exactly when the chart panel is Visible.
        ActiveOrderState.ChartPanel.Visible visiblePanel = null;
        Object selectedPanel = null;
        if (z) {
            if (orderState instanceof ActiveOrderState) {
                ActiveOrderState activeOrderState = (ActiveOrderState) orderState;
                ActiveOrderState.ChartPanel panel = activeOrderState.chartPanel;
                if (panel instanceof ActiveOrderState.ChartPanel.Visible) {
                    visiblePanel = (ActiveOrderState.ChartPanel.Visible) panel;
                    selectedPanel = visiblePanel;
                }
                ScaleSelected scaleSelected = (ScaleSelected) flag;
                // The selected scale goes both into the copied state and into the ShowScale
                // command built below.
                ActiveOrderState activeOrderStateH = ActiveOrderState.copy(activeOrderState, false, null, null, false, null, null, null, false, null, null, null, scaleSelected.scale, null, false, null, null, null, null, null, null, null, null, null, null, false, false, false, false, false, false, false, null, null, -524289, 8191);
                ChartScale.Value scale = scaleSelected.scale;
                ImmutableItemList items;
                // A panel that is not Visible, or a Visible one whose items are null, falls back
                // to EmptyItemList, so ShowScale never gets null items.
                if (selectedPanel == null || (items = visiblePanel.items) == null) {
                    items = EmptyItemList.INSTANCE;
                }
                ChartCommand.ShowScale showScale = new ChartCommand.ShowScale(items, scale);
                return new ReducerResult<>(activeOrderStateH, showScale, null, null, null, 28);
            }
            CheckFailures.fail("Check failed.");
            return null;
        }
        if (flag instanceof ChartTypeSelected) {
            if (orderState instanceof ActiveOrderState) {
                ActiveOrderState activeOrderState2 = (ActiveOrderState) orderState;
                ChartTypeSelected chartTypeSelected = (ChartTypeSelected) flag;
                // Same pattern as ScaleSelected, but the chart type goes into the next argument
                // slot and is echoed by ShowType; no panel items are involved.
                ActiveOrderState activeOrderStateH2 = ActiveOrderState.copy(activeOrderState2, false, null, null, false, null, null, null, false, null, null, null, null, chartTypeSelected.chartType, false, null, null, null, null, null, null, null, null, null, null, false, false, false, false, false, false, false, null, null, -4194305, 8191);
                ChartType chartType = chartTypeSelected.chartType;
                return new ReducerResult<>(activeOrderStateH2, new ChartCommand.ShowType(chartType), null, null, null, 28);
            }
            CheckFailures.fail("Check failed.");
            return null;
        }
        if (flag instanceof ChartToggled) {
            if (orderState instanceof ActiveOrderState) {
                ActiveOrderState activeOrderState3 = (ActiveOrderState) orderState;
                // chartExpanded is flipped from its current value, so two ChartToggled flags in a
                // row restore it. The command is an OpenPosition with no position and no titles.
                return new ReducerResult<>(ActiveOrderState.copy(activeOrderState3, false, null, null, false, null, null, null, false, null, null, null, null, null, !activeOrderState3.chartExpanded, null, null, null, null, null, null, null, null, null, null, false, false, false, false, false, false, false, null, null, -8388609, 8191), new ChartCommand.OpenPosition(null, false, null, null, 28), null, null, null, 28);
            }
            CheckFailures.fail("Check failed.");
            return null;
        }
        if (flag instanceof ResetRequested) {
            // Reset is accepted in any state; the state is returned unchanged and only the Reset
            // command is emitted.
            return new ReducerResult<>(orderState, ChartCommand.Reset.INSTANCE, null, null, null, 28);
        }
        if (flag instanceof ChartCallbackReceived) {
            ChartCallback callback = ((ChartCallbackReceived) flag).callback;
            // Hidden is the only callback that changes state: an ActiveStage is copied with
            // Presentation.Collapsed, any other stage becomes IdleStage, and no command is
            // emitted.
            if (callback instanceof ChartCallback.Hidden) {
                if (orderState instanceof ActiveOrderState) {
                    ActiveOrderState activeOrderState4 = (ActiveOrderState) orderState;
                    ActiveOrderState.Stage stage = activeOrderState4.stage;
                    return new ReducerResult<>(ActiveOrderState.copy(activeOrderState4, false, null, null, false, null, stage instanceof ActiveOrderState.Stage.ActiveStage ? ActiveOrderState.Stage.ActiveStage.copy((ActiveOrderState.Stage.ActiveStage) stage, null, false, false, false, false, Presentation.Collapsed.INSTANCE, null, 223) : ActiveOrderState.Stage.IdleStage.INSTANCE, null, false, null, null, null, null, null, false, null, null, null, null, null, null, null, null, null, null, false, false, false, false, false, false, false, null, null, -4097, 8191), null, null, null, null, 30);
                }
                CheckFailures.fail("Check failed.");
                return null;
            }
            Object chartCommand;
            // The remaining callbacks keep the state as it is and map to at most one chart
            // command; callbacks that match no branch give none.
            if (callback instanceof ChartCallback.ItemsLoaded) {
                ArrayList loadedItems = ((ChartCallback.ItemsLoaded) callback).items;
                chartCommand = new ChartCommand.ShowItems(loadedItems);
            } else if (callback instanceof ChartCallback.PositionClicked) {
                ChartCallback.PositionClicked positionClicked = (ChartCallback.PositionClicked) callback;
                ActiveOrderState activeState = orderState instanceof ActiveOrderState ? (ActiveOrderState) orderState : null;
                PositionsState positionsState;
                Iterable positions;
                Position position;
                // Linear search for the first position whose id equals the clicked id. position
                // stays null when there is no ActiveOrderState, positions state or positions list,
                // or when nothing matches.
                if (activeState != null && (positionsState = activeState.positionsState) != null && (positions = positionsState.positions) != null) {
                    Iterator iterator = positions.iterator();
                    Object candidate;
                    do {
                        if (!iterator.hasNext()) {
                            candidate = null;
                            break;
                        }
                        candidate = iterator.next();
                    } while (((Position) candidate).id != positionClicked.positionId);
                    position = (Position) candidate;
                } else {
                    position = null;
                }
                // Details are opened only when the callback asks for them and the position was
                // found; otherwise no chart command is sent.
                if (positionClicked.openDetails && position != null) {
                    chartCommand = new ChartCommand.OpenPosition(position, true, null, null, 28);
                } else {
                    chartCommand = null;
                }
            } else if (callback instanceof ChartCallback.LinkClicked) {
                ChartCallback.LinkClicked linkClicked = (ChartCallback.LinkClicked) callback;
                // Link clicks open with no position, passing the link's title and subtitle
                // instead.
                chartCommand = new ChartCommand.OpenPosition(null, false, linkClicked.title, linkClicked.subtitle, 0);
            } else if (callback instanceof ChartCallback.OrderClicked) {
                ChartCallback.OrderClicked orderClicked = (ChartCallback.OrderClicked) callback;
                chartCommand = new ChartCommand.ShowOrder(orderClicked.id, orderClicked.value, orderClicked.direction, orderClicked.count);
            } else if (callback instanceof ChartCallback.OrderMarkerClicked) {
                ChartCallback.OrderMarkerClicked markerClicked = (ChartCallback.OrderMarkerClicked) callback;
                // Marker clicks build the same ShowOrder as order clicks, but with a null value.
                chartCommand = new ChartCommand.ShowOrder(markerClicked.id, null, markerClicked.direction, markerClicked.count);
            } else {
                chartCommand = null;
            }
            // CloseRequested is tested apart from the chain above and adds a Dismiss screen
            // command next to whatever chart command was chosen.
            Object command = callback instanceof ChartCallback.CloseRequested ? Command.Dismiss.INSTANCE : null;
            return new ReducerResult<>(orderState, chartCommand, command, null, null, 24);
        }
        if (flag instanceof ShowLevelsFlag) {
            if (orderState instanceof ActiveOrderState) {
                ActiveOrderState activeOrderState5 = (ActiveOrderState) orderState;
                ActiveOrderState.ChartSettings settings = activeOrderState5.chartSettings;
                // The three settings flags each pass the flag's value in a different argument slot
                // of ChartSettings.copy and echo it in their own command. All three use the same
                // outer copy mask.
                boolean z2 = ((ShowLevelsFlag) flag).enabled;
                return new ReducerResult<>(ActiveOrderState.copy(activeOrderState5, false, null, null, false, null, null, null, false, null, null, null, null, null, false, null, ActiveOrderState.ChartSettings.copy(settings, z2, false, false, 30), null, null, null, null, null, null, null, null, false, false, false, false, false, false, false, null, null, -67108865, 8191), new ChartCommand.ShowLevels(z2), null, null, null, 28);
            }
            CheckFailures.fail("Check failed.");
            return null;
        }
        if (flag instanceof ShowOrdersFlag) {
            if (orderState instanceof ActiveOrderState) {
                ActiveOrderState activeOrderState6 = (ActiveOrderState) orderState;
                ActiveOrderState.ChartSettings settings2 = activeOrderState6.chartSettings;
                boolean z3 = ((ShowOrdersFlag) flag).enabled;
                return new ReducerResult<>(ActiveOrderState.copy(activeOrderState6, false, null, null, false, null, null, null, false, null, null, null, null, null, false, null, ActiveOrderState.ChartSettings.copy(settings2, false, z3, false, 29), null, null, null, null, null, null, null, null, false, false, false, false, false, false, false, null, null, -67108865, 8191), new ChartCommand.ShowOrders(z3), null, null, null, 28);
            }
            CheckFailures.fail("Check failed.");
            return null;
        }
        if (flag instanceof BooleanFlag) {
            if (orderState instanceof ActiveOrderState) {
                ActiveOrderState activeOrderState7 = (ActiveOrderState) orderState;
                ActiveOrderState.ChartSettings settings3 = activeOrderState7.chartSettings;
                boolean z4 = ((BooleanFlag) flag).enabled;
                return new ReducerResult<>(ActiveOrderState.copy(activeOrderState7, false, null, null, false, null, null, null, false, null, null, null, null, null, false, null, ActiveOrderState.ChartSettings.copy(settings3, false, false, z4, 27), null, null, null, null, null, null, null, null, false, false, false, false, false, false, false, null, null, -67108865, 8191), new ChartCommand.ApplyBooleanFlag(z4), null, null, null, 28);
            }
            CheckFailures.fail("Check failed.");
            return null;
        }
        if (flag instanceof ComposeFlag.OptionsUpdated) {
            if (orderState instanceof ActiveOrderState) {
                ActiveOrderState activeOrderState8 = (ActiveOrderState) orderState;
                ActiveOrderState.ChartPanel panel2 = activeOrderState8.chartPanel;
                if (panel2 instanceof ActiveOrderState.ChartPanel.Visible) {
                    visiblePanel = (ActiveOrderState.ChartPanel.Visible) panel2;
                    selectedPanel = visiblePanel;
                }
                // Only a Visible panel is rebuilt, keeping its items and expanded flag with the
                // new options; any other panel is passed back as it was.
                if (selectedPanel != null) {
                    ImmutableItemList<ChartOption> options = ((ComposeFlag.OptionsUpdated) flag).options;
                    boolean expanded = visiblePanel.expanded;
                    ImmutableItemList<ChartEntry> entries = visiblePanel.items;
                    panel2 = new ActiveOrderState.ChartPanel.Visible(entries, options, expanded);
                }
                // The state is copied with the panel chosen above, and no command is emitted.
                return new ReducerResult<>(ActiveOrderState.copy(activeOrderState8, false, null, null, false, panel2, null, null, false, null, null, null, null, null, false, null, null, null, null, null, null, null, null, null, null, false, false, false, false, false, false, false, null, null, -2049, 8191), null, null, null, null, 30);
            }
            CheckFailures.fail("Check failed.");
            return null;
        }
        // Gesture and lifecycle flags listed here leave the state alone and emit nothing; any
        // other flag type is treated as impossible through Unreachable.noBranchMatched.
        if (!(flag instanceof ChartScrolled) && !(flag instanceof ChartZoomed) && !(flag instanceof ChartTapped) && !(flag instanceof ChartLongPressed)
                && !(flag instanceof ChartReleased) && !(flag instanceof ChartLoaded) && !(flag instanceof ChartDisposed)) {
            Unreachable.noBranchMatched();
            return null;
        }
        return new ReducerResult<>(orderState, null, null, null, null, 30);
    }

    @Override
    public final ReducerResult result(Object state, List list, List list1) {
        OrderState orderState = (OrderState) state;
        // Wraps a state and two lists with the three-argument ReducerResult constructor.
        return new ReducerResult<>(orderState, list, list1);
    }

    @Override
    public final ReducerResult reduce(Object state, Object flag) {
        // The casts throw ClassCastException if a state or flag of another type is passed in.
        return reduceState((OrderState) state, (ComposeFlag) flag);
    }
}
