/*
 * Reducer for a request's status. SetStatus with a different status yields a new state and a
 * StatusChanged effect, while an equal status or Refresh keeps the same state with no effect.
 * Creator makes a new reducer on each invoke, and initialize wraps the given state and both lists
 * unchanged.
 */
package com;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RequestStateReducer implements Reducer {

    @Keep
    public static final class Creator implements Provider {
        @NotNull
        public static final Creator instance = new Creator();

        @Override
        public final Object invoke() {
            return new RequestStateReducer();
        }
    }

    @Override
    public final ReducerResult reduce(Object o, Object o1) {
        RequestState state = (RequestState) o;
        RequestAction action = (RequestAction) o1;
        if (action instanceof RequestAction.SetStatus) {
            RequestStatus status = ((RequestAction.SetStatus) action).status;
            // Compared by reference, so only a different status value creates a new state and
            // effect.
            if (status != state.status) {
                return new ReducerResult<>(new RequestState(status), null, new RequestEffect.StatusChanged(status), null, null, 26);
            }
            return new ReducerResult<>(state, null, null, null, null, 30);
        } else if (action instanceof RequestAction.Refresh) {
            return new ReducerResult<>(state, null, null, null, null, 30);
        } else {
            // Any other action type reaches noBranchMatched; null is returned only if that call
            // returns normally.
            WhenChecks.noBranchMatched();
            return null;
        }
    }

    @Override
    public final ReducerResult initialize(Object o, List list, List list2) {
        RequestState state = (RequestState) o;
        return new ReducerResult<>(state, list, list2);
    }
}
