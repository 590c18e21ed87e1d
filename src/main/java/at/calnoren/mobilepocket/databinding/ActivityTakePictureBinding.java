/*
 * Binds the camera screen's layout: a ConstraintLayout root with the capture ImageButton and the
 * CameraX PreviewView. bind looks the two children up in a fixed order and stops at the first one
 * it cannot find. Both inflate overloads pass their result through bind.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.calnoren.mobilepocket.R;

/** View binding of the layout activity_take_picture, as the view-binding build generates it. */
public final class ActivityTakePictureBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton cameraCaptureButton;

    @NonNull
    public final PreviewView viewFinder;

    private ActivityTakePictureBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton cameraCaptureButton, @NonNull PreviewView viewFinder) {
        this.rootView = rootView;
        this.cameraCaptureButton = cameraCaptureButton;
        this.viewFinder = viewFinder;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent and no attaching.
     */
    @NonNull
    public static ActivityTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTakePictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies layout params even though the view is not attached
        // here.
        View root = inflater.inflate(R.layout.activity_take_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTakePictureBinding bind(@NonNull View rootView) {
        // Rewritten before each lookup, so it names the lookup that failed.
        int id;
        missingId: {
            id = R.id.camera_capture_button;
            ImageButton cameraCaptureButton = ViewBindings.findChildViewById(rootView, id);
            if (cameraCaptureButton == null) {
                break missingId;
            }

            // Reached only when the capture button was found. Example: with both views absent, the
            // error names camera_capture_button, not viewFinder.
            id = R.id.viewFinder;
            PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
            if (viewFinder == null) {
                break missingId;
            }

            return new ActivityTakePictureBinding((ConstraintLayout) rootView, cameraCaptureButton, viewFinder);
        }
        // Throws NullPointerException rather than returning a partial binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
