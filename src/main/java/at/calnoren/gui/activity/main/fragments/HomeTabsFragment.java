package at.calnoren.gui.activity.main.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import at.privatra.sdk.token.BCSdkState;
import at.calnoren.application.MobilePocketApplication;
import at.calnoren.bssbase.utils.BssConfigurationUtil;
import at.calnoren.data.entities.NavDrawerFragmentEnum;
import at.calnoren.googleanalytics.GATracker;
import at.calnoren.gui.activity.article.ArticlesFragment;
import at.calnoren.gui.activity.base.BaseFragment;
import at.calnoren.gui.activity.card.fragments.CardsFragment;
import at.calnoren.gui.activity.payment.PrivaTra.PrivatraPinFragment;
import at.calnoren.gui.activity.payment.PrivaTra.onboarding.StartPaymentSetupFragment;
import at.calnoren.mobilepocket.R;
import at.calnoren.utils.DialogUtils;
import at.calnoren.utils.privatra.PrivaTraUtil;

/**
 * Fragment hosting all the Fragments opened by Navigation Bar.
 */
public class HomeTabsFragment extends BaseFragment {

    private View bottomNavigation;
    private View bottomNavigationShadow;

    private View cardsNavItem;
    private View paymentNavItem;
    private View offersNavItem;

    /**
     * Child currently chosen. Null until the first selectFragment, which is what makes onResume
     * show the initial tab.
     */
    private Fragment selectedFragment;

    /**
     * Reference to instance held to avoid unnecessary recreation.
     */
    private Fragment cardsFragment;
    private Fragment offersFragment;
    private Fragment pinFragment;
    private Fragment paymentSetupFragment;

    private NavDrawerFragmentEnum selectedNavEnum;

    // pending "work"
    private boolean pendingFragmentSwitch;

    // helper variables for tracking
    private boolean cardsTracked;
    /**
     * Each tracking flag stops the same screen from being tracked twice during this fragment's
     * lifetime.
     */
    private boolean offersTracked;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Only the tab enum survives recreation. The fragment itself is selected again in
        // onResume, because selectedFragment starts null.
        if (savedInstanceState != null) {
            selectedNavEnum = (NavDrawerFragmentEnum) savedInstanceState.get("KEY_CURRENT_FRAGMENT_NAV");
        }

        bottomNavigation = view.findViewById(R.id.fragment_home_navigation);
        bottomNavigationShadow = view.findViewById(R.id.fragment_home_navigation_shadow);

        setupNavigationBar();

