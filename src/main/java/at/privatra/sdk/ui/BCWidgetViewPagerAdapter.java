/*
 * Serves a ViewPager its pages straight from the given list: position n is list element n, and the
 * page count is the list's size.
 */
package at.privatra.sdk.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments, in the list's order.
 */
public class BCWidgetViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> pages;

    public BCWidgetViewPagerAdapter(FragmentManager fm, List<Fragment> pages) {
        // With this behaviour only the page in view reaches the resumed state; the others stay
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The position must lie within the list.
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
