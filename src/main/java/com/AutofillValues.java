/*
 * Wraps platform AutofillValue objects for text and toggle values in AutofillData.
 */
package com;

import android.os.Build;
import android.view.autofill.AutofillValue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AutofillValues {
    @Nullable
    public static final AutofillData forText(@NotNull CharSequence charSequence) {
        // AutofillValue exists only from API 26, so older devices get null and callers must handle
        // that.
        if (Build.VERSION.SDK_INT >= 26) {
            return new AutofillData(AutofillValue.forText(charSequence));
        }
        return null;
    }
    @Nullable
    public static final AutofillData forToggle(boolean z) {
        if (Build.VERSION.SDK_INT >= 26) {
            return new AutofillData(AutofillValue.forToggle(z));
        }
        return null;
    }
}
