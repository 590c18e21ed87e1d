/*
 * Backs the country filter list. It holds every country plus three marker rows: a description, a
 * "selected" header and an "unselected" header. A comparator puts selected countries under the
 * first header and the rest under the second, each group in locale-aware name order. Tapping a
 * country toggles it in the local selection, sends the whole selection to the server
 * asynchronously, re-sorts, and animates the row to its new place. At least one country must stay
 * selected.
 */
package at.calnoren.gui.activity.settings;

import android.app.Activity;
import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.calnoren.application.MobilePocketApplication;
import at.calnoren.bssbase.data.entities.BssCountry;
import at.calnoren.bssbase.data.entities.BssSelectedCountry;
import at.calnoren.bssbase.utils.BssConfigurationUtil;
import at.calnoren.bssbase.webservice.BssResultHandler;
import at.calnoren.bssbase.webservice.BssWebservice;
import at.calnoren.mobilepocket.R;
import at.calnoren.utils.DialogUtils;
import at.calnoren.webservice.rest.WebserviceHandler;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class CountriesAdapter extends RecyclerView.Adapter<CountriesAdapter.ItemHolder> {

    private Activity activity;
    private RecyclerView recyclerView;
    private LayoutInflater inflater;
    private ArrayList<BssCountry> countries;
    private ArrayList<BssSelectedCountry> selectedCountries;

    private Collator collator;
    /**
     * Ranks rows in the order description row, "selected" header, selected countries, "unselected"
     * header, unselected countries, with names ordered by the collator inside each group. For
     * example, with Austria selected and Belgium and Chile not, the order is description, selected
     * header, Austria, unselected header, Belgium, Chile. The marker checks compare getId, while
     * selection is looked up by getIsoCode.
     */
    private Comparator<BssCountry> countryComparator = new Comparator<BssCountry>() {
        @Override
        public int compare(final BssCountry lhs, final BssCountry rhs) {
            boolean isSelectedLhs;
            boolean isSelectedRhs;

            if (lhs.getId().equals("description")) {
                return -1;
            } else if (rhs.getId().equals("description")) {
                return 1;
            }

            if (lhs.getId().equals("selected")) {
                return -1;
            } else if (rhs.getId().equals("selected")) {
                return 1;
            }

            isSelectedLhs = (findSelectedCountry(lhs.getIsoCode()) != null);
            isSelectedRhs = (findSelectedCountry(rhs.getIsoCode()) != null);

            if (isSelectedLhs && !isSelectedRhs) {
                return -1;
            } else if (!isSelectedLhs && isSelectedRhs) {
                return 1;
            }

            // Reached only when both rows have the same selection state, so the "unselected"
            // header lands at the head of the non-selected rows.
            if (lhs.getId().equals("unselected")) {
                return -1;
            } else if (rhs.getId().equals("unselected")) {
                return 1;
            }

            return collator.compare(lhs.getName(), rhs.getName());
        }
    };

    private OnItemClickListener itemClickListener;

    /**
     * Each holder starts as an empty RelativeLayout; onBindViewHolder inflates the row layouts
     * into it on demand and caches the child views in these fields for reuse.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CountriesAdapter adapter;

        private RelativeLayout descriptionLayout;
        private LinearLayout sectionLayout;
        private TextView sectionTitle;
        private RelativeLayout itemLayout;
        private TextView itemTitle;
        private ImageView checkmark;

        public ItemHolder(View itemView, CountriesAdapter adapter) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so replacing it with setOnItemClickListener also
            // affects holders that already exist.
            OnItemClickListener listener = this.adapter.getOnItemClickListener();

            if (listener != null) {
                listener.onItemClick(this, this.getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ItemHolder itemHolder, int position);
    }

    public CountriesAdapter(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;

        this.inflater = LayoutInflater.from(this.activity);
        this.countries = new ArrayList<>();
        this.selectedCountries = new ArrayList<>();
        // By default a tap toggles the country's selection; setOnItemClickListener can replace
        // this behaviour.
        this.itemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(ItemHolder itemHolder, int position) {
                toggleSelection(position);
            }
        };

        // SECONDARY strength treats letters differing only in case as equal but still tells
        // accented letters from plain ones.
        this.collator = Collator.getInstance(Locale.getDefault());
        this.collator.setStrength(Collator.SECONDARY);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same empty container regardless of viewType; its content is decided
        // in onBindViewHolder.
        return new ItemHolder(new RelativeLayout(this.activity), this);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Positions beyond the list leave the holder unchanged.
        if (this.countries != null && this.countries.size() > position) {
            BssCountry country = this.countries.get(position);

            // Holders are recycled across row kinds, so each branch shows its own layout and sets
            // the other two to GONE whenever they were inflated earlier.
            if (isDescriptionId(country.getId())) {
                // Inflates only when this holder has no description view yet; otherwise the views
                // already inside the container are reused.
                if (holder.descriptionLayout == null) {
                    this.inflater.inflate(R.layout.cell_country, (RelativeLayout) holder.itemView, true);
                }

                holder.descriptionLayout = (RelativeLayout) holder.itemView.findViewById(R.id.cell_country_description);
                holder.descriptionLayout.setVisibility(View.VISIBLE);

                if (holder.sectionLayout != null) {
                    holder.sectionLayout.setVisibility(View.GONE);
                }

                if (holder.itemLayout != null) {
                    holder.itemLayout.setVisibility(View.GONE);
                }
            } else if (isSectionId(country.getId())) {
                if (holder.sectionLayout == null || holder.sectionTitle == null) {
                    this.inflater.inflate(R.layout.list_sectionheader_countryfilter, (RelativeLayout) holder.itemView, true);
                }

                holder.sectionLayout = (LinearLayout) holder.itemView.findViewById(R.id.list_sectionheader);
                holder.sectionTitle = (TextView) holder.itemView.findViewById(R.id.list_sectionheader_title);
                holder.sectionTitle.setText(country.getName());
                holder.sectionLayout.setVisibility(View.VISIBLE);

                if (holder.descriptionLayout != null) {
                    holder.descriptionLayout.setVisibility(View.GONE);
                }

                if (holder.itemLayout != null) {
                    holder.itemLayout.setVisibility(View.GONE);
                }
            } else {
                if (holder.itemLayout == null || holder.itemTitle == null) {
                    this.inflater.inflate(R.layout.cell_country, (RelativeLayout) holder.itemView, true);
                }

                holder.itemLayout = (RelativeLayout) holder.itemView.findViewById(R.id.cell_country_item);
                holder.itemTitle = (TextView) holder.itemView.findViewById(R.id.simple_text_cell_title);
                holder.itemTitle.setText(country.getName());
                // Row state such as the typeface and checkmark is set on every bind, so a recycled
                // holder does not keep the previous row's values.
                holder.itemTitle.setTypeface(Typeface.DEFAULT);
                holder.checkmark = (ImageView) holder.itemView.findViewById(R.id.selected_checkmark);
                // The checkmark follows the live selection list, so it updates when a toggled row
                // is rebound.
                holder.checkmark.setVisibility((findSelectedCountry(country.getIsoCode()) != null) ? View.VISIBLE : View.GONE);
                holder.itemLayout.setVisibility(View.VISIBLE);

                if (holder.sectionLayout != null) {
                    holder.sectionLayout.setVisibility(View.GONE);
                }

                if (holder.descriptionLayout != null) {
                    holder.descriptionLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Includes the three marker rows once initializeCountries has run.
        return (this.countries != null) ? this.countries.size() : 0;
    }

    /**
     * Replaces both lists with copies of the arguments. It appends the three marker rows, whose
     * ids are the literals the comparator and the is*Id helpers test, then sorts and notifies a
     * full refresh. The null check always passes in the code shown, because the constructor sets
     * both fields and nothing clears them.
     */
    public void initializeCountries(ArrayList<BssCountry> countries, ArrayList<BssSelectedCountry> selectedCountries) {
        if (this.countries != null && this.selectedCountries != null) {
            this.countries.clear();
            this.countries.addAll(countries);
            this.selectedCountries.clear();
            this.selectedCountries.addAll(selectedCountries);
            this.countries.add(new BssCountry("description", this.activity.getString(at.calnoren.common.R.string.countries_description)));
            this.countries.add(new BssCountry("selected", this.activity.getString(at.calnoren.common.R.string.common_selected)));
            this.countries.add(new BssCountry("unselected", this.activity.getString(at.calnoren.common.R.string.common_not_selected)));
            this.sortCountries();
        }
    }

    private boolean isDescriptionId(String id) {
        return (id != null && id.equals("description"));
    }

    private boolean isSectionId(String id) {
        return (id != null && (id.equals("selected") || id.equals("unselected")));
    }

    /**
     * Uses the row's ISO code both as the toggle key and for the marker test. Removal is refused
     * while only one country is selected. For example, with selection {AT, DE}, a tap on DE
     * removes it and moves it below the unselected header; a later tap on AT only shows the
     * minimum-countries toast.
     */
    private void toggleSelection(int position) {
        if (this.countries != null && this.countries.size() > position) {
            String isoCode = this.countries.get(position).getIsoCode();

            if (!isDescriptionId(isoCode) && !isSectionId(isoCode)) {
                if (this.selectedCountries != null) {
                    BssSelectedCountry selectedCountry = findSelectedCountry(isoCode);

                    if (selectedCountry != null) {
                        if (this.selectedCountries.size() > 1) {
                            // The local list changes before the server call returns, so the UI
                            // reflects the new selection at once.
                            this.selectedCountries.remove(selectedCountry);
                            this.updateSelectedCountries();
                            this.refreshMovedItem(position);
                        } else {
                            DialogUtils.showToast(MobilePocketApplication.getAppContext(), this.activity.getString(at.calnoren.common.R.string.countries_minimum_countries));
                        }
                    } else {
                        this.selectedCountries.add(new BssSelectedCountry(isoCode));
                        this.updateSelectedCountries();
                        this.refreshMovedItem(position);
                    }
                }
            }
        }
    }

    /**
     * Linear search by ISO code that skips null entries; it returns the first match or null when
     * the code is not selected.
     */
    private BssSelectedCountry findSelectedCountry(String isoCode) {
        for (BssSelectedCountry selectedCountry : this.selectedCountries) {
            if (selectedCountry != null && selectedCountry.getIsoCode().equals(isoCode)) {
                return selectedCountry;
            }
        }

        return null;
    }

    /**
     * Sends the entire current selection, not just the change. On success the configurations are
     * reloaded; on failure the shared webservice error handling runs.
     */
    private void updateSelectedCountries() {
        BssWebservice.getInstance().updateSelectedCountriesAsync(this.selectedCountries, new BssResultHandler<Void>() {
            @Override
            protected void onResult(Void result) {
                super.onResult(result);
                BssConfigurationUtil.updateConfigurationsAsync(true);
            }

            @Override
            protected void onError(Exception ex) {
                super.onError(ex);
                WebserviceHandler.handleWebserviceError(ex, activity);
            }
        });
    }

    /**
     * Full re-sort followed by a whole-list refresh, used after the data is replaced.
     */
    private void sortCountries() {
        if (this.countries != null && this.countryComparator != null) {
            Collections.sort(this.countries, this.countryComparator);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Re-sorts after a single toggle and animates only the affected rows. The tapped row's id is
     * read before sorting so the row can be found afterwards. For example, selecting a country at
     * position 9 that sorts to position 3 triggers a move from 9 to 3, changes at 9, 3, 10 and 4,
     * and a scroll to 3 because the row moved up.
     */
    private void refreshMovedItem(int position) {
        if (this.countries != null && this.countries.size() > position && this.countryComparator != null) {
            String id = this.countries.get(position).getId();

            Collections.sort(this.countries, this.countryComparator);

            int newPosition = indexOfCountry(id);

            this.notifyItemMoved(position, newPosition);
            this.notifyItemChanged(position);
            this.notifyItemChanged(newPosition);
            this.notifyItemChanged(position + 1);
            this.notifyItemChanged(newPosition + 1);

            if (newPosition < position) {
                this.recyclerView.scrollToPosition(newPosition);
            }
        }
    }

    /**
     * Returns the index of the last row whose id matches, or 0 when none does.
     */
    private int indexOfCountry(String id) {
        int index = 0;

        if (this.countries != null) {
            for (int i = 0; i < this.countries.size(); i++) {
                if (this.countries.get(i).getId().equals(id)) {
                    index = i;
                }
            }
        }

        return index;
    }

    /**
     * Replaces the default toggle behaviour; with null, taps do nothing, since ItemHolder checks
     * for null.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return this.itemClickListener;
    }
}
