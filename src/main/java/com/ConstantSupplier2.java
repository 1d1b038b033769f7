/*
 * Function0 that returns a fixed value per kind. Kind 0 gives Unit, kind 1 gives an error message
 * string, and kind 2 gives a new ErrorWrapper around Config.Defaults.INSTANCE. Any other kind
 * gives the Wrapper companion's serializer.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConstantSupplier2 implements Function0 {
    public final int kind;

    public ConstantSupplier2(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return "Certs error";
            case 2: {
                Errors.Companion companion = Errors.Companion;
                return new ErrorWrapper(Config.Defaults.INSTANCE);
            }
            default: {
                Payload.Companion companion2 = Payload.Companion;
                return Wrapper.Companion.serializer();
            }
        }
    }
}
