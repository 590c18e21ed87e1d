/*
 * Lottie load listener that, once a composition arrives, sets it on the held drawable and starts
 * it looping.
 */
package at.calnoren.gui.widget;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.utils.LottieValueAnimator;

public final class LottieAnimationStarter implements LottieListener<LottieComposition> {
    public final LottieDrawable animationView;

    public LottieAnimationStarter(LottieDrawable drawable) {
        this.animationView = drawable;
    }

    @Override // com.airbnb.lottie.LottieListener
    public final void onResult(LottieComposition composition) {
        LottieDrawable drawable = this.animationView;
        drawable.setComposition(composition);
        // -1 is the library's INFINITE repeat count and mode 1 is RESTART, so each loop replays
        // from the first frame.
        drawable.setRepeatCount(-1);
        drawable.setRepeatMode(1);
        drawable.playAnimation();
    }
}
