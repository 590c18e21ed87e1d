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

import com.google.android.gms.common.api.f;
import com.google.android.gms.wearable.g;
import com.google.android.gms.wearable.h;
import com.google.android.gms.wearable.j;
import com.google.android.gms.wearable.k;
import com.google.android.gms.wearable.p;
import com.google.android.gms.wearable.q;
import com.google.android.gms.wearable.r;
import com.google.android.gms.wearable.s;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Service which listens for all incoming data from smartphone device
 */
public class DataChangeListenerService extends s
{

    /**
     * Assigned on a background thread started in onCreate, so it is null until that thread runs.
     * /mobilePocket/displayInfoRequest checks for this.
     */
    private f googleApiClient;
    /**
     * Keeps the last loadingStart value from /force or /loading across calls. While it is true,
     * barcode updates send no broadcast.
     */
    private boolean loadingStart = false;

    @Override
    public void onCreate()
    {
        super.onCreate();

        if (AppPrefs.getInstance() == null) AppPrefs.init(getApplicationContext());

        // The connection attempt is given up to 10 seconds, so it runs on its own thread rather
        // than in onCreate's thread.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                googleApiClient = new f.a(DataChangeListenerService.this).a(r.f).b();

                if (!googleApiClient.a(10, TimeUnit.SECONDS).b()) {
                    Log.e("wear", "Failed to connect to GoogleApiClient.");
                } else {
                    Log.d("wear", "GoogleApiClient connected");
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        googleApiClient.d();
        super.onDestroy();
    }

    /**
     * On data changed, all data is processed and saved/modified by CardRepository
     * @param dataEvents
     */
    @Override
    public void a(g dataEvents) {
        // The loop below only reads this list, not dataEvents, on which d_() is called next.
        final List<com.google.android.gms.wearable.f> events = com.google.android.gms.common.data.c.a(dataEvents);
        // At most one broadcast per batch, sent after every event is stored, so MainActivity
        // reloads once.
        boolean sendIntent = false;
        dataEvents.d_();

        for (com.google.android.gms.wearable.f event : events) {
            final h item = event.b();
            final String path = item.b().getPath();
            final j map = k.a(item).a();

            // 1: data item changed, 2: data item deleted
            if (event.c() == 1) {
                // contains accepts any path with this text in it, for example
                // "/mobilePocket/card/12"; the equals branches below need the exact path. The
                // first matching branch wins.
                if (path.contains("/mobilePocket/card")) {
                    if(isUserInfoValid(map)) {
                        Card card = new Card();
                        card.setId(map.c("at.calnoren.mobilepocket.cardId"));
                        card.setName(map.d("at.calnoren.mobilepocket.cardName"));
                        card.setLogo(map.e("at.calnoren.mobilepocket.cardLogo"));
                        card.setOrderIndex(map.c("at.calnoren.mobilepocket.orderIndex"));
                        // The barcode image is only set when the map holds one. A barcode update
                        // without an image therefore keeps the stored image.
                        if (map.e("at.calnoren.mobilepocket.cardBarcode") != null)
                            card.setBarcodeImage(map.e("at.calnoren.mobilepocket.cardBarcode"));
                        card.setBarcodeNumber(map.d("at.calnoren.mobilepocket.barcodeNumber"));
                        card.setSecurityExtension(map.d("at.calnoren.mobilepocket.securityExtension"));
                        card.setBarcodeScaleFactor(map.f("at.calnoren.mobilepocket.barcodeScaleFactor"));

                        CardRepository.getInstance().addCard(card);
                        Log.d("wear", card.getName() + " added");
                        sendIntent = true;
                    } else {
                        Log.d("wear", map.d("at.calnoren.mobilepocket.cardName") + " skipped due to wrong user info.");
                    }
                } else if (path.contains("/mobilePocket/force")) {
                    loadingStart = map.b("at.calnoren.mobilepocket.loadingStart");
                    MainActivity.setLoading(loadingStart);
                    if(loadingStart){
                        // When loadingStart is true, the database is reset before any later event
                        // in this or following batches is handled.
                        DatabaseHelper.getInstance(this).reset();
                        Log.d("wear", "reset Database");
                    }
                    Log.d("wear", "force: " + loadingStart);
                    sendIntent = true;
                } else if (path.contains("/mobilePocket/barcode")) {
                    if(isUserInfoValid(map)) {
                        CardRepository cr = CardRepository.getInstance();
                        // The id is looked up as a string here, while deleteCard takes the int. A
                        // barcode for a card that is not stored is dropped.
                        Card c = cr.findCard(Integer.toString(map.c("at.calnoren.mobilepocket.cardId")));

                        if (c != null) {
                            if (map.e("at.calnoren.mobilepocket.cardBarcode") != null)
                                c.setBarcodeImage(map.e("at.calnoren.mobilepocket.cardBarcode"));
                            c.setBarcodeNumber(map.d("at.calnoren.mobilepocket.barcodeNumber"));
                            c.setSecurityExtension(map.d("at.calnoren.mobilepocket.securityExtension"));
                            c.setBarcodeScaleFactor(map.f("at.calnoren.mobilepocket.barcodeScaleFactor"));

                            cr.updateCard(c);
                        }
                        // During a forced load, barcode updates do not refresh the list; the
                        // /force or /loading event carrying false does.
                        if (!loadingStart) sendIntent = true;
                    } else {
                        Log.d("wear", map.d("at.calnoren.mobilepocket.barcodeNumber") + " barcode skipped due to wrong user info.");
                    }
                } else if (path.contains("/mobilePocket/deleteCard")) {
                    // No user info check is done here or for /mobilePocket/reset. Only card and
                    // barcode events go through isUserInfoValid.
                    int id = map.c("at.calnoren.mobilepocket.cardId");
                    CardRepository.getInstance().deleteCard(id);
                    Log.d("wear", "card with id " + id + " deleted");
                    sendIntent = true;
                } else if (path.equals("/mobilePocket/reset")) {
                    DatabaseHelper.getInstance(this).clearUserData();
                    Log.d("wear", "reset userspecific data");
                    sendIntent = true;
                } else if (path.equals("/mobilePocket/sort")) {
                    boolean sort = map.b("at.calnoren.mobilepocket.sortAlphabetical");
                    AppPrefs.setSortAlphabetical(sort);
                    Log.d("wear", "sorted cards: " + sort);
                    sendIntent = true;
                } else if (path.equals("/mobilePocket/displayInfoRequest")) {
                    if (googleApiClient == null) return;

                    p displayDataMapRequest = p.a("/mobilePocket/displayInfo");
                    // The array holds width, height and densityDpi, in the order buildDisplayInfo
                    // builds it.
                    displayDataMapRequest.a().a("at.calnoren.mobilepocket.displayInfo", buildDisplayInfo());
                    // The timestamp makes every answer differ from the previous one, even when the
                    // display data is the same.
                    displayDataMapRequest.a().a("time",Long.toString(System.currentTimeMillis()));
                    q request = displayDataMapRequest.b().e();
                    r.a.a(googleApiClient, request);

                    Log.d("wear", "display info requested");
                } else if (path.equals("/mobilePocket/loading")) {
                    loadingStart = map.b("at.calnoren.mobilepocket.loadingStart");
                    MainActivity.setLoading(loadingStart);
                    Log.d("wear", "loading: " + loadingStart);
                    sendIntent = true;
                } else if (path.equals("/mobilePocket/userInfo")) {
                    String userInfo = map.d("at.calnoren.mobilepocket.userInfo");
                    Log.d("wear", "Updated user info: " + userInfo);
                    // Sends no broadcast. It changes which later card and barcode events pass
                    // isUserInfoValid.
                    AppPrefs.setUserInfo(userInfo);
                }
            }
            else if (event.c() == 2)
            {
                final h deletedItem = event.b();
                final String eventPath = item.b().getPath();
                Log.w(getClass().toString(), "DATA ITEM DELETED: " + deletedItem.toString() + " at path " + eventPath);
            }
        }
        if (sendIntent) this.sendBroadcast(new Intent(SyncReceiver.ACTION_SYNC));
    }

    /**
     * Checks if user info matches with DataMap UserInfo String
     * @param map
     * @return true if no user info is stored or it equals the one in the map
     */
    private boolean isUserInfoValid(j map){
        return AppPrefs.getUserInfo().equals("") || map.d("at.calnoren.mobilepocket.userInfo").equals(AppPrefs.getUserInfo());
    }

    /**
     * Builds float array with display data
     */
    private float[] buildDisplayInfo(){
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float[] displaySize = DisplayUtils.getDisplaySize(this);
        // densityDpi is an int, widened to float to fit the array.
        float[] displayInfo = {displaySize[0], displaySize[1], metrics.densityDpi};

        return displayInfo;
    }
}
