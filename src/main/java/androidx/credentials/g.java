/*
 * Sets a SearchBar's left and right handwriting bounds offsets, keeping top and bottom at zero.
 */
package androidx.credentials;

import com.google.android.material.search.SearchBar;

public final class g {
    public static void c() {
    }

    public static void e() {
    }

    public static void d(SearchBar searchBar, float f, float f2) {
        searchBar.setHandwritingBoundsOffsets(f, 0.0f, f2, 0.0f);
    }
}
