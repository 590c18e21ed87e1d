/*
 * Shows the user's country filter as a pull-to-refresh list. Both the full country list and the
 * user's selected countries are fetched on a pool thread and handed to CountriesAdapter together.
 * Results and errors return to the UI thread through a Handler. On success the list is shown. On
 * failure the "no countries" text replaces it and the shared webservice error handling runs.
 */
package at.calnoren.gui.activity.settings;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import at.calnoren.bssbase.data.entities.BssCountry;
import at.calnoren.bssbase.data.entities.BssSelectedCountry;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.bssbase.webservice.BssWebservice;
import at.calnoren.googleanalytics.GATracker;
import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.mobilepocket.R;
import at.calnoren.webservice.rest.WebserviceHandler;

import java.util.ArrayList;

public class CountriesActivity extends BaseActivity {

    private CountriesAdapter adapter;
    private RecyclerView countriesList;
    private SwipeRefreshLayout swipeRefreshLayout;

    private Handler handler;
    private TextView noCountriesText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeActivity(R.layout.activity_countries, getResources().getString(at.calnoren.common.R.string.countries_choose_country), true);

        // Created in onCreate on the main thread, so it posts to the main looper; the background
        // task uses it for every view update.
        this.handler = new Handler();
        this.noCountriesText = (TextView) findViewById(R.id.activity_countries_no_countries_text);
        this.countriesList = (RecyclerView) findViewById(R.id.activity_countries_list);
        this.countriesList.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new CountriesAdapter(this, this.countriesList);
        this.countriesList.setAdapter(this.adapter);

        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_countries_swipe_refresh);
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCountries();
            }
        });
        // Posted to the view's queue rather than called directly, so the spinner is turned on
        // after the layout is attached and shows during the first load started below.
        this.swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });

        this.loadCountries();
    }

    @Override
    protected void onStart() {
        super.onStart();
        GATracker.trackGAScreen("CountryFilter");
    }

    /**
     * Runs on every swipe-to-refresh as well as on create; each call starts a new independent
     * task.
     */
    private void loadCountries() {
        final BaseActivity activity = this;

        // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
        // waiting on the serial default executor.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Both calls are synchronous and sequential; if either throws, nothing is
                    // handed to the adapter and the catch branch hides the list.
                    final ArrayList<BssCountry> countries = BssWebservice.getInstance().getCountriesSync();
                    final ArrayList<BssSelectedCountry> selectedCountries = BssWebservice.getInstance().getSelectedCountriesSync();

                    // Both lists reach the adapter in one call, so it can mark selections while it
                    // sorts.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.initializeCountries(countries, selectedCountries);
                            swipeRefreshLayout.setRefreshing(false);

                            noCountriesText.setVisibility(View.GONE);
                            countriesList.setVisibility(View.VISIBLE);
                        }
                    });
                } catch (Exception e) {
                    BssLogUtils.logException(e, true);
                    // The spinner is stopped on both paths, so a failed refresh does not leave it
                    // spinning.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(false);

                            noCountriesText.setVisibility(View.VISIBLE);
                            countriesList.setVisibility(View.GONE);
                        }
                    });

                    // Runs on the background thread, after the UI update has been posted.
                    WebserviceHandler.handleWebserviceError(e, activity);
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
