/*
 * Filters a master list by case-insensitive substring search and rebuilds an ArrayAdapter with the
 * matches. updateCards reads the adapter and the list flag, so only the four-argument constructor
 * prepares an instance for filtering. The flag also decides whether elements are cast to
 * BssCardTypePreview or BssCard, so T must match it.
 */
package at.calnoren.gui.activity.common;

import android.content.Context;
import android.widget.ArrayAdapter;

import at.calnoren.bssbase.data.entities.BssCard;
import at.calnoren.bssbase.data.entities.BssCardTypePreview;

import java.util.ArrayList;

public class MTextWatcher<T> {

    private ArrayList<T> filteredElements = new ArrayList<>();
    private ArrayList<T> allElements = new ArrayList<>();
    private Context context;
    private ArrayAdapter<T> adapter;
    private Boolean isCardTypeList;


    public MTextWatcher(){}

    public MTextWatcher(ArrayList<T> elements, Context context, ArrayAdapter<T> adapter, Boolean isListCardtypes)
    {
        this.filteredElements = new ArrayList<>();
        this.allElements.addAll(elements);
        this.context = context;
        this.adapter = adapter;
        this.isCardTypeList = isListCardtypes;
    }


    /**
     * Returns the live filtered list from the last updateCards call, not the master list.
     */
    public ArrayList<T> getElements() {
        return filteredElements;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Replaces only the master list; the adapter shows the change after the next updateCards call.
     */
    public void setElements(ArrayList<T> elements){
        this.allElements.clear();
        this.allElements.addAll(elements);
    }


    public void updateCards(String searchText)
    {
        if (searchText != null) {
            // Filter the elements to match the searchText
            String compareText;

            int textlength = searchText.length();
            filteredElements.clear();

            T lastItem = null;

            if(isCardTypeList){
                // The list must be non-empty here; its last element is skipped by the filter and
                // added again after the matches, whatever the search text.
                lastItem = allElements.get(allElements.size() - 1); // always kept at the end of the list
                for (int i = 0; i < allElements.size() - 1; i++) {

                    String nameText = ((BssCardTypePreview) allElements.get(i)).getName();
                    String retailerName = ((BssCardTypePreview) allElements.get(i)).getRetailerName();

                    compareText = "";
                    if(nameText != null){
                        compareText = nameText;
                    }

                    // Name and retailer are joined with no separator, so a search can match across
                    // the boundary, e.g. "Shop" plus "Max" matches "pmax".
                    if(retailerName != null){
                        compareText += retailerName;
                    }

                    // An empty search text matches every element, which restores the full list.
                    if (compareText.toLowerCase().contains(searchText.toLowerCase())) {
                        filteredElements.add(allElements.get(i));
                    }
                }
            }else{
                for (int i = 0; i < allElements.size(); i++) {

                    compareText = ((BssCard) allElements.get(i)).getDisplayName();

                    if (textlength <= compareText.length()) {
                        if (textlength <= compareText.length()) {
                            if (compareText.toLowerCase().contains(searchText.toLowerCase())) {
                                filteredElements.add(allElements.get(i));
                            }
                        }
                    }
                }
            }


            for(int y = 0; y < adapter.getCount(); y++){
                T countClient = adapter.getItem(0);
                adapter.remove(countClient);
            }

            // The loop above removes items from the front while the count shrinks; clear() then
            // empties whatever remains before the matches are added in master-list order.
            adapter.clear();
            for (int i = 0; i < filteredElements.size(); i++){
                adapter.add(filteredElements.get(i));
            }

            if(lastItem != null){
                adapter.add(lastItem);
            }

            adapter.notifyDataSetChanged();

        }

    }
}
