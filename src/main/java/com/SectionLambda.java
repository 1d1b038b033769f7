/*
 * Compose content lambda that renders SectionRow from five captured values, passing null for the
 * fourth argument and 0.0f for both float arguments.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SectionLambda implements Function2 {
    public final boolean isSelected;
    public final boolean isEnabled;
    public final InteractionTracker interactionTracker;
    public final SectionStyle style;
    public final SectionColors colors;

    public SectionLambda(boolean isSelected, boolean isEnabled, InteractionTracker interactionTracker, SectionStyle style, SectionColors colors) {
        this.isSelected = isSelected;
        this.isEnabled = isEnabled;
        this.interactionTracker = interactionTracker;
        this.style = style;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) composerObj;
        int changed = (Integer) changedObj;
        // Rendering happens unless r returns false; its second argument is false exactly when
        // changed & 3 equals 2, for example when changed is 2.
        if (composer.r(changed & 1, (changed & 3) != 2)) {
            SectionRow.INSTANCE.render(this.isSelected, this.isEnabled, this.interactionTracker, null, this.style, this.colors, 0.0f, 0.0f, composer, 100663296, 200);
        } else {
            composer.G();
        }
        return Unit.INSTANCE;
    }
}
