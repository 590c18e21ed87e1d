/*
 * Menu item listener that asks MenuProviderImpl to show the logout dialog for the stored
 * AccountDetailsFragment. It returns true so the click counts as handled, and Dynatrace enter and
 * exit callbacks surround the call, with exit in a finally block.
 */
package at.calnoren.gui.activity.account;

import android.view.MenuItem;

public final class MenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final AccountDetailsFragment fragment;

    public MenuClickListener(final AccountDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        final AccountDetailsFragment fragment = this.fragment;
        com.dynatrace.android.callback.Callback.onMenuItemClick_ENTER(menuItem);
        try {
            MenuProviderImpl.showLogoutDialog(fragment, menuItem);
            return true;
        } finally {
            com.dynatrace.android.callback.Callback.onMenuItemClick_EXIT();
        }
    }
}
