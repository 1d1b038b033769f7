/*
 * A FragmentViolation subtype that passes the fragment and the string to its parent unchanged and
 * adds no state.
 */
package com;

import androidx.fragment.app.Fragment;

public final class FragmentInstanceKey extends FragmentViolation {
    public FragmentInstanceKey(Fragment fragment, String str) {
        super(fragment, str);
    }
}
