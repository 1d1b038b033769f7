/*
 * A PinAction with no state, used through its single shared instance.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class PinNoOpEvent implements PinAction {

    @NotNull
    public static final PinNoOpEvent instance = new PinNoOpEvent();
}
