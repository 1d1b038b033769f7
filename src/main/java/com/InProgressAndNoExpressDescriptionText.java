/*
 * Resolves the inProgressAndNoExpress description String during composition. The UiContract from
 * the LocalUiContracts map feeds the selector, and the resulting resource id is formatted by
 * PlatformInitializer.stringResourceWithArgs. Both methods report through ErrorReporter2 and
 * return null when no UiContract is found.
 */
package com;

import androidx.compose.runtime.Composer;

import java.util.Arrays;
import java.util.Map;

public final class InProgressAndNoExpressDescriptionText implements StringResolver {
    public final StateSelector selector;
    public final Object[] args;

    public InProgressAndNoExpressDescriptionText(StateSelector selector, Object[] args) {
        this.selector = selector;
        this.args = args;
    }

    @Override
    public String resolveFormatted(Object[] formatArgs, Composer composer) {
        composer.N(-1090943838);
        // formatArgs must be non-null; its elements are copied one for one.
        Object[] copiedArgs = Arrays.copyOf(formatArgs, formatArgs.length);
        Object contract = ((Map) composer.O(LocalUiContracts.local)).get(ClassKeys.of(UiContract.class));
        // The type check and null check work together: a missing or foreign value ends in the
        // report below.
        if(!(contract instanceof UiContract)) {
            contract = null;
        }
        if(((UiContract)contract) == null) {
            ErrorReporter2.report(TextConcat.of("UiContract ", ClassKeys.of(UiContract.class), " not found"));
            return null;
        }
        return PlatformInitializer.stringResourceWithArgs(copiedArgs, copiedArgs.length, ((Number) this.selector.invoke((UiContract)contract)).intValue(), composer);
    }

    @Override
    public String resolveString(Composer composer) {
        // The stored args keep their full length here; VerificationWidgetState passes new
        // Object[0], so in that case the copy is empty.
        composer.N(759237165);
        // Formats with a copy of the stored args.
        Object[] copiedArgs = Arrays.copyOf(this.args, this.args.length);
        Object contract = ((Map) composer.O(LocalUiContracts.local)).get(ClassKeys.of(UiContract.class));
        if(!(contract instanceof UiContract)) {
            contract = null;
        }
        if(((UiContract)contract) == null) {
            ErrorReporter2.report(TextConcat.of("UiContract ", ClassKeys.of(UiContract.class), " not found"));
            return null;
        }
        return PlatformInitializer.stringResourceWithArgs(copiedArgs, copiedArgs.length, ((Number) this.selector.invoke((UiContract)contract)).intValue(), composer);
    }
}
