/*
 * Renders one page of an orders pager. The page index picks an OrdersTab entry, and its ordinal
 * selects the current list, the history list, or a contract view looked up in the UI contract map
 * read from the composer. Each branch calls N with its own integer key before its work and H after
 * it, including on the early return.
 */
package com;

import java.util.Map;

import kotlin.Unit;

public final class ContractRenderer implements PageContent {
    public final StateValue pagerState;
    public final OrdersUiState uiState;
    public final EventHandler eventHandler;

    public ContractRenderer(StateValue pagerState, OrdersUiState uiState, EventHandler eventHandler) {
        this.pagerState = pagerState;
        this.uiState = uiState;
        this.eventHandler = eventHandler;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
        PageScope $this$HorizontallyScrollablePager = (PageScope) p0;
        int page = (Integer) p1;
        androidx.compose.runtime.a $composer = (androidx.compose.runtime.a) p2;
        ((Integer) p3).getClass();
        // The page must be a valid index into OrdersTab.entries; otherwise the lookup fails before
        // any branch runs.
        int ordinal = ((OrdersTab) OrdersTab.entries.get(page)).ordinal();
        OrdersUiState contract = this.uiState;
        StateValue state = this.pagerState;
        EventHandler eventListener = this.eventHandler;
        switch (ordinal) {
            case 0:
                $composer.N(1801707089);
                OrdersPages.current(contract, state, eventListener, $composer, 48);
                $composer.H();
                break;
            case 1:
                $composer.N(1801715161);
                OrdersPages.history(contract, state, eventListener, $composer, 48);
                $composer.H();
                break;
            case 2:
                $composer.N(1801720663);
                // The renderer is looked up by its class key. A missing entry and an entry of
                // another type both end up as null.
                Object found = ((Map) $composer.O(LocalUiContracts.local)).get(ClassKeys.of(OrdersUiContract.class));
                OrdersUiContract renderer = (OrdersUiContract) (!(found instanceof OrdersUiContract) ? null : found);
                // Without a renderer, the missing contract is reported and H is still called
                // before returning, so nothing is drawn on this page.
                if (renderer == null) {
                    ErrorReporter2.report(
                           MessageBuilder.build("UiContract ", ClassKeys.of(OrdersUiContract.class), " not found"));
                    $composer.H();
                    return Unit.INSTANCE;
                }
                renderer.render(contract.contractState, $composer);
                $composer.H();
                break;
            // Any ordinal other than 0, 1 or 2 throws the error built by
            // ComposeGroups.invalidBranch.
            default:
                throw ComposeGroups.invalidBranch(1801704875, $composer);
        }
        return Unit.INSTANCE;
    }
}
