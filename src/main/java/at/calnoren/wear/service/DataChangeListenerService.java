/*
 * Receives data items synced from the phone and applies them on the watch. Card items are added to
 * CardRepository and barcode items update an existing card. Force, delete and reset items clear or
 * remove data, and the rest update preferences or MainActivity's static loading flag. Each
 * onDataChanged batch sends at most one sync broadcast, at the end, so a registered SyncReceiver
 * refreshes once per batch. A background thread started in onCreate builds and connects a
 * GoogleApiClient; only display info requests use it.
 */
package at.calnoren.wear.service;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;

import at.calnoren.model.Card;
import at.calnoren.model.database.DatabaseHelper;
import at.calnoren.wear.MainActivity;
import at.calnoren.wear.data.AppPrefs;
import at.calnoren.wear.data.CardRepository;
import at.calnoren.wear.util.DisplayUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Service which listens for all incoming data from smartphone device
 */
public class DataChangeListenerService extends WearableListenerService
{

    /**
     * Assigned on the thread started in onCreate, so it stays null until that thread runs, and it
     * may be unconnected if the ten-second connect fails.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Kept across onDataChanged calls; force and loading items set it, and while it is true,
     * barcode updates do not trigger the broadcast.
     */
    private boolean loadingStart = false;

    @Override
    public void onCreate()
    {
        super.onCreate();

        if (AppPrefs.getInstance() == null) AppPrefs.init(getApplicationContext());

        // blockingConnect may not run on the main thread, so the connect happens on its own thread
        // and onCreate returns at once.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                googleApiClient = new GoogleApiClient.Builder(DataChangeListenerService.this).addApi(Wearable.API).build();

                if (!googleApiClient.blockingConnect(10, TimeUnit.SECONDS).isSuccess()) {
                    Log.e("wear", "Failed to connect to GoogleApiClient.");
                } else {
                    Log.d("wear", "GoogleApiClient connected");
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        googleApiClient.disconnect();
        super.onDestroy();
    }

    /**
     * On data changed, all data is processed and saved/modified by CardRepository
     * @param dataEvents
     */
    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        // freezeAndClose gives frozen copies of the events that stay usable after the buffer is
        // gone, so the loop can run over the list.
        final List<DataEvent> events = DataBufferUtils.freezeAndClose(dataEvents);
        // Gathered over the whole batch, so one broadcast covers any number of changed items.
        boolean sendIntent = false;
        dataEvents.release();

        for (DataEvent event : events) {
            final DataItem item = event.getDataItem();
            final String path = item.getUri().getPath();
            final DataMap map = DataMapItem.fromDataItem(item).getDataMap();

            // 1: data item changed, 2: data item deleted
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                // Uses contains rather than equals, so any path holding this segment, for example
                // one followed by more path, counts as a card item.
                if (path.contains("/mobilePocket/card")) {
                    // Items for another user are skipped, but only once a user info string has
                    // been stored; see isUserInfoValid.
                    if(isUserInfoValid(map)) {
                        Card card = new Card();
                        card.setId(map.getInt("at.calnoren.mobilepocket.cardId"));
                        card.setName(map.getString("at.calnoren.mobilepocket.cardName"));
                        card.setLogo(map.getByteArray("at.calnoren.mobilepocket.cardLogo"));
                        card.setOrderIndex(map.getInt("at.calnoren.mobilepocket.orderIndex"));
                        // The barcode image is set only when present, while number, extension and
                        // scale factor are copied even when the map holds null for them.
                        if (map.getByteArray("at.calnoren.mobilepocket.cardBarcode") != null)
                            card.setBarcodeImage(map.getByteArray("at.calnoren.mobilepocket.cardBarcode"));
                        card.setBarcodeNumber(map.getString("at.calnoren.mobilepocket.barcodeNumber"));
                        card.setSecurityExtension(map.getString("at.calnoren.mobilepocket.securityExtension"));
                        card.setBarcodeScaleFactor(map.getFloatArray("at.calnoren.mobilepocket.barcodeScaleFactor"));

                        CardRepository.getInstance().addCard(card);
                        Log.d("wear", card.getName() + " added");
                        sendIntent = true;
                    } else {
                        Log.d("wear", map.getString("at.calnoren.mobilepocket.cardName") + " skipped due to wrong user info.");
                    }
                } else if (path.contains("/mobilePocket/force")) {
                    // When true, the database helper is reset here, before card items in this or
                    // later batches are added again.
                    loadingStart = map.getBoolean("at.calnoren.mobilepocket.loadingStart");
                    MainActivity.setLoading(loadingStart);
                    if(loadingStart){
                        DatabaseHelper.getInstance(this).reset();
                        Log.d("wear", "reset Database");
                    }
                    Log.d("wear", "force: " + loadingStart);
                    sendIntent = true;
                } else if (path.contains("/mobilePocket/barcode")) {
                    if(isUserInfoValid(map)) {
                        CardRepository cr = CardRepository.getInstance();
                        // The id is looked up as a string; if no card has it, nothing is updated,
                        // but the broadcast can still be sent.
                        Card c = cr.findCard(Integer.toString(map.getInt("at.calnoren.mobilepocket.cardId")));

                        if (c != null) {
                            if (map.getByteArray("at.calnoren.mobilepocket.cardBarcode") != null)
                                c.setBarcodeImage(map.getByteArray("at.calnoren.mobilepocket.cardBarcode"));
                            c.setBarcodeNumber(map.getString("at.calnoren.mobilepocket.barcodeNumber"));
                            c.setSecurityExtension(map.getString("at.calnoren.mobilepocket.securityExtension"));
                            c.setBarcodeScaleFactor(map.getFloatArray("at.calnoren.mobilepocket.barcodeScaleFactor"));

                            cr.updateCard(c);
                        }
                        // While a forced load is running (loadingStart true), barcode updates are
                        // saved without triggering a list refresh for each one.
                        if (!loadingStart) sendIntent = true;
                    } else {
                        Log.d("wear", map.getString("at.calnoren.mobilepocket.barcodeNumber") + " barcode skipped due to wrong user info.");
                    }
                } else if (path.contains("/mobilePocket/deleteCard")) {
                    // Deletion goes by id alone, without the user info check that card and barcode
                    // items get.
                    int id = map.getInt("at.calnoren.mobilepocket.cardId");
                    CardRepository.getInstance().deleteCard(id);
                    Log.d("wear", "card with id " + id + " deleted");
                    sendIntent = true;
                } else if (path.equals("/mobilePocket/reset")) {
                    DatabaseHelper.getInstance(this).clearUserData();
                    Log.d("wear", "reset userspecific data");
                    sendIntent = true;
                } else if (path.equals("/mobilePocket/sort")) {
                    boolean sort = map.getBoolean("at.calnoren.mobilepocket.sortAlphabetical");
                    AppPrefs.setSortAlphabetical(sort);
                    Log.d("wear", "sorted cards: " + sort);
                    sendIntent = true;
                } else if (path.equals("/mobilePocket/displayInfoRequest")) {
                    // If the client is still null, the request is skipped rather than retried, and
                    // the loop moves to the next event.
                    if (googleApiClient == null) continue;

                    PutDataMapRequest displayDataMapRequest = PutDataMapRequest.create("/mobilePocket/displayInfo");
                    displayDataMapRequest.getDataMap().putFloatArray("at.calnoren.mobilepocket.displayInfo", buildDisplayInfo());
                    // The changing timestamp makes each reply a new data item, so it is delivered
                    // even when the display values are unchanged.
                    displayDataMapRequest.getDataMap().putString("time",Long.toString(System.currentTimeMillis()));
                    PutDataRequest request = displayDataMapRequest.asPutDataRequest().setUrgent();
                    Wearable.DataApi.putDataItem(googleApiClient, request);

                    Log.d("wear", "display info requested");
                } else if (path.equals("/mobilePocket/loading")) {
                    loadingStart = map.getBoolean("at.calnoren.mobilepocket.loadingStart");
                    MainActivity.setLoading(loadingStart);
                    Log.d("wear", "loading: " + loadingStart);
                    sendIntent = true;
                } else if (path.equals("/mobilePocket/userInfo")) {
                    // Sends no broadcast; it only changes which later card and barcode items pass
                    // isUserInfoValid.
                    String userInfo = map.getString("at.calnoren.mobilepocket.userInfo");
                    Log.d("wear", "Updated user info: " + userInfo);
                    AppPrefs.setUserInfo(userInfo);
                }
            }
            else if (event.getType() == DataEvent.TYPE_DELETED)
            {
                // Deleted items are only logged; no local data is removed.
                final DataItem deletedItem = event.getDataItem();
                final String eventPath = item.getUri().getPath();
                Log.w(getClass().toString(), "DATA ITEM DELETED: " + deletedItem.toString() + " at path " + eventPath);
            }
        }
        // Sent once after the whole batch; MainActivity's receiver reloads the cards from
        // CardRepository when it arrives.
        if (sendIntent) this.sendBroadcast(new Intent(SyncReceiver.ACTION_SYNC));
    }

    /**
     * Checks if user info matches with DataMap UserInfo String
     * @param map
     * @return true if no user info is stored or it equals the one in the map
     */
    private boolean isUserInfoValid(DataMap map){
        // An empty stored value accepts every item, for example before any user info has arrived;
        // otherwise the map's string must match exactly.
        return AppPrefs.getUserInfo().equals("") || map.getString("at.calnoren.mobilepocket.userInfo").equals(AppPrefs.getUserInfo());
    }

    /**
     * Builds float array with display data
     */
    private float[] buildDisplayInfo(){
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float[] displaySize = DisplayUtils.getDisplaySize(this);
        // Three floats: entries 0 and 1 from DisplayUtils.getDisplaySize, then densityDpi widened
        // to float.
        float[] displayInfo = {displaySize[0], displaySize[1], metrics.densityDpi};

        return displayInfo;
    }
}
