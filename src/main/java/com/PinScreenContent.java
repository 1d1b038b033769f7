/*
 * Compose content lambda for the PIN screen: it renders the validation view when the state's mode
 * is VALIDATE_PIN and the entry view for any other mode.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PinScreenContent implements Function2 {

    public final PinState2 pinScreenState;

    public PinScreenContent(PinState2 pinState) {
        this.pinScreenState = pinState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
        int intValue = (Integer) obj2;
        // When this composer check on the low bits of the second argument returns false, neither
        // view is rendered and only the composer call in the else branch runs.
        if (composer.r(intValue & 1, (intValue & 3) != 2)) {
            if (this.pinScreenState.mode == PinState2.Mode.VALIDATE_PIN) {
                composer.N(-1895037728);
                PinValidationView.render(6, 2, composer, null, "");
                composer.H();
            } else {
                composer.N(-1894975294);
                // Both views get an empty string and null for their other optional arguments.
                PinEntryView.render("", null, null, composer, 6, 6);
                composer.H();
            }
        } else {
            composer.G();
        }
        return Unit.INSTANCE;
    }
}
