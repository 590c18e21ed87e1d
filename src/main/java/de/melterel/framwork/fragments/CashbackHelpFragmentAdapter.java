/*
 * Supplies a fixed two-page ViewPager with help fragments, creating each page's fragment on first
 * request and handing back the same instance afterwards. It can also carry a CashbackRedemption
 * reference, which a page can reach through the pager's adapter so that a tap on the help closes
 * it.
 */
package de.melterel.framwork.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import de.melterel.framework.controller.redemption.CashbackRedemption;

public class CashbackHelpFragmentAdapter extends FragmentPagerAdapter{

    public CashbackHelpFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Only this constructor sets the activity; with the other one getCashbackRedemptionActivity
     * returns null, and the page-two tap handler then does nothing.
     */
    public CashbackHelpFragmentAdapter(FragmentManager fm, CashbackRedemption callingActivity){
        super(fm);
        this.redemptionActivity = callingActivity;
    }

    /**
     * Cached page instances, filled lazily by getItem so that repeated calls return the same
     * fragment.
     */
    Fragment pageOneFragment = null;
    Fragment pageTwoFragment = null;

    CashbackRedemption redemptionActivity;

    public CashbackRedemption getCashbackRedemptionActivity(){
        return this.redemptionActivity;
    }

    @Override
    public int getCount() {
        // Fixed page count: the pager only asks for positions 0 and 1.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f;
        switch (position) {
            case 0: {
                if (pageOneFragment == null) {
                    pageOneFragment = CashbackHelpFragmentPageOne.newInstance();
                }
                f = pageOneFragment;
                break;
            }
            case 1: {
                if (pageTwoFragment == null) {
                    pageTwoFragment = CashbackHelpFragmentPageTwo.newInstance();
                }
                f = pageTwoFragment;
                break;
            }
            // Any other position, for example 5 or -1, returns the cached page-one fragment
            // instead of failing.
            default: {
                if (pageOneFragment == null) {
                    pageOneFragment = CashbackHelpFragmentPageOne.newInstance();
                }
                f = pageOneFragment;
                break;
            }

        }

        return f;
    }

}
