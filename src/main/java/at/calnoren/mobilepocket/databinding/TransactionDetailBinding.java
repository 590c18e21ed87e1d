/*
 * Binds a TransactionPositionViewModel to a transaction row of five text views. setVariable stores
 * the view model under id 12 in the inherited mChachingTransaction field and sets dirty bit 0x1,
 * and invalidateAll sets 0x2. When either bit is set, executeBindings copies the view model's
 * type, date, value and points texts into the views and passes its credit flag to two visibility
 * adapters.
 */
package at.calnoren.mobilepocket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import at.calnoren.gui.activity.card.detail.chachingtransaction.TransactionPositionViewModel;
import at.calnoren.mobilepocket.ViewIds;
import at.calnoren.utils.databinding.BindingAdapters;

public final class TransactionDetailBinding extends ChachingTransactionItemBinding  {

  /**
   * Places the view with the linearLayout id at index 6 of the array that mapBindings fills.
   */
  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView noteText;

  public long dirtyFlags = -1L;

  static {
    viewIdMap.put(ViewIds.linearLayout, 6);
  }

  public TransactionDetailBinding(@NonNull View root,
                                  @Nullable DataBindingComponent bindingComponent)
  {
    // Seven slots: the root at 0, four text views at 1 to 4, a TextView for the superclass at 5,
    // and the id-mapped LinearLayout at 6.
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
  }

  private TransactionDetailBinding(View root, DataBindingComponent bindingComponent, Object[] x)
  {
    // The TextView in slot 5 goes to the superclass constructor instead of a field in this class.
    super(bindingComponent, root, (TextView) x[5]);
    LinearLayout linearLayout = (LinearLayout) x[6];

    ((LinearLayout) x[0]).setTag(null);


    amountText = (TextView) x[1];
    amountText.setTag(null);

    dateText = (TextView) x[2];
    dateText.setTag(null);

    statusText = (TextView) x[3];
    statusText.setTag(null);

    noteText = (TextView) x[4];
    noteText.setTag(null);

    amount.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (12 == variableId) {
        this.mChachingTransaction = (TransactionPositionViewModel) variable;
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

    String transactionsDetailDisplayTypeText = null;
    String transactionsDetailDateText = null;
    String transactionsDetailDisplayValueText = null;
    String transactionsDetailPointsText = null;
    boolean transactionsDetailCredit = false;
    // Reading the field once into a local makes every getter below run against the same instance,
    // even if setVariable replaces the field in the meantime.
    TransactionPositionViewModel transactionsDetail = mChachingTransaction;

    long dirtyFlagsAnd3 = dirtyFlags & 0x3L;
    if (dirtyFlagsAnd3 != 0) {



      // With no view model every text stays null and credit stays false, so the views are cleared
      // and the visibility adapters receive false.
      if (transactionsDetail != null) {
        // read transactionsDetail.displayType
        transactionsDetailDisplayTypeText = transactionsDetail.getTypeText();
        // read transactionsDetail.date
        transactionsDetailDateText = transactionsDetail.getDateText();
        // read transactionsDetail.displayValue
        transactionsDetailDisplayValueText = transactionsDetail.getPostedValueText();
        // read transactionsDetail.points
        transactionsDetailPointsText = transactionsDetail.getPointsText();
        // read transactionsDetail.credit
        transactionsDetailCredit = transactionsDetail.isCredit();
      }
    }
    if (dirtyFlagsAnd3 != 0) {

      // The views are filled by what the code reads, not by their names: amountText shows the type
      // text, and the inherited amount view shows the posted value text.
      TextViewBindingAdapter.setText(this.amountText, transactionsDetailDisplayTypeText);
      TextViewBindingAdapter.setText(this.dateText, transactionsDetailDateText);
      // statusText and noteText both get the points text. The same credit flag goes to
      // setBooleanVisibility for statusText and to setInvertedBooleanVisibility for noteText.
      BindingAdapters.setBooleanVisibility(this.statusText, transactionsDetailCredit);
      TextViewBindingAdapter.setText(this.statusText, transactionsDetailPointsText);
      BindingAdapters.setInvertedBooleanVisibility(this.noteText, transactionsDetailCredit);
      TextViewBindingAdapter.setText(this.noteText, transactionsDetailPointsText);
      TextViewBindingAdapter.setText(this.amount, transactionsDetailDisplayValueText);
    }
  }
}
