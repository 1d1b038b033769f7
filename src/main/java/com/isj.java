/*
 * Stateless bb0.d marker: every isj equals every other isj, and all share a hash computed from the
 * class object.
 */
package com;

import java.util.Arrays;

public final class isj implements bb0.d {
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof isj;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{isj.class});
    }
}
