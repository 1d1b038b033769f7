/*
 * String preference whose value comes from the supplied function on every read rather than from
 * the store. The superclass receives an empty string.
 */
package com;

import kotlin.jvm.functions.Function0;

public final class LazyStringLabel extends StringPreference {

    public final Function0<String> valueProvider;

    public LazyStringLabel(PreferenceStore preferenceStore, Function0<String> function0) {
        super(preferenceStore, "");
        this.valueProvider = function0;
    }

    @Override
    public final String getValue() {
        return this.valueProvider.invoke();
    }
}
