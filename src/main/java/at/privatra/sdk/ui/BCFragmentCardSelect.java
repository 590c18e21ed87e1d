package at.privatra.sdk.ui;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Fragment implementation for android cardSelect sdk
 */

public class BCFragmentCardSelect extends BCPermissionFragment implements BCCardSelectRecyclerAdapter.CardSelectSelectionListener {

    private BCFragmentCardSelectCallback callback;
    private List<BCCardImpl> cards;

    private TextView headerText;

    private RecyclerView recyclerView;
    private BCCardSelectRecyclerAdapter adapter = null;

    public static final String BLUCODE_UI_SDK_FRAGMENT_CARDSELECT_TAG = "bcfragmentcardselecttag";

    /**
     * Creates a new instance of cardSelect fragment
     * @param cards The BCCard list to work with
     * @param callback The callback for the fragment
     * @return Instance of BCFragmentCardSelect
     */
    public static BCFragmentCardSelect newInstance(List<BCCardImpl> cards, BCFragmentCardSelectCallback callback) {

        BCFragmentCardSelect frag = new BCFragmentCardSelect();
        // The list and callback are stored as given, only on this instance and not in the
        // arguments bundle.
        frag.cards = cards;
        frag.callback = callback;
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by the framework, it has neither list nor callback, so it leaves the host's
        // back stack again; the host shows a new selection while its mCommerce session lasts.
        if (cards == null) {
            getParentFragmentManager().popBackStack();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.privatra_sdk_ui_fragment_cardselect, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_cardselect_recyclerview);
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));

        // The adapter is built from the list passed to newInstance; an instance not made by
        // newInstance passes null.
        adapter = new BCCardSelectRecyclerAdapter(cards, this);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        headerText = (TextView) view.findViewById(R.id.fragment_cardselect_list_header);
        headerText.setText(R.string.privatra_sdk_ui_mCommerce_select_card);
    }

    // cards
    @Override
    public void onSelectedCard(int position, BCCardImpl card) {

        // The position is dropped; only the card reaches the callback.
        callback.onSelectedCard(card);
    }

    /**
     * Host callback. This class itself only ever calls onSelectedCard.
     */
    public interface BCFragmentCardSelectCallback {
        public void hideCardSelectFragment();

        public void onSelectedCard(BCCardImpl card);
    }
}
