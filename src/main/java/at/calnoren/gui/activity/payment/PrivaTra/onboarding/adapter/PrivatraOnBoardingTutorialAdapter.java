/*
 * Serves ViewPager pages from an in-memory list: each fragment passed to add becomes the next page
 * in insertion order, getItem indexes that list directly, and the page count is the list size.
 */
package at.calnoren.gui.activity.payment.PrivaTra.onboarding.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class PrivatraOnBoardingTutorialAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public PrivatraOnBoardingTutorialAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends to the end of the page list, so the call order sets the page order.
     */
    public void add(Fragment fragment) {
        mFragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
