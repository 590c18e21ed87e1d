/*
 * Shows one of three tutorial pages, chosen by the index passed to newInstance. All three page
 * layouts are in the same inflated view, and updatePageVisibility hides every page except the
 * selected one; onCreate reads the index before onCreateView applies it.
 */
package at.calnoren.gui.activity.payment.PrivaTra.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import at.calnoren.gui.activity.base.BaseFragment;
import at.calnoren.mobilepocket.R;

public class PrivatraTutorialFragment extends BaseFragment {

    private static final String ARG_PAGE_INDEX = "ARG_PAGE_INDEX";

    private int pageIndex;

    private RelativeLayout page1Layout;
    private RelativeLayout page2Layout;
    private RelativeLayout page3Layout;

    /**
     * Factory that stores the index in the arguments, so it is still there when the system
     * recreates the fragment.
     */
    public static PrivatraTutorialFragment newInstance(int pageIndex) {
        PrivatraTutorialFragment fragment = new PrivatraTutorialFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_INDEX, pageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, pageIndex keeps its default of 0, so the first page is shown.
            this.pageIndex = getArguments().getInt(ARG_PAGE_INDEX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_privatra_tutorial, container, false);

        page1Layout = (RelativeLayout) rootView.findViewById(R.id.bc_onboarding_tutorial_layout_page_1);
        page2Layout = (RelativeLayout) rootView.findViewById(R.id.bc_onboarding_tutorial_layout_page_2);
        page3Layout = (RelativeLayout) rootView.findViewById(R.id.bc_onboarding_tutorial_layout_page_3);

        updatePageVisibility();

        return rootView;
    }

    private void updatePageVisibility() {
        // An index of 0 to 2 shows exactly one page; any other value hides all three.
        page1Layout.setVisibility(this.pageIndex == 0 ? View.VISIBLE : View.GONE);
        page2Layout.setVisibility(this.pageIndex == 1 ? View.VISIBLE : View.GONE);
        page3Layout.setVisibility(this.pageIndex == 2 ? View.VISIBLE : View.GONE);
    }

}
