/*
 * Base fragment holding selection listeners in insertion order; adding a listener that is already
 * present has no effect because the set keeps one of each.
 */
package com;

import androidx.fragment.app.Fragment;

import com.google.android.material.datepicker.g$c;

import java.util.LinkedHashSet;

public abstract class SelectorDialogFragment<S> extends Fragment {

    public final LinkedHashSet<ValueObserver<S>> listeners = new LinkedHashSet<>();

    public void addOnSelectionChangedListener(g$c listener) {
        this.listeners.add(listener);
    }
}
