/*
 * Once a fade-out of the start sheet ends, this listener binds the new dialog state to the sheet
 * and fades its root back in over 300 ms.
 */
package at.calnoren.gui.activity.sharedcatalogelement

import android.animation.Animator

class ContentSwapListener(
    private val dialogFragment: SharedCatalogElementStartDialogFragment,
    private val dialogViewModel: DialogViewModel,
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {

        dialogFragment.binding!!.setCatalogElementState(dialogViewModel)

        dialogFragment.binding!!.root
            .animate()
            .alpha(1f)
            .setDuration(300)
            .setListener(null)
            .start()
    }
}
