/*
 * Image view that, once inflated, shows the animated logo as a LottieDrawable loaded from a raw
 * resource.
 */
package at.calnoren.gui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import at.calnoren.mobilepocket.R
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable

@StabilityInferred(parameters = 0)
open class MPAnimLogo(context: Context, attributeSet: AttributeSet)
    : AppCompatImageView(context, attributeSet) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    object AnimationLoader {
        public fun createLogoAnimation(context: Context): LottieDrawable {

            val animationResource = R.raw.mp_icon_animated
            val lottie = LottieDrawable()

            // The composition comes through a task, so the drawable can be returned before it has
            // one; LottieAnimationStarter receives the composition once it is loaded.
            LottieCompositionFactory.fromRawRes(context, animationResource).addListener(
                LottieAnimationStarter(lottie)
            )

            return lottie
        }
    }

    final override fun onFinishInflate() {
        super.onFinishInflate()
        setImageDrawable(AnimationLoader.createLogoAnimation(context))

    }
}
