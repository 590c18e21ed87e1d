/*
 * Adds a position-keyed map to FragmentStatePagerAdapter: instantiateItem records each fragment
 * the base class returns, destroyItem drops it, and getRegisteredFragment reads the map.
 */
package at.privatra.sdk.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * A state pager that keeps the fragments it has made, by position, so that a screen can reach the
 * page it shows. notifyDataSetChanged makes every page again, so that changed data shows.
 */
public abstract class BCFragmentStatePagerAdapter<T extends Fragment> extends FragmentStatePagerAdapter {

    private final SparseArray<T> registeredFragments = new SparseArray<>();

    public BCFragmentStatePagerAdapter(FragmentManager fm) {
        // Only the current page is resumed; the other pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        // The base class may return a fragment restored from saved state instead of a new one from
        // getItem, and both kinds are recorded. The cast to T is unchecked, so a wrong type shows
        // up only where the caller uses the fragment.
        registeredFragments.put(position, (T) fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /** The fragment at this position, or null while it is not made. */
    public T getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
