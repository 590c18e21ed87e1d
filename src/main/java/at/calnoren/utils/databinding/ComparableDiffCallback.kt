/*
 * DiffUtil callback that hands both checks to the old item's ComparableViewModel methods without
 * checking classes, so every item must be a ComparableViewModel.
 */
package at.calnoren.utils.databinding

import androidx.recyclerview.widget.DiffUtil

class ComparableDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any) =
        (oldItem as ComparableViewModel).areItemsTheSame(newItem as ComparableViewModel)

    override fun areContentsTheSame(oldItem: Any, newItem: Any) =
        (oldItem as ComparableViewModel).areContentsTheSame(newItem as ComparableViewModel)
}
