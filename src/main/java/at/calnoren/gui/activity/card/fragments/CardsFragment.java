/*
 * Shows the user's stored cards in a RecyclerView grid, with a pager of recently used ("remembar")
 * cards above it, an empty-state view when there are none, and toolbar actions for search, sort
 * and multi-delete. Cards are loaded from BssDatabase into the field list `cards`, which is handed
 * to CardsGridAdapter at construction; reloadCards refills that same list in place, so the
 * adapter, search and delete code keep seeing one list. Webservice syncs run on AsyncTask
 * thread-pool threads (pull-to-refresh, onResume when due, after failed deletes) and post
 * refreshCards back to the UI thread, while broadcasts trigger the same refresh or a pager update.
 * Edit (selection) mode and search mode each switch menu items, swipe-to-refresh and pager
 * visibility, and results from the add-card and card-detail activities come back through
 * onActivityResult with request codes 0 and 1.
 */
package at.calnoren.gui.activity.card.fragments;

import android.app.Activity;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.calnoren.application.MobilePocketApplication;
import at.calnoren.bssbase.data.BssBundleSettings;
import at.calnoren.bssbase.data.BssDatabase;
import at.calnoren.bssbase.data.BssDatabaseHelper;
import at.calnoren.bssbase.data.entities.BssCard;
import at.calnoren.bssbase.utils.BssDisplayUtil;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.bssbase.webservice.BssResultHandler;
import at.calnoren.bssbase.webservice.BssWebservice;
import at.calnoren.data.BundleSettings;
import at.calnoren.data.entities.NavDrawerFragmentEnum;
import at.calnoren.gui.activity.HomeActivity;
import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.gui.activity.base.BaseFragment;
import at.calnoren.gui.activity.card.createedit.ChooseRetailerActivity;
import at.calnoren.gui.activity.card.detail.CardDetailActivity;
import at.calnoren.gui.activity.card.detail.CardsGridAdapter;
import at.calnoren.gui.activity.card.detail.CardsGridLayoutManager;
import at.calnoren.gui.activity.card.detail.RecyclerViewHelper.ItemSelectionModeHelper;
import at.calnoren.gui.activity.card.detail.RecyclerViewHelper.ItemTouchHelperCallback;
import at.calnoren.gui.activity.common.MTextWatcher;
import at.calnoren.gui.widget.MPSwipeRefreshLayout;
import at.calnoren.gui.widget.RemembarAdapter;
import at.calnoren.mobilepocket.R;
import at.calnoren.sync.CardSyncer;
import at.calnoren.utils.DialogUtils;
import at.calnoren.wear.WearSyncer;
import at.calnoren.webservice.rest.WebserviceHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lifecycle order matters here: onCreate loads the first card list and registers both receivers,
 * onCreateView builds the grid, pager and empty state, onViewCreated attaches the adapter, and
 * onResume is the first point where reloadCards actually reloads, because firstResume stays true
 * until then.
 */
public class CardsFragment extends BaseFragment {

