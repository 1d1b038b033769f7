/*
 * Reports whether the state is ready and returns a StateSnapshot on request.
 */
package com;

public interface StateProvider {

    boolean isReady();

    StateSnapshot getState();
}
