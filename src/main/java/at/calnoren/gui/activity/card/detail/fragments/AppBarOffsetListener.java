/*
 * Reacts to every vertical offset change of an app bar by asking the card details fragment's item
 * detail fragment, when one is attached, to recompute which of its items are visible.
 */
package at.calnoren.gui.activity.card.detail.fragments;

import com.google.android.material.appbar.AppBarLayout;

import at.calnoren.gui.activity.item.ItemDetailFragment;

/*
 * Located in the at.calnoren.gui.activity.card.detail.fragments
 */
public final class AppBarOffsetListener implements com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener {
    public final CardDetailsFragment fragment;

    public AppBarOffsetListener(CardDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout AppBarLayout, int i) {
        ItemDetailFragment itemDetailFragment = this.fragment.getItemFragment();
        // When no item detail fragment is present, the offset change is ignored.
        if (itemDetailFragment != null) {
            itemDetailFragment.getVisibilityScrollListener().updateVisibleItems();
        }
    }
}
