/*
 * Feeds a two-dimensional pager from a list of CardPage rows. The row count is the list size, each
 * row's column count is its page count, and each cell's fragment comes straight from its row. The
 * list is kept, not copied.
 */
package at.calnoren.wear.grid.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.wearable.view.FragmentGridPagerAdapter;

import at.calnoren.wear.model.CardPage;

import java.util.List;

/**
 * Each CardPage is a row, each of its pages a column.
 */
public class GridPagerAdapter extends FragmentGridPagerAdapter {
    private final List<CardPage> pages;

    public GridPagerAdapter(List<CardPage> pages, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.pages = pages;
    }

    @Override
    public Fragment getFragment(int row, int column) {
        // Returns the same fragment instance each time it is asked. Out-of-range indices throw
        // IndexOutOfBoundsException from the lists.
        return pages.get(row).getPage(column);
    }

    @Override
    public int getRowCount() {
        return pages.size();
    }

    @Override
    public int getColumnCount(int row) {
        return pages.get(row).getPageCount();
    }
}
