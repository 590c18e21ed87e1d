/*
 * DiffUtil callback for lists that mix ComparableViewModel subclasses: two items count as the
 * same, or as equal, only when their runtime classes match and the old item's own comparison
 * agrees.
 */
package at.calnoren.utils.databinding

import androidx.recyclerview.widget.DiffUtil

class ClassAwareDiffCallback: DiffUtil.ItemCallback<Any>() {
    private fun recheckNewTypes(oldItem: Any, newItem: Any) =
        (oldItem as ComparableViewModel).javaClass == (newItem as ComparableViewModel).javaClass


    /**
     * The class check runs first, so the old item only compares against its own class.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any) =
        recheckNewTypes(oldItem, newItem) &&
                (oldItem as ComparableViewModel).areItemsTheSame(newItem as ComparableViewModel)

    override fun areContentsTheSame(oldItem: Any, newItem: Any) =
        recheckNewTypes(oldItem, newItem) &&
                (oldItem as ComparableViewModel).areContentsTheSame(newItem as ComparableViewModel)
}
