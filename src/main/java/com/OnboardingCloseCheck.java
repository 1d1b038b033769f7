/*
 * Tags the receiver it is given with onboardingCloseButton through TagSetter, then returns Unit.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OnboardingCloseCheck implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        TagReceiver it = (TagReceiver) obj;
        TagSetter.setTag(it, "onboardingCloseButton");
        return Unit.INSTANCE;
    }
}
