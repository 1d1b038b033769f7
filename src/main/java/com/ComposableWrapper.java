/*
 * Function2 that renders one country row. Each invoke passes the stored CountryItem, its selected
 * state and the click callback to CountryComposables.countryRow, together with the given composer.
 */
package com;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    public final CountryItem country;
    public final boolean selected;
    public final Function1 onClick;

    public ComposableWrapper(CountryItem countryItem, boolean selected, Function1 onClick, int changed) {
        this.country = countryItem;
        this.selected = selected;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // The second invoke argument is not read, and the flags are always
        // BitFlags.updateChangedFlags(1).
        int flags = BitFlags.updateChangedFlags(1);
        CountryComposables.countryRow(this.country, this.selected, this.onClick, composer, flags);
        return Unit.INSTANCE;
    }
}
