package at.privatra.sdk.ui;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to visualize payment
 */

public class BCFragmentPayment extends BCFragmentBase {

    private BCWidgetViewPager viewPager;
    private BCWidgetViewPagerAdapter pagerAdapter;

    private PrivaTraBox.BCUIPaymentCallback uiCallback;

    public void setUICallback(PrivaTraBox.BCUIPaymentCallback uiCallback) {

        this.uiCallback = uiCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.privatra_sdk_ui_fragment_payment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViewPager();
    }

    /**
     * Page order is relied on by index: opaque at 0, gradient at 1, payment content at 2, which is
     * the start page and the one read back on authorization, and transparent at 3, which cancels.
     */
    private List<Fragment> createPages() {

        List<Fragment> fragmentList = new ArrayList<>();

        // create fragment of bigger opaque part
        fragmentList.add(new BCFragmentOpaque());
        // create fragment for gradient transition
        fragmentList.add(new BCFragmentGradient());
        // create fragment for main content
        BCFragmentPaymentValue fragmentPaymentValue = new BCFragmentPaymentValue();
        // The payment value page receives the same arguments as this fragment.
        fragmentPaymentValue.setArguments(getArguments());
        fragmentList.add(fragmentPaymentValue);
        // create fragment for cancel transition
        fragmentList.add(new BCFragmentTransparent());

        return fragmentList;
    }

    private void setupViewPager() {
        // find view pager
        viewPager = (BCWidgetViewPager) getView().findViewById(R.id.fragment_payment_viewpager);
        pagerAdapter = new BCWidgetViewPagerAdapter(getFragmentManager(), createPages());
        viewPager.setAdapter(pagerAdapter);

        // set current item
        viewPager.setCurrentItem(2);
        // disable paging for first and last page
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public final void onPageSelected(int position) {

                int code;
                int amount;
                String currency;
                String merchantName;

                // Disable paging if scrolling to top or bottom
                viewPager.setPagingEnabled(false);
                // Paging is disabled on every selection and enabled again only on page 2, so after
                // leaving the payment page the pager cannot be swiped back.
                switch (position) {
                    // Reaching page 1 counts as authorization. After 200 ms the pager moves on to
                    // page 0 with animation.
                    case 1:
                        // authorized
                        // reset the page
                        new Handler().postDelayed(new Runnable() {
                            public final void run() {
                                viewPager.setCurrentItem(0, true);
                            }
                        }, 200);

                        // nullcheck für amount und merchant
                        code = 0;
                        amount = 0;
                        currency = null;
                        merchantName = null;
                        // Index 2 is the payment value page from createPages. Without it, zero and
                        // null are passed on.
                        BCFragmentPaymentValue payment = (BCFragmentPaymentValue) pagerAdapter.getItem(2);
                        if (payment != null) {
                            amount = payment.getAmount();
                            // The second value passed to paymentAuthorized is the current tip
                            // amount.
                            code = payment.getCurrentTipAmount();
                            currency = payment.getCurrencySymbol();
                            merchantName = payment.getMerchant();
                        }

                        // notify the ui callback
                        if (uiCallback != null) {
                            uiCallback.paymentAuthorized(amount, code, currency, merchantName);
                        }
                        break;

                    case 2:
                        // payment page
                        viewPager.setPagingEnabled(true);
                        break;

                    case 3:
                        // cancel payment

                        if (uiCallback != null) {
                            uiCallback.paymentCanceled();
                        }
                        break;
                }
            }

            @Override
            public final void onPageScrollStateChanged(int state) {

            }
        });

    }
}
