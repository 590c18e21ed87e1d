package at.calnoren.wear;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.wearable.view.ProgressSpinner;
import android.support.wearable.view.WearableListView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.calnoren.common.error.ErrorLogger;
import at.calnoren.model.Card;
import at.calnoren.mobilepocket.R;
import at.calnoren.wear.data.AppPrefs;
import at.calnoren.wear.data.CardRepository;
import at.calnoren.wear.cards.WearableListView.CardAdapter;
import at.calnoren.wear.grid.activities.GridActivity;
import at.calnoren.wear.service.SyncReceiver;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Lists the current user's stored cards and opens the one tapped. While resumed, it reloads
 * whenever a SyncReceiver.ACTION_SYNC broadcast arrives.
 */
public class MainActivity extends Activity
{
    /** ArrayList of cards */
    private ArrayList<Card> cards;
    /** WearableListView to display all cards in a list */
    private WearableListView cardList;
    /** Progress spinner, shown while force sync is executed */
    private ProgressSpinner progressSpinner;
    /** TextView with loading text,  */
    private TextView loadingText;
    /** static boolean loading, set when loading started, reset when finished */
    private static boolean loading = false;
    /** SyncReceiver to wait for sync data from smartphone */
    private SyncReceiver receiver;
    /** Card adapter for WearableListView */
    private CardAdapter cardAdapter;
    /** Boolean emptyShown, indicating that empty screen is currently shown */
    private boolean emptyShown = true;
    /** Current count of cards, used to scroll to the top when the count changes */
    private int cardCount = 0;