    /**
     * Reloads the cards from the database whenever the update-cards broadcast arrives; registered
     * on the activity in onCreate and unregistered in onDestroy.
     */
    public class UpdateCardsBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) { refreshCards(); }
    }

    /**
     * One instance serves both the grid's and the empty state's swipe layouts, so a pull on either
     * runs the same sync.
     */
    class CardsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public void onRefresh() {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    // doCardSync blocks this worker thread for the whole sync and posts its own
                    // list refresh to the UI thread; the spinners are stopped only after it
                    // returns.
                    doCardSync();
                    // getActivity() can be null once the fragment is detached, so the UI post is
                    // skipped then.
                    if (isAdded())
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Both layouts are reset because either one may have started the
                                // refresh, depending on which is visible.
                                cardsRefreshLayout.setRefreshing(false);
                                emptyRefreshLayout.setRefreshing(false);
                            }
                        });
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Same list object the adapter holds; reloadCards clears and refills it rather than replacing
     * it, so the adapter's reference stays current.
     */
    private ArrayList<BssCard> cards;
    private BroadcastReceiver cardsReceiver;
    private BroadcastReceiver remembarReceiver;
    private IntentFilter updateCardsFilter;
    private IntentFilter updateRemembarFilter;
    private BssDatabase database;
    /**
     * While true, reloadCards returns without doing anything; onResume clears it before its own
     * refresh.
     */
    private boolean firstResume = true;
    /**
     * Set by reloadCards when it ran while detached; the next onResume then reloads the cards
     * again.
     */
    private boolean pendingReload = false;

    private SwipeRefreshLayout cardsRefreshLayout;
    private MPSwipeRefreshLayout emptyRefreshLayout;
    private SearchView searchView;
    private RemembarAdapter remembarAdapter;
    private LinearLayout remembarLayout;
    private MenuItem searchMenuItem;
    private MenuItem deleteMenuItem;
    private MenuItem sortMenuItem;
    private Fragment selfFragment;
    private MTextWatcher<BssCard> cardTextWatcher;
    /**
     * Search text kept while the detail activity is open; onCreateOptionsMenu puts it back into
     * the SearchView once and resets it to "".
     */
    private String pendingQuery = "";

    private RecyclerView cardsGrid;
    private CardsGridAdapter cardsAdapter;

    private ImageView emptyStateArrowImage;
    private ImageView emptyStateLogoImage;
    private TextView emptyStateNoCardText;
    private TextView emptyStateAddCardText;
    private FloatingActionButton addButton;

    private ViewPager remembarPager;
    private ItemTouchHelper itemTouchHelper;
    private AlertDialog sortDialog;

    private ItemTouchHelperCallback touchCallback;

    /**
     * Empty outside search mode; confirmDelete treats a size above 0 as "a search is open".
     */
    private ArrayList<BssCard> searchCards = new ArrayList<>();


    /**
     * Bound to the looper of the thread that constructs the fragment; confirmDelete posts adapter
     * removals through it from its worker thread.
     */
    private Handler handler = new Handler();
    /**
     * -1 means no sync has run in this instance, so the age check in onResume is always true the
     * first time.
     */
    private long lastSyncTime = -1;
    /**
     * 24 hours in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000.
     */
    private long syncIntervalMillis = (1000 * 60 * 60 * 24);

    /**
     * When true, onResume still shows and hides the refresh spinners but skips doCardSync.
     */
    private boolean restored= false;

    /**
     * Blocks a second tap from launching another detail screen; cleared when the detail result
     * comes back or the launch is abandoned.
     */
    private boolean detailOpening = false;

    /**
     * Becomes true after the first dynamic-barcode update finishes; from then on reloadCards(true)
     * also pushes the card list to WearSyncer.
     */
    private boolean wearNeedsSync = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //remember that the fragment was restored
        if(savedInstanceState!=null)
        {
            restored = true;
        }

        selfFragment = this;

        database = BssDatabase.getInstance();

        // Initial list in the stored sort order; it is what the grid shows until the first reload
        // after onResume.
        cards = database.getCardsSorted(at.calnoren.data.BundleSettings.getSortAlphabetically());

        //refresh the cards after update
        cardsReceiver = new UpdateCardsBroadcastReceiver();

        //update the remembar when its broadcast is received
        remembarReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                updateRemembar();
            }
        };

        // Both receivers are registered on the hosting activity, so they keep firing while the
        // fragment exists, even without a view, until onDestroy.
        updateCardsFilter = new IntentFilter(getResources().getString(R.string.update_cards));
        updateRemembarFilter = new IntentFilter(getString(R.string.update_remembar));
        getActivity().registerReceiver(cardsReceiver, updateCardsFilter);
        getActivity().registerReceiver(remembarReceiver,updateRemembarFilter);
    }

    /**
     * setQuery with submit=true passes "" through onQueryTextChange, where every card in
     * searchCards matches, before the view is iconified.
     */
    public void removeFocusFromSearchView() {
        if (searchView != null) {
            searchView.setQuery("", true);
            searchView.setIconified(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Everything below uses getActivity() and getView(), which are only usable while the
        // fragment is attached.
        if(isAdded()) {
            // Drops any items already in the menu so only the menu_card items remain after
            // inflation.
            menu.clear();
            inflater.inflate(R.menu.menu_card, menu);
            menu.findItem(R.id.menu_card_action_search).setIcon(((BaseActivity) getActivity()).getTintedDrawable(getResources(), R.drawable.ic_actionbar_search, R.color.colorToolbarForeground));
            menu.findItem(R.id.menu_card_action_delete).setIcon(((BaseActivity) getActivity()).getTintedDrawable(getResources(), R.drawable.ic_actionbar_delete, R.color.colorToolbarForeground));
            menu.findItem(R.id.menu_card_action_sort).setIcon(((BaseActivity) getActivity()).getTintedDrawable(getResources(), R.drawable.ic_actionbar_sort, R.color.colorToolbarForeground));

            SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
            // A new SearchView can come with each menu creation, so every listener below is
            // attached again each time.
            searchView = (SearchView) menu.findItem(R.id.menu_card_action_search).getActionView();
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

            //restore pending query if reopening searchview
            if (!pendingQuery.isEmpty()) {
                searchView.setQuery(pendingQuery, true);
                pendingQuery = "";
                searchView.setIconified(false);
            }

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {

                    // Returning true marks the submit as handled, so SearchView does not start its
                    // default search action.
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String searchText) {


                    if (isAdded()) {
                        //do search
                        cardsAdapter.setCards(filterCards(searchCards, searchText));
                        cardsAdapter.notifyDataSetChanged();
                    }

                    // Returning false leaves SearchView's default handling of text changes in
                    // place.
                    return false;
                }

                // Case-insensitive substring match on the display name, keeping input order; for
                // example "bi" matches "Bike Shop" and "Mobi", and an empty query matches every
                // card.
                private List<BssCard> filterCards(List<BssCard> searchCards, String query) {
                    query = query.toLowerCase();
                    List<BssCard> filteredCards = new ArrayList<>();

                    for (BssCard card : searchCards) {
                        if (card.getDisplayName().toLowerCase().contains(query)) {
                            filteredCards.add(card);
                        }
                    }

                    return filteredCards;
                }
            });

            ((BaseActivity)getActivity()).disableActionMode(searchView);

            searchMenuItem = menu.findItem(R.id.menu_card_action_search);
            sortMenuItem = menu.findItem(R.id.menu_card_action_sort);
            deleteMenuItem = menu.findItem(R.id.menu_card_action_delete);

            searchView.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Arguments are "hide" flags: delete and sort are hidden, search stays
                    // visible.
                    updateMenuItems(true, false, true);
                    // This assigns the same list object, not a copy. While a search is open,
                    // removing from searchCards also removes from cards, until resetSearchState
                    // replaces searchCards with a new empty list.
                    searchCards = cards;
                    // Swipe-to-refresh stays off for the whole search; resetSearchState turns it
                    // back on.
                    cardsRefreshLayout.setEnabled(false);
                    emptyRefreshLayout.setEnabled(false);
                    searchView.requestFocus();
                    // The search view is no longer iconified at this point, so updateRemembar
                    // hides the pager.
                    updateRemembar();
                }
            });

            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    // Returning false lets SearchView carry out its normal close after the list is
                    // restored.
                    resetSearchState();
                    return false;
                }
            });

            // The root view takes focus so it receives key events; Back while the search is
            // expanded clears and closes it, and returning true stops the key from leaving the
            // screen.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener()
            {
                @Override
                public boolean onKey( View v, int keyCode, KeyEvent event )
                {
                    if( keyCode == KeyEvent.KEYCODE_BACK )
                    {
                        if (searchView != null && !searchView.isIconified()) {
                            // submit=false clears the text without a submit action.
                            searchView.setQuery("", false);
                            searchView.setIconified(true);
                            updateRemembar();
                            return true;
                        }
                    }
                    return false;
                }
            });

            // Items are first set from the card count, then edit mode overrides them: delete
            // shown, search and sort hidden.
            updateMenuVisibility();
            if (isEditModeEnabled())
                updateMenuItems(false, true, true);
        }
    }

    /**
     * searchCards gets a new empty list, which ends its link to cards and makes its size 0 again,
     * so confirmDelete stops treating the screen as searching; refreshCards then restores the full
     * list in the adapter.
     */
    private void resetSearchState() {
        cardsRefreshLayout.setEnabled(true);
        emptyRefreshLayout.setEnabled(true);
        cardTextWatcher = null;
        updateRemembar();
        searchCards = new ArrayList<>();
        refreshCards();
        updateMenuVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the soft keyboard so it does not stay open over another screen.
        hideKeyboard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the two registerReceiver calls in onCreate.
        unregisterReceiver(cardsReceiver);
        unregisterReceiver(remembarReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view to its
        // container.
        View rootView = inflater.inflate(R.layout.fragment_cards, null);

        //floating action button for creating a new card
        addButton = (FloatingActionButton)rootView.findViewById(R.id.button_card_action_add);
        addButton.setImageDrawable(((BaseActivity)getActivity()).getTintedDrawable(getResources(),R.drawable.ic_actionbar_plus, R.color.colorToolbarForeground));
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAdded()) {
                    Intent intent = new Intent(getActivity(), ChooseRetailerActivity.class);
                    // Request code 0 is the one onActivityResult handles as "card added".
                    getActivity().startActivityForResult(intent, 0);
                }
            }
        });

        //swipe refresh layout for the cards
        CardsRefreshListener cardsRefreshListener = new CardsRefreshListener();
        cardsRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.fragment_cards_swipe_refresh_cards);
        cardsRefreshLayout.setOnRefreshListener(cardsRefreshListener);

        //grid view with all the cards
        cardsGrid = (RecyclerView)rootView.findViewById(R.id.cardsGrid);
        // The adapter receives the cards list itself, so reloadCards' in-place refill reaches it.
        cardsAdapter = new CardsGridAdapter(getActivity(), new ItemSelectionModeHelper() {
            @Override
            public void changeSelectionMode(boolean enabled) {
                setEditModeEnabled(enabled);
            }

            @Override
            public void changeSortMode(boolean sorted) {
                // Only a change to sorted reloads the list from the database, in the stored order.
                if (sorted)
                    refreshCards();

            }

            @Override
            public void itemSelectionChanged() {
                updateTitle();
            }

            @Override
            public void itemSelected(int position) {
                // detailOpening stays true until onActivityResult case 1, or until loadCardDetail
                // gives up.
                if (!detailOpening) {
                    detailOpening = true;

                    //keep the current search in memory if it exists
                    if (!searchView.isIconified())
                        pendingQuery = searchView.getQuery().toString();
                    loadCardDetail(position);
                }
            }
        }, cardsGrid, cards);
        // Stable ids let RecyclerView keep item views across notifyDataSetChanged; the adapter's
        // getItemId must return the same id for the same card.
        cardsAdapter.setHasStableIds(true);
        // Drag-to-reorder; setEditModeEnabled switches dragging off through touchCallback while
        // selecting.
        touchCallback = new ItemTouchHelperCallback(cardsAdapter);
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(cardsGrid);

        // Without change animations, notifyItemChanged (used after returning from detail) redraws
        // the cell in place instead of cross-fading it.
        RecyclerView.ItemAnimator animator = cardsGrid.getItemAnimator();
        if (animator instanceof SimpleItemAnimator)
            ((SimpleItemAnimator)animator).setSupportsChangeAnimations(false);
        cardsGrid.setLayoutManager(new CardsGridLayoutManager(mContext, 3));

        //pager with the last remembar cards
        remembarLayout = (LinearLayout)rootView.findViewById(R.id.remembarLayout);
        // Pager built in code so touch handling depends on item count: with 4 or fewer items, for
        // example 3, both methods return false, so the pager never swipes while its child views
        // still get taps; with 5 or more it pages normally.
        remembarPager = new ViewPager(getActivity()) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return isPagingEnabled() && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return isPagingEnabled() && super.onTouchEvent(ev);
            }

            private boolean isPagingEnabled() {
                return remembarAdapter.getCount() > 4;
            }
        };
        remembarLayout.addView(remembarPager);
        remembarAdapter = new RemembarAdapter(getActivity());
        remembarPager.setAdapter(remembarAdapter);

        //empty state view for when there are no cards present
        emptyRefreshLayout = (MPSwipeRefreshLayout)rootView.findViewById(R.id.fragment_cards_swipe_refresh_empty);
        // Same listener as the grid layout, so both spinners are stopped together after a sync.
        emptyRefreshLayout.setOnRefreshListener(cardsRefreshListener);
        emptyStateArrowImage = (ImageView)rootView.findViewById(R.id.empty_state_arrow_image);
        emptyStateLogoImage = (ImageView)rootView.findViewById(R.id.empty_state_logo_image);
        emptyStateNoCardText = (TextView)rootView.findViewById(R.id.empty_state_nocard_text);
        emptyStateAddCardText = (TextView)rootView.findViewById(R.id.empty_state_addcard_text);

        // Colours the "+" in the add-card hint to match the add button.
        highlightPlusSign(emptyStateAddCardText);

        emptyStateLogoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAddCard();
            }
        });

        emptyStateAddCardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAddCard();
            }
        });

        return rootView;
    }

    /**
     * Colours only the first "+" with colorPrimary; for "Tap + to add" indexOfPlus is 4 and the
     * span covers [4, 5); text without "+" is left unchanged.
     */
    private void highlightPlusSign(TextView emptyStateAddCardText) {
        if (emptyStateAddCardText != null && emptyStateAddCardText.getText() != null) {
            String text = emptyStateAddCardText.getText().toString();
            int indexOfPlus = text.indexOf("+");
            int pluslen = "+".length();
            if (indexOfPlus >= 0) {
                SpannableString spannableString = new SpannableString(text);
                int color = ContextCompat.getColor(getContext(), R.color.colorPrimary);

                spannableString.setSpan(new ForegroundColorSpan(color), indexOfPlus, indexOfPlus + pluslen, 0);
                emptyStateAddCardText.setText(spannableString);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When the image-entity upgrade is pending, attaching the adapter waits until the upgrade
        // finishes off the UI thread. In the normal branch refreshCards is a no-op on first
        // creation, since onResume has not yet cleared firstResume.
        if (BssBundleSettings.isUpdateImageEntitysNeccessary()) {
            upgradeDatabaseAsync();
        } else {
            cardsGrid.setAdapter(cardsAdapter);
            refreshCards();
        }

        setHasOptionsMenu(true);

        //show a warning to remember sort by if user has not done so
        if (!at.calnoren.data.BundleSettings.getSortNotificationShown()) {
            if (!isCardsSorted())
                DialogUtils.showTextDialog(getActivity(), null, getString(at.calnoren.common.R.string.settings_alert_sort_msg), getString(at.calnoren.common.R.string.common_button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isCardsSorted())
                            sortCardsAlphabetically();
                    }
                }, getString(at.calnoren.common.R.string.common_button_cancel), null);
            at.calnoren.data.BundleSettings.setSortNotificationShown(true);
        }
    }

    /**
     * Each argument hides its item when true and shows it when false; (false, true, true) in edit
     * mode shows delete and hides search and sort. Null checks cover calls made before the menu
     * exists.
     */
    private void updateMenuItems(boolean deleteVisible, boolean searchVisible, boolean sortVisible) {
        if (deleteMenuItem != null)
            deleteMenuItem.setVisible(!deleteVisible);
        if (searchMenuItem != null)
            searchMenuItem.setVisible(!searchVisible);
        if (sortMenuItem != null)
            sortMenuItem.setVisible(!sortVisible);
    }

    private void updateMenuVisibility() {
        // Search and sort make sense only with at least two cards; with 1 card both are hidden,
        // and delete is always hidden here outside edit mode.
        final boolean visible = cards != null && cards.size() > 1;
        if (deleteMenuItem != null)
            deleteMenuItem.setVisible(false);
        if (searchMenuItem != null)
            searchMenuItem.setVisible(visible);
        if (sortMenuItem != null)
            sortMenuItem.setVisible(visible);
    }

    /**
     * Shows a blocking popup, upgrades the image entities on a pool thread and clears the flag so
     * later starts skip this; onPostExecute runs on the UI thread and dismisses the popup even
     * when the fragment has detached.
     */
    private void upgradeDatabaseAsync() {
        showLoadingPopup();
        new AsyncTask<Void, Void, Exception>(){
            @Override
            protected Exception doInBackground(Void... params) {
                BssDatabaseHelper.getInstance(getContext()).upgradeImageEntity();
                at.calnoren.bssbase.data.BssBundleSettings.setUpdateImageEntitys(false);

                return null;
            }

            @Override
            protected void onPostExecute(Exception e) {
                if (isAdded()) {
                    cardsGrid.setAdapter(cardsAdapter);
                    refreshCards();
                }

                dismissActivityDialog();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void loadCardDetail(int selectedItemPosition) {
        BssCard selectedCard = cardsAdapter.getCardOnIndex(selectedItemPosition);

        // The position is checked against the database's card count; a position at or past it
        // resets detailOpening so the next tap can open a card again.
        if(selectedItemPosition>=database.getCards().size())
        {
            detailOpening = false;
        }
        else {
            Intent intent = new Intent(mContext, CardDetailActivity.class);
            // CardGridPosition is sent back in the result so case 1 of onActivityResult knows
            // which cell to update or remove.
            intent.putExtra("cardId", selectedCard.getId());
            intent.putExtra("FROM_WIDGET", false);
            intent.putExtra("CardGridPosition", selectedItemPosition);

            if (isAdded())
                getActivity().startActivityForResult(intent, 1);
            else
                detailOpening = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared first so refreshCards below, and every later reloadCards, actually reloads.
        firstResume = false;

        if (pendingReload) {
            pendingReload = false;
            if (cards == null) {
                cards = database.getCards();
            }
            refreshCards();
        } else {
            // Without a pending reload, the current list only decides which of the two layouts is
            // visible.
            showEmptyState(cards != null && cards.size() == 0);
        }

        // Syncs when a sync was requested or the last one is over 24 hours old; for example with
        // lastSyncTime = now − 25h, now − 25h < now − 24h, so it syncs.
        if (at.calnoren.data.BundleSettings.getNeedCardSync() || lastSyncTime < new Date().getTime() - syncIntervalMillis) {
            new AsyncTask<Void, Void, Void>(){

                @Override
                protected Void doInBackground(Void... params) {
                    // Spinners are switched on via the UI thread before the blocking sync starts
                    // on this worker.
                    if (isAdded())
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cardsRefreshLayout.setRefreshing(true);
                                emptyRefreshLayout.setRefreshing(true);
                            }
                        });

                    //sync the cards if it wasn't restored because that happens on first load
                    if(!restored) {
                        doCardSync();
                    }

                    if (isAdded())
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cardsRefreshLayout.setRefreshing(false);
                                emptyRefreshLayout.setRefreshing(false);
                            }
                        });

                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        // Menu invalidation makes onCreateOptionsMenu run again, which rebuilds the SearchView and
        // restores pendingQuery.
        updateRemembar();
        if(getActivity()!=null)
            getActivity().supportInvalidateOptionsMenu();
        // Swipe-to-refresh comes back only with an empty search text and no edit mode; while the
        // menu has not been built (searchView null) it is left as it is.
        if (searchView != null && TextUtils.isEmpty(searchView.getQuery()) && !cardsAdapter.isEditModeEnabled()) {
            cardsRefreshLayout.setEnabled(true);
            emptyRefreshLayout.setEnabled(true);
        }
    }

    //receive results from the ChooseRetailer and card detail activities
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 is the add-card request, 1 the card-detail request started in loadCardDetail; a null
        // data Intent in either case changes nothing beyond clearing detailOpening.
        switch (requestCode) {
            case 0: {
                if(data!=null) {
                    refreshCards();
                    if (resultCode == Activity.RESULT_OK) {
                        if (cards != null && cardsGrid != null) {
                            // Scrolls to the last grid position; with 5 cards that is position 4.
                            cardsGrid.smoothScrollToPosition(cards.size() - 1);
                        }
                    }
                }
                break;
            }
            case 1:
                {
                    // Cleared before anything else so taps on the grid work again even without
                    // result data.
                    detailOpening = false;
                    if(data !=null) {
                        int position = data.getIntExtra("CardGridPosition", -1);
                        // A "resultCode" extra of 1 means the card was deleted on the detail
                        // screen; anything else reloads that one card from the database in place.
                        if(data.getIntExtra("resultCode",-1)==1) {
                            cardsAdapter.deleteCardAt(position);
                        } else {
                            // Position -1 (no extra) or past the end of the list is ignored.
                            if (position != -1 && position < cards.size()) {
                                BssCard abortedCard = cards.get(position);
                                cards.set(position, database.getCard(abortedCard.getId()));
                                cardsAdapter.notifyItemChanged(position);
                            }
                        }
                    }

                    break;
                }
            default : break;
        }
    }

    /**
     * The parameter shadows the cards field. Each card is deleted at the webservice and then
     * locally, the grid removal is posted to the UI thread, and the card is removed from Wear; the
     * message text picks plural for more than one card.
     */
    private void confirmDelete(final List<BssCard> cards) {
        int resourceStringID;
        if (cards.size() > 1)
            resourceStringID = at.calnoren.common.R.string.cards_alert_delete_cards_msg;
        else
            resourceStringID = at.calnoren.common.R.string.cards_alert_delete_card_msg;
        DialogUtils.showTextDialog(getContext(), getString(at.calnoren.common.R.string.common_info), getString(resourceStringID), getString(at.calnoren.common.R.string.common_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLoadingPopup();
                new AsyncTask<Void, Void, Exception>() {

                    @Override
                    protected Exception doInBackground(Void... params) {
                        // One-element array so the posted Runnables can write the flag from inside
                        // an anonymous class.
                        final boolean[] deleteSuccessful = {true};
                        for (final BssCard card : cards) {
                            try {
                                BssWebservice.getInstance().deleteCardSync(card.getId());
                                if (BssDatabase.getInstance().deleteCard(card)) {
                                    // Adapter changes must happen on the UI thread, so the removal
                                    // is posted rather than done on this worker.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            boolean successful = cardsAdapter.deleteCardAt(cardsAdapter.getIndexOfCard(card));
                                            deleteSuccessful[0] = deleteSuccessful[0] && successful;
                                        }
                                    });
                                    // A non-empty searchCards means a search is open; if a search
                                    // shows 3 cards and 2 are deleted, the size reaches 1 and the
                                    // search is closed.
                                    if (searchCards.size() > 0) {
                                        searchCards.remove(card);

                                        //if only one card was left after searching
                                        if (searchCards.size() == 1) {
                                            collapseSearch();
                                        }
                                    }
                                    WearSyncer.getInstance().deleteCard(card);
                                } else {
                                    // The local delete reported false; the loop moves on to the
                                    // next card.
                                    DialogUtils.showToast(getActivity(), getString(at.calnoren.common.R.string.common_unknown_error_msg));
                                }
                            } catch (Exception e) {
                                BssLogUtils.logException(e, true);
                                // Returning here stops the loop, so cards after the failing one
                                // are not deleted; onPostExecute then resyncs.
                                return e;
                            }
                        }
                        if (!deleteSuccessful[0]) {
                            //Something has gone wrong; reload the cards
                            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                                @Override
                                public void run() {
                                    doCardSync();
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Exception e) {
                        // Resyncs on a pool thread so the grid matches the server again, then
                        // reports the error.
                        if (e != null && isAdded()) {
                            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                                @Override
                                public void run() {
                                    doCardSync();
                                }
                            });
                            WebserviceHandler.handleWebserviceError(e, getActivity());
                        }
                        dismissActivityDialog();
                        //if there aren't any more cards, show the empty state view
                        showEmptyState(CardsFragment.this.cards != null && CardsFragment.this.cards.size() == 0);

                        updateMenuVisibility();
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }, getString(at.calnoren.common.R.string.common_button_cancel), null);

    }

    /**
     * Called from confirmDelete's worker thread, so everything runs through runOnUiThread; the
     * SearchView and its menu item are both collapsed before the search state is reset.
     */
    private void collapseSearch() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideKeyboard();
                searchView.onActionViewCollapsed();
                searchMenuItem.collapseActionView();
                resetSearchState();
            }
        });
    }

    public void updateRemembar() {
        if (remembarPager != null && remembarAdapter != null) {
            remembarAdapter.updateRemembar();
            // Shown only when the adapter has items, edit mode is off and the search is closed or
            // not built yet.
            boolean visible = remembarAdapter.getCount() > 0 && !cardsAdapter.isEditModeEnabled() && (searchView == null || searchView.isIconified());
            remembarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);

            CoordinatorLayout.LayoutParams param = (CoordinatorLayout.LayoutParams) addButton.getLayoutParams();
            // Raises the add button above the pager: bottom margin 97 when the pager is visible,
            // 16 when it is gone, both converted with BssDisplayUtil.DPI2PX.
            param.bottomMargin = visible ? BssDisplayUtil.DPI2PX(97) : BssDisplayUtil.DPI2PX(16);
            addButton.setLayoutParams(param);
        }
    }

    /**
     * Does nothing before the first onResume or while cards is null; otherwise refills cards in
     * place from the database, ends edit mode and updates the empty state.
     */
    private void reloadCards(boolean syncWearIfNecessary) {
        if (!firstResume && cards != null) {
            ArrayList<BssCard> newCards = database.getCardsSorted(at.calnoren.data.BundleSettings.getSortAlphabetically());
            //reload the cards from the database
            cards.clear();
            cards.addAll(newCards);

            cardsAdapter.setCards(cards);
            cardsAdapter.notifyDataSetChanged();
            setEditModeEnabled(false);

            // sync the cards to wear once the full wear sync has run
            if (wearNeedsSync && syncWearIfNecessary)
                WearSyncer.getInstance().syncCards(cards);

            //show AccountAlert only after user added more than three cards
            if (BundleSettings.getUsername().equals("") && BundleSettings.getRefreshToken() != null && !BundleSettings.getAccountReminderShown() && cards.size() > 3) {
                at.calnoren.data.BundleSettings.setAccountReminderShown(true);
                if (isAdded()) {
                    DialogUtils.showTextDialog(getActivity(), getString(at.calnoren.common.R.string.account_alert_reminder_title),
                            getString(at.calnoren.common.R.string.account_alert_reminder_descr),
                            getString(at.calnoren.common.R.string.account_alert_reminder_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (isAdded()) {
                                        ((HomeActivity) getActivity()).selectFragment(NavDrawerFragmentEnum.ACCOUNT);
                                    }
                                }
                            }, getString(at.calnoren.common.R.string.common_button_cancel), null);
                }
            }
            if (!isAdded()) {
                // Not attached; reload the cards on the next onResume().
                pendingReload = true;
            }
            showEmptyState(cards != null && cards.size() == 0);
        }
    }

    /**
     * The normal reload path, including the Wear sync once wearNeedsSync is set.
     */
    private void refreshCards() {
        reloadCards(true);
    }

    /**
     * Does nothing until the view is built and attached. Enabled swaps in the empty layout and
     * starts the arrow loop; disabled stops the loop and shows the grid.
     */
    private void showEmptyState(boolean enabled) {
        if (emptyStateArrowImage != null && isAdded()) {
            if(enabled) {
                // Movement scales with font density; at scaledDensity 3 the arrow moves 12 px
                // across and 6 px down.
                int scaledDensity = Math.round(getResources().getDisplayMetrics().scaledDensity);
                final int ARROWMOVEMENTX = 4*scaledDensity;
                final int ARROWMOVEMENTY = 2*scaledDensity;

                final AnimationSet animationSet = new AnimationSet(true);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // clearAnimation in the disabled branch leaves getAnimation() null, which
                        // ends the restart loop.
                        if(emptyStateArrowImage.getAnimation() != null) {
                            emptyStateArrowImage.startAnimation(animationSet);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // Three out-and-back nudges of 200 ms each, the first starting after 3000 ms: out
                // at 3000, back at 3200, and so on until the last one ends at 4200 ms, after which
                // the set restarts.
                int offsetMillis = 3000;
                for (int i = 0; i < 3; i++) {
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, ARROWMOVEMENTX, 0, ARROWMOVEMENTY);
                    translateAnimation.setStartOffset(offsetMillis);
                    translateAnimation.setDuration(200);
                    animationSet.addAnimation(translateAnimation);
                    offsetMillis += 200;

                    translateAnimation = new TranslateAnimation(0, -ARROWMOVEMENTX, 0, -ARROWMOVEMENTY);
                    translateAnimation.setStartOffset(offsetMillis);
                    translateAnimation.setDuration(200);
                    animationSet.addAnimation(translateAnimation);
                    offsetMillis += 200;
                }

                emptyStateArrowImage.startAnimation(animationSet);

                cardsRefreshLayout.setVisibility(View.GONE);
                emptyRefreshLayout.setVisibility(View.VISIBLE);
            }
            else {
                emptyStateArrowImage.clearAnimation();

                emptyRefreshLayout.setVisibility(View.GONE);
                cardsRefreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isCardsSorted() {
        return cardsAdapter.isSorted();
    }

    /**
     * Runs on the UI thread from start to finish; the text watcher, when one is set, gets the
     * re-sorted list.
     */
    private void sortCardsAlphabetically() {
        showLoadingPopup();
        database.sortCardsAlphabetic();
        refreshCards();
        dismissActivityDialog();
        if (cardTextWatcher != null && cards != null) {
            cardTextWatcher.setElements(cards);
        }
    }

    //sync the cards with the webservice
    public void doCardSync() {
        // The flag and timestamp are set before the attempt, so a failed sync is not retried on
        // resume until the 24-hour interval passes or the flag is set again.
        at.calnoren.data.BundleSettings.setNeedCardSync(false);
        lastSyncTime = new Date().getTime();

        try {
            // Blocking network sync, so doCardSync is only called from worker threads.
            CardSyncer.startSyncCardsSync();
        } catch (final Exception e) {
            if (isAdded())
                WebserviceHandler.handleWebserviceError(e, getActivity());
            return;
        }

        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Checks again because the fragment may have detached between the post and
                    // this Runnable running.
                    if (true && isAdded()) {
                        refreshCards();
                    }
                    finishSync(true);

                    // After the dynamic barcodes update, Wear gets a full sync and wearNeedsSync
                    // is set, so later reloads also push the card list.
                    CardSyncer.startAsyncUpdateDynamicBarcodes(new BssResultHandler<Boolean>() {
                        @Override
                        protected void onResult(Boolean result) {
                            super.onResult(result);
                            WearSyncer.getInstance().syncAllCards();
                            wearNeedsSync = true;

                        }
                    });

                    showEmptyState(cards != null && cards.size() == 0);
                }
            });
        }
    }

    private void finishSync(boolean successful) {
        dismissActivityDialog();
        // A successful sync clears the need-sync flag that onResume checks.
        at.calnoren.data.BundleSettings.setNeedCardSync(!successful);
        if (successful && isAdded())
            updateMenuVisibility();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed;
        isConsumed = true;

        switch (item.getItemId()) {
            case R.id.menu_card_action_sort:
                // Only one sort dialog at a time; the checked option is 1 for alphabetical and 0
                // for manual.
                if (sortDialog == null || !sortDialog.isShowing()) {
                //material dialog
                    sortDialog = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle)
                            .setTitle(at.calnoren.common.R.string.common_button_sort)
                            .setSingleChoiceItems(
                                    new String[]{getString(at.calnoren.common.R.string.cards_sort_manual), getString(at.calnoren.common.R.string.cards_sort_alphabetically)}, at.calnoren.data.BundleSettings.getSortAlphabetically() ? 1 : 0, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int selectedIndex) {
                                            // Picking the mode already active only dismisses the
                                            // dialog; a real change saves the setting, informs
                                            // WearSyncer and reloads without a second Wear push.
                                            switch (selectedIndex) {
                                                case 0:
                                                    if (BundleSettings.getSortAlphabetically()) {
                                                        at.calnoren.data.BundleSettings.setSortAlphabetically(false);
                                                        WearSyncer.getInstance().sortCards(false);
                                                        reloadCards(false);
                                                    }
                                                    break;
                                                case 1:
                                                    if (!BundleSettings.getSortAlphabetically()) {
                                                        at.calnoren.data.BundleSettings.setSortAlphabetically(true);
                                                        WearSyncer.getInstance().sortCards(true);
                                                        reloadCards(false);
                                                    }
                                                    break;
                                            }
                                            sortDialog.dismiss();
                                        }
                                    }).create();
                    sortDialog.show();
                }
                break;
            case R.id.menu_card_action_delete:
                // Edit mode ends right away, before the user answers the confirmation dialog.
                confirmDelete(cardsAdapter.getSelectedItems());
                setEditModeEnabled(false);
                break;
            default:
                isConsumed = false;
                break;
        }
        return isConsumed;
    }

    /**
     * Same action as the floating add button, using request code 0.
     */
    private void startAddCard() {
        if (isAdded()) {
            Intent intent = new Intent(getActivity(), ChooseRetailerActivity.class);
            getActivity().startActivityForResult(intent, 0);
        }
    }

    @Override
    public boolean allowsReviewPrompt() {
        return false;
    }

    public boolean isEditModeEnabled() {
        // False before onCreateView has built the adapter.
        return cardsAdapter != null && cardsAdapter.isEditModeEnabled();
    }

    public boolean isSearchModeEnabled() {
        // Needs the options menu to have been created, because searchView is set only there.
        return !searchView.isIconified();
    }

    /**
     * Unlike collapseSearch this runs directly on the caller's thread and does not collapse the
     * menu item.
     */
    public void endSearchMode() {
        searchView.onActionViewCollapsed();
        resetSearchState();
    }

    public void setEditModeEnabled(boolean enabled) {
        // Dragging is off while selecting, so long presses select instead of reorder.
        touchCallback.setDragEnable(!enabled);

        if (enabled) {
            updateMenuItems(false, true, true);

            getSupportBar().setHomeAsUpIndicator(((BaseActivity)getActivity()).getTintedDrawable(getResources(),R.drawable.ic_actionbar_back, R.color.colorToolbarForeground));
            // The visibility checks keep the 200 ms fade from replaying when the button is already
            // in the target state.
            if (addButton.getVisibility() != View.INVISIBLE) {
                AlphaAnimation animation = new AlphaAnimation(1, 0);
                animation.setDuration(200);
                addButton.startAnimation(animation);
                addButton.setVisibility(View.INVISIBLE);
            }
        } else {
            // Leaving edit mode clears the selection in the adapter before the menu is reset from
            // the card count.
            cardsAdapter.clearSelections();
            cardsAdapter.endEditMode();
            updateMenuVisibility();

            getSupportBar().setHomeAsUpIndicator(((BaseActivity)getActivity()).getTintedDrawable(getResources(),R.drawable.ic_actionbar_drawer, R.color.colorToolbarForeground));
            if (addButton.getVisibility() != View.VISIBLE) {
                AlphaAnimation animation = new AlphaAnimation(0, 1);
                animation.setDuration(200);
                addButton.startAnimation(animation);
                addButton.setVisibility(View.VISIBLE);
            }
        }

        // Swipe-to-refresh is disabled during edit mode so a sync cannot reload the list under the
        // selection.
        cardsRefreshLayout.setEnabled(!enabled);
        emptyRefreshLayout.setEnabled(!enabled);

        getSupportBar().setDisplayHomeAsUpEnabled(true);
        getSupportBar().setHomeButtonEnabled(true);

        updateTitle();
        updateRemembar();
    }

    /**
     * Only the visible fragment sets the toolbar title; in edit mode with 2 selected cards the
     * title is "2", and with none selected it falls back to the cards title.
     */
    private void updateTitle() {
        if (getUserVisibleHint()) {
            ActionBar actionBar = getSupportBar();
            if (cardsAdapter.isEditModeEnabled() && cardsAdapter.getSelectedItemCount() != 0)
                actionBar.setTitle(String.valueOf(cardsAdapter.getSelectedItemCount()));
            else
                getSupportBar().setTitle(at.calnoren.common.R.string.menu_cards_title);
        }
    }

    @Override
    public String getScreenName() {
        // Uses the application context, so it works even when the fragment is not attached.
        return MobilePocketApplication.getAppContext().getString(at.calnoren.common.R.string.menu_cards_title);
    }
}
