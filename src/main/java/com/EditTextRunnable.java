/*
 * Passes a view to an InputViewHandler only when the view is an EditText and InputViewHandler is
 * not listed in CrashGuard.disabledClasses. Any Throwable from the handler goes to
 * CrashGuard.handleThrowable, tagged with InputViewHandler.class, instead of propagating.
 */
package com;

import android.view.View;
import android.widget.EditText;

public final class EditTextRunnable implements Runnable {
    public final View view;
    public final InputViewHandler helper;

    public EditTextRunnable(View view, InputViewHandler helper) {
        this.view = view;
        this.helper = helper;
    }

    @Override
    public final void run() {
        View view = this.view;
        InputViewHandler helper = this.helper;
        boolean contains = CrashGuard.disabledClasses.contains(InputViewHandler.class);
        try {
            if (contains || !(view instanceof EditText)) {
                return;
            }
            helper.handle(view);
        } catch (Throwable e) {
            CrashGuard.handleThrowable(e, InputViewHandler.class);
        }
    }
}
