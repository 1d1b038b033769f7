/*
 * Contract for building a menu and handling item selection. Both extra hooks have empty defaults,
 * so implementers may leave them out.
 */
package com;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface MenuProvider {
    void onCreateMenu(Menu menu, MenuInflater menuInflater);

    default void a(Menu menu) {
    }

    boolean onMenuItemSelected(MenuItem menuItem);

    default void b(Menu menu) {
    }
}
