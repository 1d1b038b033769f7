/*
 * Composable lambda that renders one ChoiceRow from the label, description, selected state, click
 * callback, enabled flag and visible flag captured at construction.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableContentWrapper implements Function2 {
    public final String label;
    public final String description;
    public final boolean selected;
    public final Function0 onClick;
    public final boolean enabled;
    public final boolean visible;

    public ComposableContentWrapper(String str, String str2, boolean z, Function0 function0, boolean z2, boolean z3, int i) {
        this.label = str;
        this.description = str2;
        this.selected = z;
        this.onClick = function0;
        this.enabled = z2;
        this.visible = z3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
        ((Integer) obj2).getClass();
        // The incoming changed value is not read; the constant 3079 goes through
        // updateChangedFlags on each call, so the row receives the same flags every time.
        int changed = BitFlags.updateChangedFlags(3079);
        ChoiceRowKt.ChoiceRow(this.label, this.description, this.selected, this.onClick, this.enabled, this.visible, composer, changed);
        return Unit.a;
    }
}
