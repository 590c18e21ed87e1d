package at.calnoren.mobilepocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.calnoren.mobilepocket.LayoutIds;
import at.calnoren.mobilepocket.ViewIds;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the splash layout's views: the animated logo on its background.
 */
public final class ActivitySplashBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LottieAnimationView mpAnimation;

    private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView mpAnimation) {
        this.rootView = rootView;
        this.mpAnimation = mpAnimation;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(LayoutIds.activity_splash, null, false);
        LottieAnimationView mpAnimation = ViewBindings.findChildViewById(root, ViewIds.mpAnimation);
        if (mpAnimation == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(ViewIds.mpAnimation));
        }
        return new ActivitySplashBinding((FrameLayout) root, mpAnimation);
    }
}
