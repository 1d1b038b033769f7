/*
 * Function that casts its argument to PlayerStateOwner, calls updatePlayerState() on it, and
 * returns Unit.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlayerStateCallback implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        ((PlayerStateOwner) obj).updatePlayerState();
        return Unit.INSTANCE;
    }
}
