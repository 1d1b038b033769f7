/*
 * Composable body for a chip row: an optional leading slot, an always-emitted middle
 * ChipSlotLayout and an optional trailing slot, each wrapped so ChipLocals.CONTENT_COLOR supplies
 * a color picked from ChipColors by the selected flag. The second invoke argument must be an
 * Integer, and its low bits go to composer.r. When that call returns false, the whole body is
 * skipped and composer.G is called instead.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChipRowContent implements Function2 {
    public final Function2 leadingContent;
    public final ChipColors colors;
    public final boolean selected;
    public final Function2 trailingContent;
    public final Function2 supportingContent;

    public ChipRowContent(Function2 function2, ChipColors chipColors, boolean z, Function2 function22, Function2 function23) {
        this.leadingContent = function2;
        this.colors = chipColors;
        this.selected = z;
        this.trailingContent = function22;
        this.supportingContent = function23;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
        int intValue = (Integer) obj2;
        if (composer.r(intValue & 1, (intValue & 3) != 2)) {
            Function2 function2 = this.leadingContent;
            ChipColors chipColors = this.colors;
            boolean z = this.selected;
            if (function2 != null) {
                composer.N(-864613344);
                Lazy2 lazy2 = ChipLocals.CONTENT_COLOR;
                // The selected flag picks selectedContent, otherwise unselectedContent, and the
                // long is wrapped in a TimeSource to be provided.
                long j = z ? chipColors.selectedContent : chipColors.unselectedContent;
                LeadingContent leadingContent2 = new LeadingContent(function2);
                LocalProvider.provide(lazy2.provides(new TimeSource(j)), ComposeLambdas.composableLambda(1241781204, true, leadingContent2, composer), composer, 56);
            } else {
                composer.N(-884844471);
            }
            composer.H();
            Lazy2 lazy22 = ChipLocals.CONTENT_COLOR;
            // The middle layout always gets the content colors and is always emitted, even when
            // there is no leading or trailing content.
            long j2 = z ? chipColors.selectedContent : chipColors.unselectedContent;
            // The leading slot is handed in here as well as drawn above, together with the
            // trailing and supporting slots.
            ChipSlotLayout chipSlotLayout = new ChipSlotLayout(function2, this.trailingContent, this.supportingContent, 1);
            LocalProvider.provide(lazy22.provides(new TimeSource(j2)), ComposeLambdas.composableLambda(-893579015, true, chipSlotLayout, composer), composer, 56);
            Function2 function22 = this.trailingContent;
            if (function22 != null) {
                composer.N(-863399043);
                // Unlike the other two blocks, the trailing slot reads selectedIcon or
                // unselectedIcon, still provided through the same CONTENT_COLOR local.
                long j3 = z ? chipColors.selectedIcon : chipColors.unselectedIcon;
                ComposeLambda composeLambda = new ComposeLambda(function22, 3);
                LocalProvider.provide(lazy22.provides(new TimeSource(j3)), ComposeLambdas.composableLambda(-782441013, true, composeLambda, composer), composer, 56);
            } else {
                composer.N(-884844471);
            }
            composer.H();
        } else {
            composer.G();
        }
        return Unit.INSTANCE;
    }
}
