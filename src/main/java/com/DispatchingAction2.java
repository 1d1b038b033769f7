/*
 * Packs three no-argument actions into one class; kind selects the action and target is cast to
 * the type it needs. Kind 0 launches ActionViewModelLaunch in the view model's scope, kind 1 sets
 * a panel state to CLOSED, and any other kind returns a message built from an
 * IllegalArgumentException.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DispatchingAction2 implements Function0 {
    public final int kind;
    public final Object target;

    public DispatchingAction2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0: {
                ActionViewModel viewModel = (ActionViewModel) obj;
                ActionScreen.Companion companion = ActionScreen.Companion;
                CoroutineBuilders.launch(viewModel.scope, null, new ActionViewModelLaunch(viewModel, null), 3);
                return Unit.INSTANCE;
            }
            case 1:
                ((MutableValue) obj).setValue(OrdersUiState.PanelState.CLOSED);
                return Unit.INSTANCE;
            default:
                // Unlike the other kinds, this one returns a String instead of Unit.
                return "Token restoration failed: " + ((IllegalArgumentException) obj);
        }
    }
}
