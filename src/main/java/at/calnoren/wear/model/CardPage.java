/*
 * An ordered, growable list of fragments that GridPagerAdapter reads by column index. Pages must
 * be added before the adapter asks for them, and a column outside the list throws
 * IndexOutOfBoundsException.
 */
package at.calnoren.wear.model;

import android.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the card's page grid: its pages from left to right.
 */
public class CardPage {
    private final List<Fragment> pages = new ArrayList<>();

    public void addPage(Fragment page) {
        pages.add(page);
    }

    public Fragment getPage(int column) {
        return pages.get(column);
    }

    public int getPageCount() {
        return pages.size();
    }
}
