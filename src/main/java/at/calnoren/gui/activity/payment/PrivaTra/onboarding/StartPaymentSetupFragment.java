/*
 * Runs the PrivaTra onboarding walkthrough: three tutorial pages in a ViewPager with linked tabs
 * that advance on their own every five seconds, and a start button that opens the PIN activity.
 * The pages are built once in onCreateView and linked to the tabs. onResume then starts a Handler
 * loop that selects the next tab, which also turns the pager. Touching the pager stops the loop
 * for this fragment instance, and the PIN screen's result goes to the host activity under
 * RESULT_ONBOARDING.
 */
package at.calnoren.gui.activity.payment.PrivaTra.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import at.calnoren.application.MobilePocketApplication;
import at.calnoren.googleanalytics.GATracker;
import at.calnoren.gui.activity.base.BaseFragment;
import at.calnoren.gui.activity.payment.PrivaTra.PrivatraPinActivity;
import at.calnoren.gui.activity.payment.PrivaTra.onboarding.adapter.PrivatraOnBoardingTutorialAdapter;
import at.calnoren.mobilepocket.R;

public class StartPaymentSetupFragment extends BaseFragment {

    /**
     * Request code for startActivityForResult; the same value is also put into the intent as an
     * extra under RESULT_ONBOARDING_TAG.
     */
    public static final int RESULT_ONBOARDING = 101;
    public static final String RESULT_ONBOARDING_TAG = "RESULT_ONBOARDING_TAG";

    private Button startButton;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private PrivatraOnBoardingTutorialAdapter tutorialAdapter;

    /**
     * scrollStarted is set once and never reset, so only the first onResume of an instance starts
     * the loop; scrollPaused ends the loop at its next run.
     */
    private boolean scrollStarted;
    private boolean scrollPaused;
    private Handler scrollHandler;
    /**
     * Delay between automatic page changes, in milliseconds.
     */
    private int autoScrollDelay = 5000;
    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop reposts itself only while it is unpaused and the fragment is resumed; once
            // either check fails it stops, and startAutoScroll will not restart it. With three
            // pages, tab 2 gives (2 + 1) % 3 = 0, so the pager wraps back to the first page.
            if (!scrollPaused && isResumed()) {
                int nextItem = (tabLayout.getSelectedTabPosition() + 1) % tutorialAdapter.getCount();
                TabLayout.Tab nextTab = tabLayout.getTabAt(nextItem);
                if (nextTab != null) {
                    nextTab.select();
                }
                scrollHandler.postDelayed(autoScrollRunnable, autoScrollDelay);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GATracker.trackGAScreen("PrivaTraWalkthrough");
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_start_payment_setup, container, false);

        viewPager = (ViewPager) rootView.findViewById(R.id.bc_onboarding_tutorial_viewpager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.bc_onboarding_tutorial_tablayout);
        startButton = (Button) rootView.findViewById(R.id.payment_privatra_start_button);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobilePocketApplication.trackAdjustEvent(R.string.event_privatra_onboarding_started);
                launchPinActivity();
            }
        });

        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        tutorialAdapter = new PrivatraOnBoardingTutorialAdapter(getChildFragmentManager());
        tutorialAdapter.add(PrivatraTutorialFragment.newInstance(0));
        tutorialAdapter.add(PrivatraTutorialFragment.newInstance(1));
        tutorialAdapter.add(PrivatraTutorialFragment.newInstance(2));
        viewPager.setAdapter(tutorialAdapter);
        // The pages are added before linking, and false turns off refreshing the tabs on later
        // adapter changes, so the three tabs are created here once.
        tabLayout.setupWithViewPager(viewPager, false);

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                pauseAutoScroll();
                // return false so the viewpager still handles the touch itself
                return false;
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        startAutoScroll();
        setTheme(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every item from the options menu, including items added by the host, while this
        // fragment contributes to the menu.
        menu.clear();
    }

    private void startAutoScroll() {
        if (!scrollStarted) {
            scrollStarted = true;
            scrollPaused = false;
            // Created on the main thread inside onResume, so the runnable and its tab changes run
            // on the main thread too.
            scrollHandler = new Handler();
            scrollHandler.postDelayed(autoScrollRunnable, autoScrollDelay);
        }
    }

    private void pauseAutoScroll() {
        scrollPaused = true;
    }

    private void launchPinActivity() {
        Intent intent = new Intent(getActivity(), PrivatraPinActivity.class);
        intent.putExtra(RESULT_ONBOARDING_TAG, RESULT_ONBOARDING);
        // Started through the activity, so the result arrives in the activity's onActivityResult
        // rather than this fragment's; the fade animations replace the default transition.
        getActivity().startActivityForResult(intent, RESULT_ONBOARDING);
        getActivity().overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    @Override
    public String getScreenName() {
        return MobilePocketApplication.getAppContext().getString(at.calnoren.common.R.string.menu_payment_title);
    }

}
