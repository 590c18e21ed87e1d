/*
 * Applies an app bar scroll offset to the item detail header. It shrinks the image to imageHeight
 * plus offset and switches the toolbar between a transparent style and a solid style with a title.
 * An expanded flag on the shared OffsetChangedListener ensures the collapsed styling is applied
 * once per transition.
 */
package at.calnoren.gui.activity.item

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import at.calnoren.common.ColorRes2
import at.calnoren.mobilepocket.DrawableResources
import com.google.android.material.appbar.CollapsingToolbarLayout

class ToolbarScrollUpdater(private val activity: ItemDetailNativeActivity, private val offset: Int, private val offsetListener: ItemDetailNativeActivity.OffsetChangedListener, private val collapsingToolbar: CollapsingToolbarLayout, private val toolbar: Toolbar) : Runnable {
    override fun run() {
        val height = activity.imageHeight + offset
        // For example, imageHeight 600 and offset -200 give 400, and layout is requested only when
        // that differs from the current height. At zero or below, the last positive height is
        // kept.
        if (height > 0 && activity.imageView!!.layoutParams.height != height) {
            // detail image is collapsing
            activity.imageView?.layoutParams?.height = height
            activity.imageView?.requestLayout()
        }

        if (height <= 0) { // image fully collapsed: solid toolbar with title
            // The flag makes the collapsed styling run only on the switch, not on every further
            // offset.
            if (offsetListener.isExpanded) {
                offsetListener.isExpanded = false
                activity.headerLayout?.visibility = View.INVISIBLE
                collapsingToolbar.title = activity.item?.issuer?.name
                toolbar.setBackgroundColor(ContextCompat.getColor(activity, ColorRes2.colorPrimary))
                activity.setStatusBarTransparent(false)
            }
        } else { // image visible: transparent toolbar without title
            // Unlike the collapsed branch, this branch runs on every call with a positive height.
            // The title is set to a single space.
            collapsingToolbar.title = " "
            activity.headerLayout?.visibility = View.VISIBLE
            toolbar.setBackgroundResource(DrawableResources.toolbar_background_transparent)
            activity.setStatusBarTransparent(true)
            offsetListener.isExpanded = true
        }

        // hide badge when collapsing
        activity.updateBadgeVisibility(height == activity.imageHeight)
    }
}
