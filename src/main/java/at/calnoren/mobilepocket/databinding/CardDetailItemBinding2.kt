/*
 * Binds one card detail row to a CardDetailsState. Setting the state or a full invalidation reads
 * its plain fields into locals, while a change in its query StateFlow refreshes only the value
 * text. Dirty bits are 0x1 for a query change, 0x2 for a replaced state and 0x4 for a full
 * invalidation. onFieldChange, setViewModel and invalidateAll set them under a lock, and
 * executeBindings consumes them. The row's ClickCallback holds this binding as its
 * IndexClickAction, and selectIndex calls the state's onDismiss.
 */
package at.calnoren.mobilepocket.databinding

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter
import at.calnoren.gui.activity.card.detail.viewmodels.CardDetailsState
import at.calnoren.mobilepocket.generated.callback.ClickCallback
import at.calnoren.utils.databinding.BindingAdapters
import kotlinx.coroutines.flow.StateFlow

class CardDetailItemBinding2 private constructor(
  bindingComponent: DataBindingComponent?,
  root: View,
  bindings: Array<Any?>,
) : CardDetailItemBinding(
  bindingComponent,
  root,
  bindings[1] as ImageView,
  bindings[3] as TextView,
  bindings[2] as TextView,
  bindings[4] as TextView,
), ClickCallback.IndexClickAction {

  /**
   * Five slots are mapped with no includes and no id map.
   */
  constructor(root: View, bindingComponent: DataBindingComponent?) : this(
    bindingComponent,
    root,
    ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null)
  )

  /**
   * Every bit starts set until init calls invalidateAll, which replaces the value with 0x4.
   */
  var dirtyFlags: Long = -0x1L

  val rootLayout: RelativeLayout = bindings[0] as RelativeLayout
  val clickCallback = ClickCallback(this, 1)

  override fun selectIndex(i: Int) {
    // The index is not used, and nothing happens without a state or an onDismiss handler.
    mViewModel?.let { viewModel ->
      viewModel.onDismiss?.invoke()
    }
  }

  init {
    iconView.setTag(null)
    titleView.setTag(null)
    subtitleView.setTag(null)
    valueView.setTag(null)
    rootLayout.setTag(null)
    setRootTag(root)
    invalidateAll()
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      // There are no included bindings, so only this binding's own flags count.
      return dirtyFlags != 0L
    }
  }

  override fun invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L
    }
    requestRebind()
  }

  override fun onFieldChange(
    localFieldId: Int,
    vars: Any?,
    bindingLocalizedObservable: Int,
  ): Boolean {
    return when (localFieldId) {
      // Id 0 is the slot given to updateStateFlowRegistration for query, and only field id 0 sets
      // bit 0x1.
      0 -> onChangeViewModelQuery(vars as StateFlow<*>?, bindingLocalizedObservable)
      else -> false
    }
  }

  private fun onChangeViewModelQuery(
    viewModelQuery: StateFlow<*>?,
    bindingLocalizedObservable: Int,
  ): Boolean {
    if (bindingLocalizedObservable != 0) {
      return false
    } else {
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x1L
      }
      return true
    }
  }

  override fun setVariable(variableId: Int, variableValue: Any?): Boolean {
    // Only variable id 12 is accepted, and the same id is passed to notifyPropertyChanged in
    // setViewModel.
    if (12 == variableId) {
      setViewModel(variableValue as CardDetailsState?)
    } else {
      return false
    }
    return true
  }

  override fun setViewModel(viewModel: CardDetailsState?) {
    this.mViewModel = viewModel
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x2L
    }
    notifyPropertyChanged(12)
    super.requestRebind()
  }

  override fun executeBindings() {
    var dirtyFlags: Long
    synchronized(this) {
      // The flags are snapshotted and cleared under the lock, so changes made during the pass set
      // new bits for the next pass.
      dirtyFlags = this.dirtyFlags
      this.dirtyFlags = 0
    }
    var viewModelTitle: String? = null
    var viewModelQueryValue: String? = null
    var viewModelSubtitle: String? = null
    var viewModelVisible = false
    var viewModelIsEmpty = false
    var viewModelIsSubtitleEmpty = false
    var viewModelIsTitleEmpty = false
    var maxlines = 0
    var viewModelIconTintValue = 0
    var viewModelPosition: Int? = null
    var highlighted = false
    var tint = false
    val viewModel = this.mViewModel
    if (dirtyFlags and 0x7L != 0L) {
      // Bit 0x6 means the state was replaced or everything was invalidated. The plain fields are
      // read only in that case, so a query update leaves the icon, the titles and the row
      // visibility unchanged.
      if (dirtyFlags and 0x6L != 0L) {
        var viewModelIconTint: Int? = null
        if (viewModel != null) {
          // read viewModel.title
          viewModelTitle = viewModel.title
          // read viewModel.subtitle
          viewModelSubtitle = viewModel.subtitle
          // read viewModel.highlighted
          highlighted = viewModel.loading
          // read viewModel.visible
          viewModelVisible = viewModel.visible
          // read viewModel.iconTintValue
          viewModelIconTint = viewModel.count
          // read viewModel.position
          viewModelPosition = viewModel.position
        }
        // A title or subtitle counts as empty only when non-null and empty. loading true gives
        // unlimited lines and false gives one line. A null count gives resource 0 with tint false,
        // so the icon visibility receives false.
        if (dirtyFlags and 0x6L != 0L) {
          dirtyFlags = if (highlighted) {
            dirtyFlags or 0x10L
          } else {
            dirtyFlags or 0x8L
          }
        }

        // read viewModel.title.empty
        viewModelIsTitleEmpty = viewModelTitle?.isEmpty() ?: false
        // read viewModel.subtitle.empty
        viewModelIsSubtitleEmpty = viewModelSubtitle?.isEmpty() ?: false
        // read viewModel.highlighted ? 2147483647 : 1
        maxlines = if (highlighted) Integer.MAX_VALUE else 1
        // read safeUnbox(viewModel.iconTintValue)
        viewModelIconTintValue = viewModelIconTint.safeUnbox()
        // read viewModel.iconTintValue != null
        tint = viewModelIconTint != null
      }
      // read viewModel.query
      val viewModelQuery = viewModel?.query

      // The current query flow is registered as observed source 0 on every data pass, so a new
      // state moves the observer to that state's flow.
      ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelQuery)

      // A null flow or a null value leaves the value text null, and null counts as not empty.
      if (viewModelQuery != null) {
        // read viewModel.query.getValue()
        viewModelQueryValue = viewModelQuery.value
      }
      // read viewModel.query.getValue().empty
      viewModelIsEmpty = viewModelQueryValue?.isEmpty() ?: false
    }
    if (dirtyFlags and 0x6L != 0L) {
      BindingAdapters.setBooleanVisibility(iconView, tint)
      iconView.setImageResource(viewModelIconTintValue)
      if (viewModelPosition != null) {
        // The tint is set only when position is non-null, and otherwise the view keeps whatever
        // tint it had.
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(viewModelPosition))
      }
      // titleView is driven by subtitle and subtitleView by title, including their empty checks.
      BindingAdapters.setInvertedBooleanVisibility(titleView, viewModelIsSubtitleEmpty)
      titleView.setMaxLines(maxlines)
      TextViewBindingAdapter.setText(titleView, viewModelSubtitle)
      BindingAdapters.setInvertedBooleanVisibility(subtitleView, viewModelIsTitleEmpty)
      TextViewBindingAdapter.setText(subtitleView, viewModelTitle)
      BindingAdapters.setBooleanVisibility(rootLayout, viewModelVisible)
    }
    if (dirtyFlags and 0x7L != 0L) {
      // This runs for any bit, so a query change reaches valueView without re-reading the other
      // fields.
      BindingAdapters.setInvertedBooleanVisibility(valueView, viewModelIsEmpty)
      TextViewBindingAdapter.setText(valueView, viewModelQueryValue)
    }
    if (dirtyFlags and 0x4L != 0L) {
      // The click listener is attached only on a full invalidation.
      rootLayout.setOnClickListener(clickCallback)
    }
  }

  companion object {

    private fun Int?.safeUnbox(): Int {
      // A null Int becomes 0.
      return this?.toInt() ?: 0
    }
  }
}
