/*
 * Menu click listener that forwards the entry's id to the host's onItemSelected callback.
 */
package com;

import android.view.MenuItem;

public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final MenuHost viewModel;
    public final ActionMenu.Entry item;

    public MenuItemClickListener(MenuHost viewModel, ActionMenu.Entry item) {
        this.viewModel = viewModel;
        this.item = item;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        this.viewModel.onItemSelected.invoke(this.item.id);
        // Returning true tells Android the click was handled.
        return true;
    }
}
