/*
 * Binds a ChaChingViewModel to a transactions screen built from four included layouts (a balance
 * section, two separators and a header) plus a history button. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each pass on to all four child bindings, so the whole tree
 * is refreshed in one pass. setVariable stores the view model under id 12, and executeBindings
 * hands it to the balance binding. A click on the history button reaches selectIndex, which
 * publishes a navigation request on the view model.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import at.calnoren.common.StringResources;
import at.calnoren.gui.activity.card.detail.chachingtransaction.ChaChingViewModel;
import at.calnoren.mobilepocket.LayoutIds;
import at.calnoren.presentation.navigation.BonuspointsInfoNavigationRequest;

public final class TransactionsBindingImpl extends TransactionBaseBinding implements at.calnoren.mobilepocket.generated.callback.ClickCallback.IndexClickAction {

  // includes
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);

  public long dirtyFlags = -1L;

  @Nullable
  public final TransactionBinding transactionsBalanceBinding;

  @Nullable
  public final HomeBinding topSeparatorBinding;

  @Nullable
  public final HomeBinding bottomSeparatorBinding;

  @Nullable
  public final CellHeaderBinding headerBinding;

  @NonNull
  public final LinearLayout historyButton;

  @Nullable
  public final at.calnoren.mobilepocket.generated.callback.ClickCallback historyClickListener;

  static {
    // The root at slot 0 includes four layouts at slots 2 to 5. The three arrays line up by
    // position, so the name, slot and layout id at one index describe one include.
    String[] includeLayoutNames = {"layout_transactions_balance", "layout_transactions_section_separator", "layout_transactions_section_separator", "cell_header"};
    int[] includeIndexes = {2, 3, 4, 5};
    int[] layoutIDs = new int[4];
    layoutIDs[0] = LayoutIds.layout_transactions_balance;
    // Both separators use the same layout, so slots 3 and 4 share one layout id.
    layoutIDs[2] = layoutIDs[1] = LayoutIds.layout_transactions_section_separator;
    layoutIDs[3] = LayoutIds.cell_header;
    includes.setIncludes(0, includeLayoutNames, includeIndexes, layoutIDs);
  }

  public TransactionsBindingImpl(
    @NonNull View root,
    @Nullable DataBindingComponent bindingComponent
    ) {
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, null));
  }

  private TransactionsBindingImpl(View root, DataBindingComponent bindingComponent, Object[] x) {
    super(bindingComponent, root, 0);

    transactionsBalanceBinding = (TransactionBinding) x[2];
    this.setContainedBinding(transactionsBalanceBinding);
    
    ((android.widget.LinearLayout) x[0]).setTag(null);

    topSeparatorBinding = (HomeBinding) x[3];
    this.setContainedBinding(topSeparatorBinding);
    bottomSeparatorBinding = (HomeBinding) x[4];
    this.setContainedBinding(bottomSeparatorBinding);
    headerBinding = (CellHeaderBinding) x[5];
    this.setContainedBinding(headerBinding);

    historyButton = (LinearLayout) x[1];
    historyButton.setTag(null);

    setRootTag(root);
    // Id 1 is the only callback here, so selectIndex never looks at the id it receives.
    historyClickListener = new at.calnoren.mobilepocket.generated.callback.ClickCallback(this, 1);

    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    // The children are invalidated as well; otherwise a full rebind would leave their views on old
    // values.
    transactionsBalanceBinding.invalidateAll();
    topSeparatorBinding.invalidateAll();
    bottomSeparatorBinding.invalidateAll();
    headerBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in any child counts as pending for the parent; the children are checked in a
    // fixed order and the check stops at the first one with pending work.
    if (transactionsBalanceBinding.hasPendingBindings()) {
      return true;
    }
    if (topSeparatorBinding.hasPendingBindings()) {
      return true;
    }
    if (bottomSeparatorBinding.hasPendingBindings()) {
      return true;
    }
    if (headerBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (12 == variableId) {
        this.viewModel = (ChaChingViewModel) variable;
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
      } else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    transactionsBalanceBinding.setLifecycleOwner(lifecycleOwner);
    topSeparatorBinding.setLifecycleOwner(lifecycleOwner);
    bottomSeparatorBinding.setLifecycleOwner(lifecycleOwner);
    headerBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;

    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    ChaChingViewModel viewModel = this.viewModel;

      if ((dirtyFlags & 0x3L) != 0) {

        // For example, setVariable(12, model) sets 0x1. Because 0x1 & 0x3 is 1, the balance
        // binding gets the model, and because 0x1 & 0x2 is 0, the header title and click listener
        // stay as they were.
        this.transactionsBalanceBinding.setTransaction(viewModel);
      }
      if ((dirtyFlags & 0x2L) != 0) {

        // The title and listener depend on no variable, so they are set only on a full rebind with
        // bit 0x2, such as the one the constructor starts.
        this.headerBinding.setTitle(getRoot().getResources().getString(StringResources.card_extension_bonuspoints_transactionhistory));
        this.historyButton.setOnClickListener(historyClickListener);
      }
    // The children apply their own pending bindings here, after the parent has pushed new values
    // into them.
    executeBindingsOn(transactionsBalanceBinding);
    executeBindingsOn(topSeparatorBinding);
    executeBindingsOn(bottomSeparatorBinding);
    executeBindingsOn(headerBinding);
  }

  @Override
  public final void selectIndex(int viewId) {
          // viewModel
          ChaChingViewModel viewModel = this.viewModel;
          // viewModel != null
          if (viewModel != null) {
              // With a null view model the click does nothing.
              viewModel.getNavigationEvents().publish(BonuspointsInfoNavigationRequest.INSTANCE);
          }
  }
}
