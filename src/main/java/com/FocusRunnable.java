/*
 * Gives focus to an edit text, then posts a ShowKeyboardTask to the same view so it runs after
 * focus has been requested.
 */
package com;

import android.view.View;
import android.widget.EditText;

public final class FocusRunnable implements Runnable {
    public final View view;

    public FocusRunnable(EditText editText) {
        this.view = editText;
    }

    @Override
    public final void run() {
        View view = this.view;
        view.requestFocus();
        view.post(new ShowKeyboardTask(view));
    }
}
