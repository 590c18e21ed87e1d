/*
 * Lists the stores of a card's retailer, fetched from the webservice either near the device's
 * position or filtered by a typed query. onStart connects the Google API client, and onConnected
 * or onConnectionFailed calls getStores while the list is still empty. getStores first makes sure
 * location permission is held. It then uses a cached position, waits for a fresh fix with a 15 s
 * timeout, or queries without coordinates. Fixes and timeouts both re-enter getStores. Every
 * query, including the debounced searches, reports to the shared resultHandler, which refills the
 * list behind the adapter. lastLocation is shared state, read by getStores and by each search task
 * when it runs.
 */
package at.calnoren.gui.activity.card.detail;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.calnoren.bssbase.data.BssDatabase;
import at.calnoren.bssbase.data.entities.BssCard;
import at.calnoren.bssbase.data.entities.BssRetailer;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.bssbase.webservice.BssResultHandler;
import at.calnoren.bssbase.webservice.BssWebservice;
import at.calnoren.googleanalytics.GATracker;
import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.mobilepocket.R;
import at.calnoren.utils.DialogUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Displays available stores of a card.
 */
public class CardStorefinderActivity extends BaseActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /** Intent extra: id of the card to display */
    public final static String CARD_ID = "CARD_ID";

    /**
     * Request code for the location settings screen opened by showGpsErrorDialog; onActivityResult
     * matches it.
     */
    public static final int SETTINGS_ACTIVATE_GPS = 11113;

    /**
     * The fused request asks for a fix every 1000 ms, or every 500 ms at fastest. After 15000 ms
     * without a fix, the timer set in requestLocationUpdates calls getStores with
     * isLocationTimeout true.
     */
    public static final int LOCATION_UPDATE_INTERVAL_MS = 1000;
    public static final int LOCATION_FASTEST_UPDATE_INTERVAL_MS = 500;
    public static final int LOCATION_TIMEOUT_MS = 15000;

    /**
     * Looked up in onCreate from the CARD_ID extra; its card type's retailer hints give the
     * retailer id sent with every store query, and getStores skips the webservice call when this
     * is null.
     */
    private BssCard card = null;

    private ListView listView = null;
    private TextView emptyView = null;
    /**
     * List backing the adapter; updateRetailers clears and refills it in place, so the adapter
     * keeps the same list object.
     */
    private ArrayList<BssRetailer> retailers = null;

    private ArrayAdapter<BssRetailer> retailerAdapter = null;

    /**
     * searchTimer is replaced on every query change; searchTask is the most recently scheduled
     * search.
     */
    private Timer searchTimer = null;
    private RetailerSearchTask searchTask = null;

    private SwipeRefreshLayout swipeRefresh = null;
    private GoogleApiClient apiClient = null;
    private MenuItem locateMenuItem;
    private MenuItem searchMenuItem;

    private LocationManager locationManager = null;
    private LocationRequest locationRequest = null;
    private Timer locationTimeoutTimer = null;
    /**
     * Most recent device position; while null, store queries are sent without coordinates.
     * onLocationChanged and fetchLastLocation set it, and requestLocationUpdates clears it so that
     * only a new fix counts.
     */
    private Location lastLocation = null;

    private SearchView searchView;
    /**
     * Arguments of a getStores call held back while permission is requested;
     * onRequestPermissionsResult replays them once permission is granted.
     */
    private boolean pendingLocationUpdate;
    private boolean pendingCheckLocationProvider;
    private boolean pendingLocationTimeout;

    /**
     * One handler shared by every store query (initial load, pull-to-refresh, location updates and
     * search); onResult only forwards to updateRetailers.
     */
    BssResultHandler<ArrayList<BssRetailer>> resultHandler = new BssResultHandler<ArrayList<BssRetailer>>() {
        @Override
        protected void onResult(ArrayList<BssRetailer> result) {
            updateRetailers(result);
        }

        @Override
        protected void onError(Exception ex) {
            super.onError(ex);
            // Stops the spinner after the base error handling, so a failed query does not leave
            // the list shown as loading.
            handleWebserviceError(ex);
            swipeRefresh.setRefreshing(false);
        }

        protected void updateRetailers(ArrayList<BssRetailer> result) {
            // The base onResult runs here, because the overriding onResult only delegates to this
            // method.
            super.onResult(result);

            retailers.clear();
            // A null or empty result leaves the list empty and shows the empty label.
            if(result == null || result.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
            else {
                emptyView.setVisibility(View.GONE);
                retailers.addAll(result);
            }
            retailerAdapter.notifyDataSetChanged();
            swipeRefresh.setRefreshing(false);

            // Menu items are recomputed only while the search view is collapsed, so a search
            // returning zero or one store does not hide the search item the user is typing in.
            if (searchView.isIconified()) {
                updateMenuVisibility();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Used only to check whether the GPS or network provider is switched on.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // Connected in onStart and disconnected in onStop; its connection callbacks trigger the
        // first store load.
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(LOCATION_UPDATE_INTERVAL_MS);
        locationRequest.setFastestInterval(LOCATION_FASTEST_UPDATE_INTERVAL_MS);

        // Created here so that cancelLocationUpdates and onDestroy have a timer to cancel before
        // any location request has been made.
        locationTimeoutTimer = new Timer();

        initializeActivity(R.layout.activity_storefinder, getString(at.calnoren.common.R.string.card_retailer_detail_storefinder), true);

        listView = (ListView) findViewById(R.id.card_detail_cardstorefinder_list);

        emptyView = (TextView) findViewById(R.id.emptyLabel);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.activity_storefinder_swipe_refresh);

        retailers = new ArrayList<BssRetailer>();

        Intent intent = getIntent();
        String cardId = intent.getStringExtra(CARD_ID);
        // A missing extra falls back to card id "0".
        if (cardId == null) cardId = "0";

        searchTimer = new Timer();

        card = BssDatabase.getInstance().getCard(cardId);

        // Each row reuses convertView or inflates cell_store into a new RelativeLayout, then shows
        // the retailer name and an address line built from zip, city and distance.
        retailerAdapter =  new ArrayAdapter<BssRetailer>(this, R.layout.cell_store, retailers){
            @Override
            public View getView(int position, View convertView, ViewGroup parent){
                BssRetailer retailer = retailers.get(position);
                RelativeLayout retailerView;

                if(convertView == null){
                    retailerView = new RelativeLayout(getContext());
                    String inflater = Context.LAYOUT_INFLATER_SERVICE;
                    LayoutInflater vi = (LayoutInflater) getContext().getSystemService(inflater);

                    vi.inflate(R.layout.cell_store, retailerView, true);
                }else{
                    retailerView = (RelativeLayout) convertView;
                }

                TextView name = (TextView)retailerView.findViewById(R.id.card_detail_cardstorefinder_retailer_cell_retailername);
                TextView adress = (TextView)retailerView.findViewById(R.id.card_detail_cardstorefinder_retailer_cell_retaileradress);

                // Example: zip "1010", city "Vienna" and distance 2345 give "1010 Vienna, "
                // followed by the km string filled with "2.3". A distance of 850 fills the m
                // string with "850".
                String address = "";
                String zip = retailer.getContact().getZip();
                String city = retailer.getContact().getCity();

                if(zip != null && !zip.equals("")) address += zip;
                if(city != null && !city.equals("")) address += " " + city;
                Double distance = null;
                if(retailer.getContact().getGeoLocation() != null){
                    distance = retailer.getContact().getGeoLocation().getDistance();
                }
                if(distance != null){
                    if(!TextUtils.isEmpty(address)) address += ", ";
                    // The value is treated as metres: anything above 1000 is shown in km with one
                    // decimal, and exactly 1000 still goes to the metre branch as "1000".
                    if(distance > 1000){
                        address += String.format(getString(at.calnoren.common.R.string.card_retailer_detail_storefinder_distance_km), String.format("%.1f", distance / 1000));
                    }else{
                        address += String.format(getString(at.calnoren.common.R.string.card_retailer_detail_storefinder_distance_m), String.valueOf(distance.intValue()));
                    }
                }

                adress.setText(address);

                name.setText(retailer.getName());

                return retailerView;
            }
        };
        listView.setAdapter(retailerAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
                if(index>=0){
                    try{
                        // The tapped retailer goes to CardContactActivity as the "RETAILER" extra;
                        // any exception while doing so is logged instead of crashing the list.
                        BssRetailer bssCard = retailers.get(index);

                        Intent intent = new Intent(CardStorefinderActivity.this, CardContactActivity.class);
                        intent.putExtra("RETAILER", bssCard);
                        startActivity(intent);
                    }catch (Exception e){
                        BssLogUtils.logException(e, true);
                    }
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reuses the cached position (or none) and never forces a new fix
                // or shows the GPS dialog.
                getStores(false, false, false);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_storefinder, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_storefinder_action_search);
        searchItem.setIcon(getTintedDrawable(getResources(), R.drawable.ic_actionbar_search, R.color.colorToolbarForeground));

        MenuItem locateItem = menu.findItem(R.id.menu_storefinder_action_locate);
        locateItem.setIcon(getTintedDrawable(getResources(), R.drawable.ic_actionbar_gps, R.color.colorToolbarForeground));

        SearchManager searchManager = (SearchManager)
                getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.menu_storefinder_action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            // Debounce: every change cancels the pending timer and task and schedules a new
            // search, plus the spinner, 1000 ms later. Typing "abc" quickly therefore sends only
            // "abc".
            @Override
            public boolean onQueryTextChange(String s) {
                // Stop previous searches
                searchTimer.cancel();
                // A cancelled Timer cannot schedule anything again, so a fresh one is created for
                // this query.
                searchTimer.purge();
                searchTimer = new Timer();

                if (searchTask != null) searchTask.cancel();
                searchTask = new RetailerSearchTask(s, card.getCardType().getRetailerHints().getRetailerId(), resultHandler);

                searchTimer.schedule(searchTask, 1000);
                searchTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Timer tasks run on the timer thread, so the spinner change is posted to
                        // the view's UI thread.
                        swipeRefresh.post(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefresh.setRefreshing(true);
                            }
                        });
                    }
                }, 1000);
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });
        disableActionMode(searchView);

        // remember these menu items to hide/show them as soon as data is loaded
        searchMenuItem = menu.findItem(R.id.menu_storefinder_action_search);
        // Both items stay hidden until updateRetailers finds more than one store.
        searchMenuItem.setVisible(false);
        locateMenuItem = menu.findItem(R.id.menu_storefinder_action_locate);
        locateMenuItem.setVisible(false);

        // Disable SwipeToRefresh function while searching
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.requestFocus();
                // A refresh here would call getStores, which sends no query and would replace the
                // search results.
                swipeRefresh.setEnabled(false);
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                swipeRefresh.setEnabled(true);
                return false;
            }
        });

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        GATracker.trackGAScreen("Storefinder");
        // Connecting leads to onConnected or onConnectionFailed, which load stores while the list
        // is empty.
        apiClient.connect();
    }

    @Override
    public void onStop() {
        // Fused updates can only be removed while connected; the client is disconnected either
        // way.
        if(apiClient.isConnected()) {
            stopFusedLocationUpdates();
        }

        apiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timers stops any pending search or location timeout from running after
        // the activity is gone.
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        if (locationTimeoutTimer != null) {
            locationTimeoutTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Denial, or an empty result when the request was interrupted, falls back to loading all
        // of the retailer's stores without a position.
        if ((grantResults.length == 0) || (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(true);
                }
            });
            if (card != null) {
                BssWebservice.getInstance().getRetailerStoresAsync(card.getCardType().getRetailerHints().getRetailerId(), resultHandler);
            }
        } else {
            // Request code 1 is the one used by both requestPermissions calls; the held-back
            // getStores call is replayed with its saved arguments.
            switch (requestCode) {
                case 1:
                    getStores(pendingLocationUpdate, pendingCheckLocationProvider, pendingLocationTimeout);
                    break;
            }
        }
    }

    /**
     * Updates retailers with stores (GPS or zip/city needed)
     * @param requestLocationUpdate Force a location update
     * @param checkLocationProvider show a dialog if no location provider is enabled
     * @param isLocationTimeout true when called after the location request timed out
     */
    public void getStores(boolean requestLocationUpdate, final boolean checkLocationProvider, boolean isLocationTimeout) {

        // Without fine location permission, the call is parked in the pending fields and the
        // permission flow takes over; nothing is queried here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            pendingLocationUpdate = requestLocationUpdate;
            pendingCheckLocationProvider = checkLocationProvider;
            pendingLocationTimeout = isLocationTimeout;

            // When a rationale is due, a dialog explains it first: OK asks for permission again,
            // and Cancel loads the stores without a position.
            if ( ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) ) {

                DialogUtils.showTextDialog(this,
                        getString(at.calnoren.common.R.string.settings_info),
                        String.format(getString(at.calnoren.common.R.string.permission_location_info), getString(at.calnoren.common.R.string.app_name)),
                        getString(at.calnoren.common.R.string.common_button_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ActivityCompat.requestPermissions(CardStorefinderActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                            }
                        },
                        getString(at.calnoren.common.R.string.common_button_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        swipeRefresh.setRefreshing(true);
                                    }
                                });
                                if (card != null) {
                                    BssWebservice.getInstance().getRetailerStoresAsync(card.getCardType().getRetailerHints().getRetailerId(), resultHandler);
                                }
                            }
                        });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
        } else {

            // True when either the GPS or the network provider is on, not only GPS.
            boolean isGpsEnabled = (locationManager != null &&
                    (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)));

            // No fix arrived within the timeout: updates and the timer are stopped, a toast is
            // shown, and the last known fused position is tried once before querying with or
            // without coordinates.
            if(isLocationTimeout && lastLocation == null) {
                cancelLocationUpdates();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showToast(CardStorefinderActivity.this, getString(at.calnoren.common.R.string.common_location_unavailable));
                    }
                });

                if (apiClient != null && apiClient.isConnected())
                    lastLocation = fetchLastLocation();

            } else if(requestLocationUpdate) {
                if (isGpsEnabled) {
                    requestLocationUpdates();
                    return;
                } else {
                    lastLocation = null;
                    if (checkLocationProvider) {
                        showGpsErrorDialog();
                        return;
                    }
                }
            } else if(lastLocation == null && apiClient != null && apiClient.isConnected()) {
                Location location = fetchLastLocation();
                if (location != null) {
                    lastLocation = location;
                } else {
                    if (isGpsEnabled) {
                        requestLocationUpdates();
                        return;
                    }
                }
            }

            // display progress indicator
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(true);
                }
            });

            // lastLocation may be null, but then we still need to call the webservice!
            if (card != null) {
                // Example: onConnected calls getStores(false, false, false) with no cached
                // position and GPS on, so it waits. onLocationChanged then sets lastLocation and
                // calls again, which reaches the coordinate branch below.
                if (lastLocation == null) {
                    BssWebservice.getInstance().getRetailerStoresAsync(card.getCardType().getRetailerHints().getRetailerId(), resultHandler);
                } else {
                    // Cancelling updates and the timeout here stops later fixes from triggering
                    // repeated queries once coordinates have been sent.
                    cancelLocationUpdates();
                    BssWebservice.getInstance().getRetailerStoresAsync(card.getCardType().getRetailerHints().getRetailerId(), null, (float) lastLocation.getLatitude(), (float) lastLocation.getLongitude(), resultHandler);
                }

            }

        }
    }

    /**
     * Shows the spinner, forgets the old position so that only a new fix is used, starts fused
     * updates if connected, and restarts the 15 s timeout. When the timeout fires it calls
     * getStores(false, false, true) from the timer thread.
     */
    public void requestLocationUpdates() {
        int timeoutMs = LOCATION_TIMEOUT_MS;

        swipeRefresh.setRefreshing(true);
        lastLocation = null;

        if(apiClient.isConnected()) {
            startFusedLocationUpdates();
        }

        // Only one timeout stays pending: the old timer is cancelled, and because a cancelled
        // Timer cannot be reused, a new one is created.
        if(locationTimeoutTimer != null) {
            locationTimeoutTimer.cancel();
            locationTimeoutTimer.purge();
        }

        locationTimeoutTimer = new Timer();
        locationTimeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getStores(false, false, true);
            }
        }, timeoutMs);
    }

    /**
     * Shuts down both paths that re-enter getStores: fused location updates and the timeout timer.
     */
    public void cancelLocationUpdates() {
        if(apiClient.isConnected()){
            stopFusedLocationUpdates();
        }
        if(locationTimeoutTimer != null) {
            locationTimeoutTimer.cancel();
            locationTimeoutTimer.purge();
        }
    }


    private void updateMenuVisibility() {
        // Search and locate appear only for two or more stores; a single store hides both.
        if (retailers != null && retailers.size() > 1) {
            searchMenuItem.setVisible(true);
            locateMenuItem.setVisible(true);
        } else {
            searchMenuItem.setVisible(false);
            locateMenuItem.setVisible(false);
        }
    }

    /**
     * Settings opens the system location settings for a result; Cancel queries with the cached
     * position, or none.
     */
    private void showGpsErrorDialog() {
        DialogUtils.showTextDialog(this,
                getString(at.calnoren.common.R.string.common_error),
                getString(at.calnoren.common.R.string.common_alert_gps_error_msg),
                getString(at.calnoren.common.R.string.common_button_settings),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), SETTINGS_ACTIVATE_GPS);
                    }
                },
                getString(at.calnoren.common.R.string.common_button_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getStores(false, false, false);
                    }
                });
    }

    private Location fetchLastLocation() {
        // Can return null when no position is known; getStores checks for that before using it.
        return LocationServices.FusedLocationApi.getLastLocation(apiClient);
    }

    private void startFusedLocationUpdates() {
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
    }

    private void stopFusedLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SETTINGS_ACTIVATE_GPS:
                // clear retailer list so it will be refreshed!
                retailers.clear();
                // With the list now empty, the next onConnected or onConnectionFailed callback
                // loads stores again.
                retailerAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_storefinder_action_locate:
                // Locate forces a fresh fix and shows the GPS dialog if no provider is on.
                getStores(true, true, false);
                break;
            default:
        }

        return super.onOptionsItemSelected(item);
    }

    // GoogleApiClient and location callbacks

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failed connection still loads stores, just without a fused position.
        if(retailers == null || retailers.size() == 0) {
            getStores(false, false, false);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The empty-list check stops a reconnect after onStop and onStart from reloading a list
        // that is already filled.
        if(retailers == null || retailers.size() == 0) {
            getStores(false,false, false);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // do nothing
    }

    @Override
    public void onLocationChanged(Location location) {
        // With lastLocation now set, getStores queries with coordinates and cancels further
        // updates, so normally one fix produces one query.
        lastLocation = location;
        getStores(false, false,false);
    }

    @Override
    public void onBackPressed() {
        // Back first clears and collapses an open search, and only closes the screen when search
        // is not open.
        if ((searchView != null) && (!searchView.isIconified())) {
            searchView.setQuery("", false);
            searchView.setIconified(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Delayed search run on searchTimer's thread. It reads lastLocation when it runs, not when it
     * is created, so a fix that arrives during the 1000 ms delay is included.
     */
    private class RetailerSearchTask extends TimerTask {

        private String query = null;
        private String retailerId = null;
        private BssResultHandler<ArrayList<BssRetailer>> resultHandler = null;

        public RetailerSearchTask(String query, String retailerId, BssResultHandler<ArrayList<BssRetailer>> resultHandler) {
            this.query = query;
            this.retailerId = retailerId;
            this.resultHandler = resultHandler;
        }

        @Override
        public void run() {
            // Without a position only the retailer id and query are sent; with one, latitude and
            // longitude go along as floats.
            if(lastLocation == null) {
                BssWebservice.getInstance().getRetailerStoresAsync(retailerId, query, resultHandler);
            }
            else {
                BssWebservice.getInstance().getRetailerStoresAsync(retailerId, query, (float)lastLocation.getLatitude(), (float)lastLocation.getLongitude(), resultHandler);
            }
        }
    }
}
