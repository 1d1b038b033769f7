/*
 * Three-argument composable slot that casts its inputs, calls G on the composer when r returns
 * false, and returns Unit without emitting anything in either case.
 */
package com;

import kotlin.Unit;

public final class IconContentLambda implements ComposableLambda3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        RemoteConfigContract remoteConfigContract = (RemoteConfigContract) obj;
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj2;
        int intValue = (Integer) obj3;
        if (!composer.r(intValue & 1, (intValue & 17) != 16)) {
            composer.G();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
