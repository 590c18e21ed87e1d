/*
 * Touch listener that, while the home fragment is resumed, tells its host BaseActivity the content
 * was touched, without consuming the event.
 */
package at.calnoren.gui.activity.home;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import at.calnoren.gui.activity.base.BaseActivity;

/*
 * Located in the at.calnoren.gui.activity.home
 */
public final class CollapseOnTouchListener implements View.OnTouchListener {
    public final HomeFragment homeFragment;

    public CollapseOnTouchListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Fragment fragment = this.homeFragment;
        // Touches arrive here outside the resumed state or with a missing or non-BaseActivity
        // host; they are then passed on untouched.
        if (fragment.isResumed()) {
            FragmentActivity activity = fragment.getActivity();
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).onContentTouched();
            }
        }
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