    /**
     * Called when activity is created
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // AppPrefs must be set up before AppPrefs.getUserId is read below. Init is skipped when an
        // instance already exists.
        if (AppPrefs.getInstance() == null) AppPrefs.init(getApplicationContext());

        progressSpinner = (ProgressSpinner) findViewById(R.id.progressspinner_main_showloadingprogress);
        loadingText = (TextView) findViewById(R.id.textview_main_loadingtext);

        cards = CardRepository.getInstance().loadCards(AppPrefs.getUserId());

        if (cards.size() == 0){
            showEmptyLayout();
        } else {
            showLoadingLayout();
        }

        cardAdapter = new CardAdapter(cards, this);

        // This receiver uses cardList, which is only assigned further down. That is fine because
        // it is registered in onResume, which runs after onCreate.
        receiver = new SyncReceiver(){
            @Override
            public void onReceive(Context context, Intent intent)
            {
                super.onReceive(context,intent);
                // DataChangeListenerService sets loading on /mobilePocket/force and
                // /mobilePocket/loading. While it is true, the spinner replaces the list.
                if (loading) showLoading();
                cardAdapter.setCards(CardRepository.getInstance().loadCards(AppPrefs.getUserId()));
                if(CardRepository.getInstance().getAllCards().size() == 0) showEmptyLayout();
                else showLoadingLayout();
                // scrollToPosition(0) and the cardCount update run only when the total card count
                // changed. A barcode-only update leaves both alone.
                if(CardRepository.getInstance().getAllCards().size()!= cardCount) {
                    cardList.scrollToPosition(0);
                    cardCount = CardRepository.getInstance().getAllCards().size();
                }
                // The spinner stays up until a later broadcast arrives with loading false.
                if(!loading) hideLoading();
            }
        };

        cardList = (WearableListView) findViewById(R.id.wearlistview_main_listingcards);
        cardList.setAdapter(cardAdapter);
        cardList.setClickListener(new WearableListView.ClickListener() {
            @Override
            public void onClick(WearableListView.ViewHolder viewHolder) {
                // i is checked against cards.size() before the lookup, so an index past the end of
                // that list, or a null entry, does nothing.
                int i = viewHolder.getAdapterPosition();
                if (i < cards.size()){
                    Card card = cards.get(i);
                    if(card != null) openCard(card);
                }
            }

            @Override
            public void onTopEmptyRegionClick() {

            }
        });
    }

    /**
     * Shows layout with loading spinner and loading text
     */
    private void showLoadingLayout(){
        // Guarded by emptyShown so that repeated calls on every sync broadcast do no view work.
        if(emptyShown) {
            ((FrameLayout) findViewById(R.id.include_emptystate)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.include_loading)).setVisibility(View.VISIBLE);
            emptyShown = false;
        }
    }

    /**
     * Shows empty box layout
     */
    private void showEmptyLayout(){
        if(!emptyShown) {
            ((FrameLayout) findViewById(R.id.include_emptystate)).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.include_loading)).setVisibility(View.GONE);
            emptyShown = true;
        }
    }

    /**
     * Register sync receiver
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        // Only broadcasts sent after this point reach the receiver. Earlier changes are seen only
        // through the loadCards call in onCreate.
        registerReceiver(receiver, new IntentFilter(SyncReceiver.ACTION_SYNC));
    }

    /**
     * Starts request sync if cards is empty
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        // With no stored cards, ask the phone for data; the cards arrive later as ACTION_SYNC
        // broadcasts.
        if (cards.size() == 0){
            requestSync();
            showEmptyLayout();
        }
        // Always runs, so a fresh start shows the list rather than the spinner, whatever loading
        // is.
        hideLoading();
    }

    /**
     * Unregisters SyncReceiver
     */
    @Override
    protected void onStop()
    {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. It is caught and logged so super.onStop is still reached.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            ErrorLogger.log(e, true);
        }
        super.onStop();
    }

    /**
     * Action performed when card in listview was clicked.
     * Opens GridActivity (barcode)
     * @param card
     */
    public void openCard(Card card){
        Intent showIntent = new Intent(this, GridActivity.class);
        // GridActivity reads this back with getSerializableExtra("card"), so both keys must match.
        showIntent.putExtra("card", card);
        showIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without FLAG_ACTIVITY_SINGLE_TOP, CLEAR_TOP finishes an existing GridActivity and
        // creates a new one, so its onCreate reads the newly chosen card.
        showIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(showIntent);
    }

    /**
     * Sends a Sync request with timestamp on
     * /mobilePocket/sync in order to get all Mobile Data
     */
    private void requestSync(){
        // The connection attempt below is given up to 10 seconds, so it runs on a pool thread and
        // not on the main thread.
        new AsyncTask<Void, Void, Void>(){

            @Override
            protected Void doInBackground(Void... voids) {
                GoogleApiClient googleClient = new GoogleApiClient.Builder(MainActivity.this).addApi(Wearable.API).build();

                // On failure nothing is sent, and the activity keeps its current layout until a
                // later sync.
                if (!googleClient.blockingConnect(10, TimeUnit.SECONDS).isSuccess()) {
                    Log.e("wear", "Failed to connect to GoogleApiClient.");
                    return null;
                }

                PutDataMapRequest syncPutDataMapRequest = PutDataMapRequest.create("/mobilePocket/sync");
                // The current time makes each request's content differ from the previous one, even
                // when nothing else changed.
                syncPutDataMapRequest.getDataMap().putString("time",Long.toString(System.currentTimeMillis()));
                PutDataRequest syncRequest = syncPutDataMapRequest.asPutDataRequest().setUrgent();
                Wearable.DataApi.putDataItem(googleClient, syncRequest);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sets loading static, indicating forced sync
     * @param l
     */
    public static void setLoading(boolean l){loading = l;}

    /**
     * Shows loading spinner and text, hides the card list
     */
    public void showLoading(){
        progressSpinner = (ProgressSpinner) findViewById(R.id.progressspinner_main_showloadingprogress);
        loadingText = (TextView) findViewById(R.id.textview_main_loadingtext);
        // The list is hidden while the spinner shows, so no card can be tapped during a forced
        // sync.
        cardList.setVisibility(View.GONE);
        progressSpinner.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
    }
    /**
     * Hides loading spinner and text, shows the card list
     */
    public void hideLoading(){
        progressSpinner = (ProgressSpinner) findViewById(R.id.progressspinner_main_showloadingprogress);
        loadingText = (TextView) findViewById(R.id.textview_main_loadingtext);
        progressSpinner.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        cardList.setVisibility(View.VISIBLE);
    }
}
