/*
 * Gives its subclasses shared UI helpers. It reports the end of the fragment's transition to an
 * optional TransitionListener and widens an ImageButton's touch area through its parent. It also
 * builds alert dialogs from optional parts and checks whether the host activity is in the
 * foreground. The listener is read when the framework asks for the animation, so it must be set
 * before then to be notified.
 */
package at.privatra.sdk.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.view.TouchDelegate;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import at.privatra.sdk.token.libraries.com.sjl.util.Lib__Foreground;

import java.util.ArrayList;
import java.util.List;

public class BCFragmentBase extends Fragment {

    /**
     * Optional; when null, transitions finish without any notification.
     */
    private TransitionListener transitionListener;

    public void setTransitionListener(TransitionListener listener) {
        this.transitionListener = listener;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = null;

        // A nextAnim of 0 means no animation resource was given, so completion is reported at once
        // and null is returned.
        if (nextAnim != 0) {
            animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            if (transitionListener != null) {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public final void onAnimationEnd(Animation animation) {
                        // Runs once the loaded animation finishes, so the listener is told only
                        // after the view has settled.
                        transitionListener.completed();
                    }

                    @Override
                    public final void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        } else {
            if (transitionListener != null) {
                transitionListener.completed();
            }
        }
        return animation;
    }

    public interface TransitionListener {
        void completed();
    }

    public void enlargeClickArea(final ImageButton button, final int add2Area) {
        final View parent = (View) button.getParent();
        // Posting defers the work until the parent has been laid out, so getHitRect returns the
        // button's real bounds.
        parent.post(new Runnable() {
            @Override
            public final void run() {
                Rect enlargeRect = new Rect();
                button.getHitRect(enlargeRect);
                // Grows the rect by add2Area on every side; for example, a 48x48 hit rect with
                // add2Area 10 becomes 68x68. The parent holds a single TouchDelegate, so a later
                // call for another button in the same parent replaces this one.
                enlargeRect.top -= add2Area;
                enlargeRect.left -= add2Area;
                enlargeRect.bottom += add2Area;
                enlargeRect.right += add2Area;
                parent.setTouchDelegate(new TouchDelegate(enlargeRect, button));
            }
        });
    }

    public void showAlert(int iconId, String title, String message, String key1, DialogInterface.OnClickListener okListener, String key2, DialogInterface.OnClickListener cancelListener) {

        // only show alert, if fragment is added to the activity
        if (isAdded()) {
            // construct the dialog
            AlertDialog.Builder b = new AlertDialog.Builder(getContext());
            b.setTitle(title);
            b.setMessage(message);
            // Buttons with null or empty labels are left out, so passing "" for key2 gives a
            // dialog with a single button.
            if (key1 != null && !key1.isEmpty()) {
                b.setPositiveButton(key1, okListener);
            }
            if (key2 != null && !key2.isEmpty()) {
                b.setNegativeButton(key2, cancelListener);
            }
            // Only positive ids set an icon, so callers pass -1 for none.
            if (iconId > 0) {
                b.setIcon(iconId);
            }
            b.show();
        }
    }

    /**
     * check, of activity of fragment is active. Can be used before calling showAlert or showAlertView if timing to dispay alerts is critical.
     * Can throw if device is very busy, therefor try/catch is implemented for safety
     */
    public boolean isActivityActive() {
        try {
            // If Lib__Foreground reports background, the result is false. An IllegalStateException
            // here is swallowed so that the task-list check still runs.
            if (Lib__Foreground.get().isBackground()) {
                return false;
            }
        } catch (IllegalStateException e1) {
        }

        try {
            ArrayList<String> runningActivities = new ArrayList<String>();
            // Check if activity is in foreground
            if (getActivity()!=null) {
                ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> services = activityManager.getRunningTasks(Integer.MAX_VALUE);
                for (int i = 0; i < services.size(); i++) {
                    // Inserting at index 0 reverses the order, which contains() ignores. The
                    // result is true when any task's top activity has the host activity's class
                    // name.
                    runningActivities.add(0, services.get(i).topActivity.getClassName());
                }
                return runningActivities.contains(getActivity().getClass().getName());
            }
        } catch (IllegalStateException e1) {
        }

        // Reached when the fragment has no activity or the task lookup throws
        // IllegalStateException.
        return false;
    }
}