        return view;
    }

    /**
     * Can be called again to refresh the bar. It returns early when not attached, because it needs
     * resources and context. If neither payment nor offers is available, the whole bar and its
     * shadow are hidden and only cards remain.
     */
    public void setupNavigationBar() {
        if (!isAdded()) {
            return;
        }

        boolean paymentAvailable = isPrivatraPaymentAvailable();
        boolean offersAvailable = isOffersSectionEnabled();

        if (!paymentAvailable && !offersAvailable) {
            bottomNavigation.setVisibility(View.GONE);
            bottomNavigationShadow.setVisibility(View.GONE);
            return;
        }

        bottomNavigation.setVisibility(View.VISIBLE);
        bottomNavigationShadow.setVisibility(View.VISIBLE);

        // get cards view, set icon, text and OnClickListener
        cardsNavItem = bottomNavigation.findViewById(R.id.layout_bottom_navigation_cards);
        setupNavItem(cardsNavItem, R.drawable.ic_navbar_cards_white_24, at.calnoren.common.R.string.menu_cards_title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFragment(NavDrawerFragmentEnum.CARDS);
            }
        });
        // get pay view, set icon, text and OnClickListener
        paymentNavItem = bottomNavigation.findViewById(R.id.layout_bottom_navigation_payment);
        setupNavItem(paymentNavItem, R.drawable.ic_navbar_pay_white_24, at.calnoren.common.R.string.menu_payment_title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingPopup();
                // The SDK is initialised off the UI thread while a loading popup is shown.
                new AsyncTask<Void, Void, Exception>() {
                    @Override
                    protected Exception doInBackground(Void... params) {
                        // Later taps find the instance initialised and skip straight to the check
                        // in onPostExecute.
                        if (!PrivaTraUtil.isInstanceInitialized()) {
                            // A pool thread may already have a Looper from an earlier task.
                            // Looper.prepare throws if called twice on one thread.
                            if(Looper.myLooper() == null) {
                                Looper.prepare();
                            }
                            PrivaTraUtil.getInstance();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Exception e) {
                        super.onPostExecute(e);
                        dismissActivityDialog();
                        if (!isAdded()) {
                            return;
                        }
                        // Runs on the UI thread. The payment tab opens only with a valid token
                        // manager, otherwise a generic error toast appears.
                        if(PrivaTraUtil.getInstance().isTokenManagerValid())
                            selectFragment(NavDrawerFragmentEnum.PAYMENT);
                        else
                            DialogUtils.showToast(getContext(), getString(at.calnoren.common.R.string.common_unknown_error_msg));
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        });
        // get offers view, set icon, text and OnClickListener
        offersNavItem = bottomNavigation.findViewById(R.id.layout_bottom_navigation_offers);
        setupNavItem(offersNavItem, R.drawable.ic_navbar_offers_white_24, at.calnoren.common.R.string.menu_offers_title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFragment(NavDrawerFragmentEnum.OFFERS);
            }
        });

        // All three items are always wired up. Availability only changes their visibility.
        paymentNavItem.setVisibility(paymentAvailable ? View.VISIBLE : View.GONE);
        offersNavItem.setVisibility(offersAvailable ? View.VISIBLE : View.GONE);

        updateNavItemColors();
    }

    /**
     * Set colors for currently selected tab.
     */
    private void updateNavItemColors() {
        // The payment tab uses the Privatra color for the selected item. All other tabs use the
        // primary color.
        @ColorInt
        int selected = ContextCompat.getColor(getContext(), selectedNavEnum == NavDrawerFragmentEnum.PAYMENT ? R.color.privatra_primary_color : R.color.colorPrimary);
        @ColorInt
        int deselected = ContextCompat.getColor(getContext(), R.color.menu_item_default);
        // Sizes are in sp: 12 for normal items, 14 for the selected one.
        final float textSizeDefault = 12;
        final float textSizeSelected = 14;

        // make items in the bottom navigation colored
        if (cardsNavItem != null) {
            ImageView cellHomeImageView = (ImageView) cardsNavItem.findViewById(R.id.cell_bottom_navigation_home_icon);
            cellHomeImageView.setColorFilter(selectedNavEnum == NavDrawerFragmentEnum.CARDS ? selected : deselected);
            ((TextView) cardsNavItem.findViewById(R.id.cell_bottom_navigation_home_text)).setTextColor(selectedNavEnum == NavDrawerFragmentEnum.CARDS ? selected : deselected);
            ((TextView) cardsNavItem.findViewById(R.id.cell_bottom_navigation_home_text)).setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedNavEnum == NavDrawerFragmentEnum.CARDS ? textSizeSelected : textSizeDefault);
        }
        if (paymentNavItem != null) {
            ImageView cellOffersImageView = (ImageView) paymentNavItem.findViewById(R.id.cell_bottom_navigation_home_icon);
            cellOffersImageView.setColorFilter(selectedNavEnum == NavDrawerFragmentEnum.PAYMENT ? selected : deselected);
            ((TextView) paymentNavItem.findViewById(R.id.cell_bottom_navigation_home_text)).setTextColor(selectedNavEnum == NavDrawerFragmentEnum.PAYMENT ? selected : deselected);
            ((TextView) paymentNavItem.findViewById(R.id.cell_bottom_navigation_home_text)).setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedNavEnum == NavDrawerFragmentEnum.PAYMENT ? textSizeSelected : textSizeDefault);
        }

        if (offersNavItem != null) {
            ImageView cellNotificationsImageView = (ImageView) offersNavItem.findViewById(R.id.cell_bottom_navigation_home_icon);
            cellNotificationsImageView.setColorFilter(selectedNavEnum == NavDrawerFragmentEnum.OFFERS ? selected : deselected);
            ((TextView) offersNavItem.findViewById(R.id.cell_bottom_navigation_home_text)).setTextColor(selectedNavEnum == NavDrawerFragmentEnum.OFFERS ? selected : deselected);
            ((TextView) offersNavItem.findViewById(R.id.cell_bottom_navigation_home_text)).setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedNavEnum == NavDrawerFragmentEnum.OFFERS ? textSizeSelected : textSizeDefault);
        }
    }

    /**
     * Set icon, text and {@link android.view.View.OnClickListener} to a navigation item.
     *
     * @param navItem           View of the navItem that should be modified
     * @param icon              Icon to set
     * @param text              Text to set
     * @param onClickListener   OnClickListener
     */
    private void setupNavItem(View navItem, @DrawableRes int icon, @StringRes int text, View.OnClickListener onClickListener) {
        // navItem must contain the shared icon and text ids that updateNavItemColors looks up as
        // well.
        navItem.setOnClickListener(onClickListener);
        ((ImageView) navItem.findViewById(R.id.cell_bottom_navigation_home_icon)).setImageResource(icon);
        ((TextView) navItem.findViewById(R.id.cell_bottom_navigation_home_text)).setText(text);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same key onCreateView reads. The value may be null if no tab was
        // selected yet.
        outState.putSerializable("KEY_CURRENT_FRAGMENT_NAV", getSelectedFragmentNavEnum());
    }

    /**
     * Select a fragment to show. Available fragments are:
     * <ul>
     * <li>CARDS: CardsFragment for managing 'cards'</li>
     * <li>PAYMENT: Either the Privatra setup process or pin input</li>
     * <li>OFFERS: ArticlesFragment for offers fragment</li>
     * </ul>
     *
     * @param fragmentEnum Fragment to open
     */
    public synchronized void selectFragment(@Nullable NavDrawerFragmentEnum fragmentEnum) {
        // Does nothing when detached, because it uses the child fragment manager, resources and
        // the activity.
        if (!isAdded()) {
            return;
        }

        // resolve fragment to display - if a fragment cannot be resolved, the fragment is switched to CARDS.
        fragmentEnum = this.resolveFragmentEnum(fragmentEnum);
        // set theme for fragment (handles Payment additions and back to default)
        setTheme(fragmentEnum == NavDrawerFragmentEnum.PAYMENT);

        // persist
        selectedNavEnum = fragmentEnum;

        // create or retrieve fragment from memory depending on selection
        // if we create a fragment always add it to variable so we do not have to retrieve it from FragmentManager later
        selectedFragment = createFragment(fragmentEnum);

        // if the fragment is currently resumed, use a committed transaction
        // if not the fragment will be instantiated when onResume is called
        if (this.isResumed()) {
            // switch to selected fragment
            FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            // commitNow runs the transaction synchronously instead of queueing it.
            // AllowingStateLoss avoids the IllegalStateException thrown after state has been
            // saved.
            transaction.replace(R.id.fragment_home_container, selectedFragment);
            transaction.commitNowAllowingStateLoss();
        } else {
            pendingFragmentSwitch = true;
        }

        // update navItem colors
        updateNavItemColors();

        // set toolbar title
        getActivity().setTitle(((BaseFragment) selectedFragment).getScreenName());

        // track screen
        this.trackScreen();
    }

    /**
     * Returns a cached instance per tab. PAYMENT picks setup or PIN by the SDK state on each call,
     * so both may end up cached. The default branch creates a new, uncached CardsFragment.
     */
    private Fragment createFragment(NavDrawerFragmentEnum fragmentEnum) {
        Fragment fragment;
        switch (fragmentEnum) {
            case CARDS:
                if (cardsFragment == null) {
                    cardsFragment = Fragment.instantiate(MobilePocketApplication.getAppContext().getApplicationContext(), CardsFragment.class.getName());
                }
                fragment = cardsFragment;
                break;
            case PAYMENT:
                // Calls PrivaTraUtil.getInstance(), so this branch relies on the SDK being
                // reachable.
                if (PrivaTraUtil.getInstance().getState().equals(BCSdkState.SDK_NEW)) {
                    if (paymentSetupFragment == null) {
                        paymentSetupFragment = new StartPaymentSetupFragment();
                    }
                    fragment = paymentSetupFragment;
                } else {
                    if (pinFragment == null) {
                        pinFragment = new PrivatraPinFragment();
                    }
                    fragment = pinFragment;
                }
                break;
            case OFFERS:
                if (offersFragment == null) {
                    offersFragment = Fragment.instantiate(MobilePocketApplication.getAppContext().getApplicationContext(), ArticlesFragment.class.getName());
                }
                fragment = offersFragment;
                break;
            default:
                fragment = Fragment.instantiate(MobilePocketApplication.getAppContext().getApplicationContext(), CardsFragment.class.getName());
                break;
        }

        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * @return true, if embedded Privatra payment is available
     */
    private boolean isPrivatraPaymentAvailable() {
        return PrivaTraUtil.isEmbeddedPrivatraPaymentAvailable();
    }

    /**
     * @return True if the offers section is enabled in the configuration, falling back to the resource default
     */
    private boolean isOffersSectionEnabled() {
        // The configuration value wins. The boolean resource is used only as its default.
        return BssConfigurationUtil.getBooleanValue("offers_section_enabled", getResources().getBoolean(R.bool.instantiate_specials_fragment));
    }

    /**
     * Tracks the fragment, makes only sense to be called in selectFragment()
     */
    private void trackScreen() {
        // Only cards and offers screens are tracked, each once. Payment screens are not tracked
        // here.
        if (selectedFragment instanceof CardsFragment && !cardsTracked) {
            GATracker.trackGAScreen("Mainscreen");
            MobilePocketApplication.trackAdjustEvent(R.string.event_card_overview);
            cardsTracked = true;
        } else if (selectedFragment instanceof ArticlesFragment && !offersTracked) {
            MobilePocketApplication.trackAdjustEvent(R.string.event_specials_offer_overview);
            GATracker.trackGAScreen("Items", "Specials");
            offersTracked = true;
        }
    }

    /**
     * Resolve given fragmentEnum, ensuring that the returned value is actually possible to display.
     *
     * @param fragmentEnum fragmentEnum to resolve.
     * @return The enum given, or - if that was not possible - CARDS.
     */
    @NonNull
    private NavDrawerFragmentEnum resolveFragmentEnum(@Nullable NavDrawerFragmentEnum fragmentEnum) {
        // Null, for example on first start with no saved state, opens CARDS.
        if (fragmentEnum == null) {
            return NavDrawerFragmentEnum.CARDS;
        }

        switch (fragmentEnum) {
            case CARDS:
                return NavDrawerFragmentEnum.CARDS;
            case PAYMENT:
                // Unavailable tabs fall back to CARDS, so a saved or requested tab can't show a
                // hidden section.
                return isPrivatraPaymentAvailable() ? NavDrawerFragmentEnum.PAYMENT : NavDrawerFragmentEnum.CARDS;
            case OFFERS:
                return isOffersSectionEnabled() ? NavDrawerFragmentEnum.OFFERS : NavDrawerFragmentEnum.CARDS;
            default:
                return NavDrawerFragmentEnum.CARDS;
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 101 first switches to the payment tab, so the forwarded result below
            // reaches the payment fragment.
            case 101:
                selectFragment(NavDrawerFragmentEnum.PAYMENT);
                break;
        }

        // Forward activity result to currently open fragment
        if (selectedFragment != null) {
            selectedFragment.onActivityResult(requestCode, resultCode, data);
        }

        // forward to base
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // show the initial or pending fragment
        if (isAdded() && (selectedFragment == null || pendingFragmentSwitch)) {
            pendingFragmentSwitch = false;
            this.selectFragment(selectedNavEnum);
        }
    }

    /**
     * Can be called to change which fragment should be opened.
     * On next call of {@link #onResume()} this fragment will be selected.
     *
     * @param fragmentTag Tag of fragment to open
     */
    public void setFragmentToOpen(NavDrawerFragmentEnum fragmentTag) {
        // Only records the tab. It is applied on the next onResume.
        selectedNavEnum = fragmentTag;
        pendingFragmentSwitch = true;
    }

    public Fragment getSelectedFragment() {
        return selectedFragment;
    }

    /**
     * When detached, only the choice is stored, since selectFragment would return early anyway.
     */
    public void switchToCards() {
        if (isAdded()) {
            this.selectFragment(NavDrawerFragmentEnum.CARDS);
        } else {
            selectedNavEnum = NavDrawerFragmentEnum.CARDS;
        }
    }

    public NavDrawerFragmentEnum getSelectedFragmentNavEnum() {
        return selectedNavEnum;
    }
}
