/*
 * Binds a card detail screen to a CardDetailViewModel. Each of the view model's observed LiveData
 * fields, plus one StateFlow, is registered under its own local field id, and their current values
 * are pushed into sixteen included child bindings and one layout. When an observer reports a
 * change it sets one bit in mDirtyFlags. executeBindings then reads only the fields whose bits are
 * set, re-registers their observers, hands the values to the children and runs each child's own
 * bindings. The constructor must assign every child before invalidateAll runs, because
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all call into every
 * child.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

/**
 * Fills the superclass's fields from the mapped views through its constructor and keeps the
 * remaining included bindings in fields of its own.
 */
public final class CardDetailBinding6 extends CardDetailContentBinding {

  /**
   * Include table for mapBindings. For each container slot it lists the layouts included inside it
   * and the binding-array slots their bindings land in. The constructor's bindings[...] indices
   * depend on exactly these slot numbers.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  static {
    // Twenty slots, the same count the public constructor passes to mapBindings. A new include
    // needs a higher slot in both places.
    sIncludes = new ViewDataBinding.IncludedLayouts(20);
    // The container in slot 1 includes four section layouts into slots 4 to 7. The three arrays
    // are matched by position, so name i, slot i and layout id i must describe the same include.
    // Slot 4 is read into mboundView7 and slot 6 into mboundView6; slots 5 and 7 go to the
    // superclass.
    sIncludes.setIncludes(1, 
        new String[] {"layout_image_section", "layout_barcode_section", "layout_scan2collect_section", "layout_card_number_section"},
        new int[] {4, 5, 6, 7},
        new int[] {at.calnoren.mobilepocket.LayoutIds.layout_image_section, at.calnoren.mobilepocket.LayoutIds.layout_barcode_section, at.calnoren.mobilepocket.LayoutIds.layout_scan2collect_section, at.calnoren.mobilepocket.LayoutIds.layout_card_number_section});
    // The container in slot 2 holds the status cell in slot 9, followed by alternating includes in
    // slots 10 to 18. Even slots 10 to 18 are separators, read as BooleanFlagBinding, and odd
    // slots 11 to 17 are properties, read as CardDetailItemBinding.
    sIncludes.setIncludes(2, 
        new String[] {"cell_card_status", "layout_card_detail_section_separator", "cell_card_detail_property", "layout_card_detail_section_separator", "cell_card_detail_property", "layout_card_detail_section_separator", "cell_card_detail_property", "layout_card_detail_section_separator", "cell_card_detail_property", "layout_card_detail_section_separator"},
        new int[] {9, 10, 11, 12, 13, 14, 15, 16, 17, 18},
        new int[] {at.calnoren.mobilepocket.LayoutIds.cell_card_status,
            at.calnoren.mobilepocket.LayoutIds.layout_card_detail_section_separator,
            at.calnoren.mobilepocket.LayoutIds.cell_card_detail_property,
            at.calnoren.mobilepocket.LayoutIds.layout_card_detail_section_separator,
            at.calnoren.mobilepocket.LayoutIds.cell_card_detail_property,
            at.calnoren.mobilepocket.LayoutIds.layout_card_detail_section_separator,
            at.calnoren.mobilepocket.LayoutIds.cell_card_detail_property,
            at.calnoren.mobilepocket.LayoutIds.layout_card_detail_section_separator,
            at.calnoren.mobilepocket.LayoutIds.cell_card_detail_property,
            at.calnoren.mobilepocket.LayoutIds.layout_card_detail_section_separator});
    // The container in slot 0 includes a single separator into slot 8, which the constructor
    // assigns to mboundView2.
    sIncludes.setIncludes(0, 
        new String[] {"layout_card_detail_section_separator"},
        new int[] {8},
        new int[] {at.calnoren.mobilepocket.LayoutIds.layout_card_detail_section_separator});
    // The container in slot 3, read into rootLayout, includes the card info layout into slot 19.
    // The card info section therefore sits inside the layout that receives the hidden flag.
    sIncludes.setIncludes(3, 
        new String[] {"layout_card_info"},
        new int[] {19},
        new int[] {at.calnoren.mobilepocket.LayoutIds.layout_card_info});
  }
  // views
  @NonNull
  public final android.widget.LinearLayout rootLayout;
  /**
   * These included bindings are kept here rather than in the superclass. The digit in a name is
   * not always its slot: mboundView2 is read from slot 8 and mboundView7 from slot 4, while the
   * other names match their slots.
   */
  @Nullable
  public final BooleanFlagBinding mboundView10;
  @Nullable
  public final CardDetailItemBinding mboundView11;
  @Nullable
  public final BooleanFlagBinding mboundView12;
  @Nullable
  public final CardDetailItemBinding mboundView13;
  @Nullable
  public final BooleanFlagBinding mboundView14;
  @Nullable
  public final CardDetailItemBinding mboundView15;
  @Nullable
  public final BooleanFlagBinding mboundView16;
  @Nullable
  public final BooleanFlagBinding mboundView18;
  @Nullable
  public final BooleanFlagBinding mboundView2;
  @Nullable
  public final ButtonBinding mboundView6;
  @Nullable
  public final CardDetailBinding2 mboundView7;
  /**
   * One dirty bit per input. Bit n (value 1 << n) stands for local field id n, from 0 to 21;
   * 0x400000 means a new view model was set and 0x800000 means a full invalidate. For example, id
   * 13 sets 0x2000. The field starts as -1, with all bits set, until the constructor's
   * invalidateAll overwrites it. Every read and write shown here goes through synchronized(this).
   */
  public long mDirtyFlags = -1L;
  /**
   * Maps the inflated view tree into a 20-slot array, guided by sIncludes, and hands that array to
   * the private constructor. bindingComponent may be null.
   */
  public CardDetailBinding6(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, null));
  }
  private CardDetailBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass receives slots 5, 0, 2, 19, 7, 9, 17 and 1, in the order of its constructor
    // parameters. The casts only catch a swapped slot when the types differ; swapping among the
    // three LinearLayout slots 0, 2 and 1 would silently wire the wrong view.
    super(bindingComponent, root
        , (at.calnoren.mobilepocket.databinding.CardDetailBinding3) bindings[5]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[2]
        , (at.calnoren.mobilepocket.databinding.CardDetailBinding4) bindings[19]
        , (at.calnoren.mobilepocket.databinding.CardHeaderBinding) bindings[7]
        , (at.calnoren.mobilepocket.databinding.CardDetailHeaderBinding) bindings[9]
        , (at.calnoren.mobilepocket.databinding.CardDetailItemBinding) bindings[17]
        , (android.widget.LinearLayout) bindings[1]
        );
    // Each include is registered as contained so that this binding drives its rebinding. The same
    // sixteen children are listed in invalidateAll, hasPendingBindings, setLifecycleOwner and
    // executeBindings, so a new include must be added to each of them.
    setContainedBinding(this.actionBar);
    // Plain views have their tag cleared once mapping has located them.
    this.contentLayout.setTag(null);
    this.propertiesLayout.setTag(null);
    setContainedBinding(this.details);
    setContainedBinding(this.header);
    setContainedBinding(this.statusCell);
    setContainedBinding(this.lastProperty);
    // Slots 10 to 18 are read into mboundView10 to mboundView18, except slot 17, which the
    // superclass already took as its CardDetailItemBinding.
    this.mboundView10 = (at.calnoren.mobilepocket.databinding.BooleanFlagBinding) bindings[10];
    setContainedBinding(this.mboundView10);
    this.mboundView11 = (at.calnoren.mobilepocket.databinding.CardDetailItemBinding) bindings[11];
    setContainedBinding(this.mboundView11);
    this.mboundView12 = (at.calnoren.mobilepocket.databinding.BooleanFlagBinding) bindings[12];
    setContainedBinding(this.mboundView12);
    this.mboundView13 = (at.calnoren.mobilepocket.databinding.CardDetailItemBinding) bindings[13];
    setContainedBinding(this.mboundView13);
    this.mboundView14 = (at.calnoren.mobilepocket.databinding.BooleanFlagBinding) bindings[14];
    setContainedBinding(this.mboundView14);
    this.mboundView15 = (at.calnoren.mobilepocket.databinding.CardDetailItemBinding) bindings[15];
    setContainedBinding(this.mboundView15);
    this.mboundView16 = (at.calnoren.mobilepocket.databinding.BooleanFlagBinding) bindings[16];
    setContainedBinding(this.mboundView16);
    this.mboundView18 = (at.calnoren.mobilepocket.databinding.BooleanFlagBinding) bindings[18];
    setContainedBinding(this.mboundView18);
    this.mboundView2 = (at.calnoren.mobilepocket.databinding.BooleanFlagBinding) bindings[8];
    setContainedBinding(this.mboundView2);
    this.mboundView6 = (at.calnoren.mobilepocket.databinding.ButtonBinding) bindings[6];
    setContainedBinding(this.mboundView6);
    this.mboundView7 = (at.calnoren.mobilepocket.databinding.CardDetailBinding2) bindings[4];
    setContainedBinding(this.mboundView7);
    // rootLayout is the slot 3 container. It is the only view the view model's hidden flag is
    // applied to.
    this.rootLayout = (android.widget.LinearLayout) bindings[3];
    this.rootLayout.setTag(null);
    this.buttons.setTag(null);
    // Tags the root view with this binding so the binding can be found from the view.
    setRootTag(root);
    // This call must stay last. invalidateAll calls invalidateAll on every child field, which
    // would throw NullPointerException if any child were still unassigned. It also replaces the
    // initial -1 with the full-invalidate bit, so the first executeBindings reads every observed
    // field.
    invalidateAll();
  }

  /**
   * Marks everything for rebinding. Plain assignment is enough because every mask tested in
   * executeBindings contains 0x800000, so this one bit selects every read and every push. The
   * children hold their own dirty state and are invalidated separately, and requestRebind then
   * schedules the pass.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x800000L;
    }
    mboundView7.invalidateAll();
    actionBar.invalidateAll();
    mboundView6.invalidateAll();
    header.invalidateAll();
    mboundView2.invalidateAll();
    statusCell.invalidateAll();
    mboundView10.invalidateAll();
    mboundView11.invalidateAll();
    mboundView12.invalidateAll();
    mboundView13.invalidateAll();
    mboundView14.invalidateAll();
    mboundView15.invalidateAll();
    mboundView16.invalidateAll();
    lastProperty.invalidateAll();
    mboundView18.invalidateAll();
    details.invalidateAll();
    super.requestRebind();
  }

  /**
   * Returns true if any of this binding's own dirty bits is set; otherwise it checks the children
   * in a fixed order and stops at the first pending one. The own bits include the child-change
   * bits 0x2, 0x20, 0x80, 0x800 and 0x10000. These report pending here even though executeBindings
   * reads nothing for them.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mboundView7.hasPendingBindings()) {
        return true;
    }
    if (actionBar.hasPendingBindings()) {
        return true;
    }
    if (mboundView6.hasPendingBindings()) {
        return true;
    }
    if (header.hasPendingBindings()) {
        return true;
    }
    if (mboundView2.hasPendingBindings()) {
        return true;
    }
    if (statusCell.hasPendingBindings()) {
        return true;
    }
    if (mboundView10.hasPendingBindings()) {
        return true;
    }
    if (mboundView11.hasPendingBindings()) {
        return true;
    }
    if (mboundView12.hasPendingBindings()) {
        return true;
    }
    if (mboundView13.hasPendingBindings()) {
        return true;
    }
    if (mboundView14.hasPendingBindings()) {
        return true;
    }
    if (mboundView15.hasPendingBindings()) {
        return true;
    }
    if (mboundView16.hasPendingBindings()) {
        return true;
    }
    if (lastProperty.hasPendingBindings()) {
        return true;
    }
    if (mboundView18.hasPendingBindings()) {
        return true;
    }
    if (details.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  /**
   * Accepts only variable id 12, as the view model; any other id returns false and changes
   * nothing. A non-null object of another type passed with id 12 throws ClassCastException at the
   * cast.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (12 == variableId) {
      setViewModel((at.calnoren.gui.activity.card.detail.viewmodels.CardDetailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the new model, which may be null, and sets 0x400000. That bit is part of every
   * per-field mask, so the next executeBindings re-reads all seventeen observed fields from the
   * new model. Each registration moves to the new model's object, or is dropped when the model is
   * null.
   */
  @Override
  public void setViewModel(@Nullable at.calnoren.gui.activity.card.detail.viewmodels.CardDetailViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x400000L;
    }
    // Listeners of variable 12 are notified before the rebind is scheduled.
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  /**
   * Applies the owner to this binding and to each of the sixteen children, so the whole tree
   * shares one lifecycle owner for its observations.
   */
  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView7.setLifecycleOwner(lifecycleOwner);
    actionBar.setLifecycleOwner(lifecycleOwner);
    mboundView6.setLifecycleOwner(lifecycleOwner);
    header.setLifecycleOwner(lifecycleOwner);
    mboundView2.setLifecycleOwner(lifecycleOwner);
    statusCell.setLifecycleOwner(lifecycleOwner);
    mboundView10.setLifecycleOwner(lifecycleOwner);
    mboundView11.setLifecycleOwner(lifecycleOwner);
    mboundView12.setLifecycleOwner(lifecycleOwner);
    mboundView13.setLifecycleOwner(lifecycleOwner);
    mboundView14.setLifecycleOwner(lifecycleOwner);
    mboundView15.setLifecycleOwner(lifecycleOwner);
    mboundView16.setLifecycleOwner(lifecycleOwner);
    lastProperty.setLifecycleOwner(lifecycleOwner);
    mboundView18.setLifecycleOwner(lifecycleOwner);
    details.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * Called when an observed object reports a change. localFieldId is the id the object was
   * registered under, from 0 to 21, and the result says whether a rebind is needed. Ids 1, 5, 7,
   * 11 and 16 are cast to child binding types instead of LiveData.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelCardNumberData((androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.CardNumberViewModel>) object, fieldId);
        case 1 :
            return onChangeViewModelCardDetailActionBar((at.calnoren.mobilepocket.databinding.CardDetailBinding3) object, fieldId);
        case 2 :
            return onChangeViewModelFirstCellFlagData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 3 :
            return onChangeViewModelThirdValueStateData((androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.CardDetailsState>) object, fieldId);
        case 4 :
            return onChangeViewModelHiddenData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 5 :
            return onChangeViewModelHeaderCard((at.calnoren.mobilepocket.databinding.CardHeaderBinding) object, fieldId);
        case 6 :
            return onChangeViewModelCardImageData((androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.CardImageViewModel>) object, fieldId);
        case 7 :
            return onChangeDetails((at.calnoren.mobilepocket.databinding.CardDetailBinding4) object, fieldId);
        case 8 :
            return onChangeViewModelBarcodeData((androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.BarcodeViewModel>) object, fieldId);
        case 9 :
            // Id 9 is the StateFlow, which is registered through ViewDataBindingKtx rather than as
            // LiveData.
            return onChangeViewModelScan2CollectData((kotlinx.coroutines.flow.StateFlow) object, fieldId);
        case 10 :
            return onChangeViewModelSecondCellFlagData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 11 :
            return onChangeLastProperty((at.calnoren.mobilepocket.databinding.CardDetailItemBinding) object, fieldId);
        case 12 :
            return onChangeViewModelBottomBarState((androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.CardDetailsState>) object, fieldId);
        case 13 :
            return onChangeViewModelSeparatorFlagData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 14 :
            return onChangeViewModelStatusData((androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.CardStatusViewModel>) object, fieldId);
        case 15 :
            return onChangeViewModelThirdCellFlagData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 16 :
            return onChangeStatusCell((at.calnoren.mobilepocket.databinding.CardDetailHeaderBinding) object, fieldId);
        case 17 :
            return onChangeViewModelCardInfoData((androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.CardInfoViewModel>) object, fieldId);
        case 18 :
            return onChangeViewModelFirstValueStateData((androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.CardDetailsState>) object, fieldId);
        case 19 :
            return onChangeViewModelSecondValueStateData((androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.CardDetailsState>) object, fieldId);
        case 20 :
            return onChangeViewModelLastSeparatorFlagData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 21 :
            return onChangeViewModelFourthCellFlagData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    // Ids outside 0 to 21 change nothing and request no rebind.
    return false;
  }
  /**
   * Every onChange helper has this shape: field id 0 sets the bit 1 << localFieldId and asks for a
   * rebind, and any other field id is ignored. Here id 0 sets 0x1, which executeBindings tests
   * with 0xc00001 to refresh the header's card number.
   */
  private boolean onChangeViewModelCardNumberData(androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.CardNumberViewModel> ViewModelCardNumberData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x2 lies outside the 0xfef75d mask in executeBindings, so it triggers no read or push of
   * its own. It only makes hasPendingBindings return true so that a pass runs, and that pass
   * always executes the children's bindings. The same holds for 0x20, 0x80, 0x800 and 0x10000
   * below.
   */
  private boolean onChangeViewModelCardDetailActionBar(at.calnoren.mobilepocket.databinding.CardDetailBinding3 ViewModelCardDetailActionBar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelFirstCellFlagData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFirstCellFlagData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelThirdValueStateData(androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.CardDetailsState> ViewModelThirdValueStateData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelHiddenData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHiddenData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelHeaderCard(at.calnoren.mobilepocket.databinding.CardHeaderBinding ViewModelHeaderCard, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelCardImageData(androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.CardImageViewModel> ViewModelCardImageData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDetails(at.calnoren.mobilepocket.databinding.CardDetailBinding4 Details, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelBarcodeData(androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.BarcodeViewModel> ViewModelBarcodeData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelScan2CollectData(kotlinx.coroutines.flow.StateFlow ViewModelScan2CollectData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSecondCellFlagData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSecondCellFlagData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLastProperty(at.calnoren.mobilepocket.databinding.CardDetailItemBinding LastProperty, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelBottomBarState(androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.CardDetailsState> ViewModelBottomBarState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSeparatorFlagData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSeparatorFlagData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2000L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelStatusData(androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.CardStatusViewModel> ViewModelStatusData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4000L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelThirdCellFlagData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelThirdCellFlagData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8000L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeStatusCell(at.calnoren.mobilepocket.databinding.CardDetailHeaderBinding StatusCell, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10000L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelCardInfoData(androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.CardInfoViewModel> ViewModelCardInfoData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20000L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelFirstValueStateData(androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.CardDetailsState> ViewModelFirstValueStateData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x40000L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSecondValueStateData(androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.CardDetailsState> ViewModelSecondValueStateData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x80000L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelLastSeparatorFlagData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLastSeparatorFlagData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x100000L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelFourthCellFlagData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFourthCellFlagData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x200000L;
      }
      return true;
    }
    return false;
  }

  /**
   * Applies pending changes in two phases. First, for each set bit, it re-reads that field from
   * the current view model, re-registers the observer and takes the value. Then it pushes those
   * values into the children under the same masks and runs every child's bindings. Example: a
   * change to secondCellFlagData sets 0x400. 0x400 & 0xfef75d is non-zero, only the 0xc00400 block
   * runs, and the only setter called is mboundView16.setFlag.
   */
  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the bits under the lock. A change reported while this pass runs then sets
    // fresh bits for the next pass instead of being wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Every local starts as null, so a missing view model or LiveData passes null to the children.
    java.lang.Boolean viewModelFirstCellFlagDataGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFirstCellFlagData = null;
    at.calnoren.gui.activity.card.detail.viewmodels.CardImageViewModel viewModelCardImageDataGetValue = null;
    java.lang.Boolean viewModelHiddenDataGetValue = null;
    java.lang.Boolean viewModelThirdCellFlagDataGetValue = null;
    at.calnoren.gui.activity.card.detail.viewmodels.BarcodeViewModel viewModelBarcodeDataGetValue = null;
    java.lang.Boolean viewModelSecondCellFlagDataGetValue = null;
    kotlinx.coroutines.flow.StateFlow viewModelScan2CollectData = null;
    java.lang.Boolean viewModelSeparatorFlagDataGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLastSeparatorFlagData = null;
    java.lang.Boolean viewModelFourthCellFlagDataGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHiddenData = null;
    at.calnoren.gui.activity.card.detail.viewmodels.CardDetailsState viewModelBottomBarStateGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSeparatorFlagData = null;
    androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.CardDetailsState> viewModelBottomBarState = null;
    androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.CardDetailsState> viewModelFirstValueStateData = null;
    at.calnoren.gui.activity.card.detail.viewmodels.CardStatusViewModel viewModelStatusDataGetValue = null;
    androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.CardImageViewModel> viewModelCardImageData = null;
    androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.CardStatusViewModel> viewModelStatusData = null;
    androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.BarcodeViewModel> viewModelBarcodeData = null;
    at.calnoren.gui.activity.card.detail.viewmodels.CardNumberViewModel viewModelCardNumberDataGetValue = null;
    androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.CardNumberViewModel> viewModelCardNumberData = null;
    at.calnoren.gui.activity.card.detail.viewmodels.CardDetailViewModel viewModel = mViewModel;
    at.calnoren.gui.activity.card.detail.viewmodels.CardDetailsState viewModelSecondValueStateDataGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelThirdCellFlagData = null;
    at.calnoren.gui.activity.card.detail.viewmodels.Scan2CollectSectionViewModel viewModelScan2CollectDataGetValue = null;
    at.calnoren.gui.activity.card.detail.viewmodels.CardDetailsState viewModelFirstValueStateDataGetValue = null;
    androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.CardDetailsState> viewModelSecondValueStateData = null;
    at.calnoren.gui.activity.card.detail.viewmodels.CardDetailsState viewModelThirdValueStateDataGetValue = null;
    androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.CardDetailsState> viewModelThirdValueStateData = null;
    androidx.lifecycle.MutableLiveData<at.calnoren.gui.activity.card.detail.viewmodels.CardInfoViewModel> viewModelCardInfoData = null;
    java.lang.Boolean viewModelLastSeparatorFlagDataGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSecondCellFlagData = null;
    at.calnoren.gui.activity.card.detail.viewmodels.CardInfoViewModel viewModelCardInfoDataGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFourthCellFlagData = null;
    // Defaults to false, which is the value used when hiddenData or its value is null.
    boolean viewModelHiddenDataSafeUnbox = false;

    // 0xfef75d covers every bit read here: ids 0, 2 to 4, 6, 8 to 10, 12 to 15 and 17 to 21, plus
    // 0x400000 and 0x800000. Bits 1, 5, 7, 11 and 16 are left out, so a pass triggered only by
    // those bits skips every read.
    if ((dirtyFlags & 0xfef75dL) != 0) {
        // Each block tests its own bit together with 0xc00000. A new view model or a full
        // invalidate therefore refreshes every field, while a single change refreshes only its own
        // field.
        if ((dirtyFlags & 0xc00001L) != 0) {
                    // read viewModel.cardNumberData
                    viewModelCardNumberData = null;
                    // read viewModel
                    viewModel = mViewModel;
                if (viewModel != null) {
                    // read viewModel.cardNumberData
                    viewModelCardNumberData = viewModel.cardNumberData;
                }
                // Re-registering on each pass points the observer for id 0 at whichever LiveData
                // the current model holds. Passing null drops the previous observer.
                updateLiveDataRegistration(0, viewModelCardNumberData);


                // With no view model or no LiveData the value stays null, and the header receives
                // null.
                if (viewModelCardNumberData != null) {
                    // read viewModel.cardNumberData.getValue()
                    viewModelCardNumberDataGetValue = viewModelCardNumberData.getValue();
                }
        }
        // The flag read here goes to mboundView10, the separator in slot 10.
        if ((dirtyFlags & 0xc00004L) != 0) {
                    // read viewModel.firstCellFlagData
                    viewModelFirstCellFlagData = null;
                    // read viewModel
                    viewModel = mViewModel;
                if (viewModel != null) {
                    // read viewModel.firstCellFlagData
                    viewModelFirstCellFlagData = viewModel.firstCellFlagData;
                }
                updateLiveDataRegistration(2, viewModelFirstCellFlagData);


                if (viewModelFirstCellFlagData != null) {
                    // read viewModel.firstCellFlagData.getValue()
                    viewModelFirstCellFlagDataGetValue = viewModelFirstCellFlagData.getValue();
                }
        }
        // The value read here goes to mboundView15, the property in slot 15.
        if ((dirtyFlags & 0xc00008L) != 0) {
                    // read viewModel.thirdValueStateData
                    viewModelThirdValueStateData = null;
                    // read viewModel
                    viewModel = mViewModel;
                if (viewModel != null) {
                    // read viewModel.thirdValueStateData
                    viewModelThirdValueStateData = viewModel.thirdValueStateData;
                }
                updateLiveDataRegistration(3, viewModelThirdValueStateData);


                if (viewModelThirdValueStateData != null) {
                    // read viewModel.thirdValueStateData.getValue()
                    viewModelThirdValueStateDataGetValue = viewModelThirdValueStateData.getValue();
                }
        }
        // This is the only block that converts its value before use; the unboxed result goes to
        // rootLayout rather than to a child binding.
        if ((dirtyFlags & 0xc00010L) != 0) {
                    // read viewModel.hiddenData
                    viewModelHiddenData = null;
                    // read viewModel
                    viewModel = mViewModel;
                if (viewModel != null) {
                    // read viewModel.hiddenData
                    viewModelHiddenData = viewModel.hiddenData;
                }
                updateLiveDataRegistration(4, viewModelHiddenData);


                if (viewModelHiddenData != null) {
                    // read viewModel.hiddenData.getValue()
                    viewModelHiddenDataGetValue = viewModelHiddenData.getValue();
                }
            // read safeUnbox(viewModel.hiddenData.getValue()), false when null
            viewModelHiddenDataSafeUnbox = ViewDataBinding.safeUnbox(viewModelHiddenDataGetValue);
        }
        if ((dirtyFlags & 0xc00040L) != 0) {
                    // read viewModel.cardImageData
                    viewModelCardImageData = null;
                    // read viewModel
                    viewModel = mViewModel;
                if (viewModel != null) {
                    // read viewModel.cardImageData
                    viewModelCardImageData = viewModel.cardImageData;
                }
                updateLiveDataRegistration(6, viewModelCardImageData);


                if (viewModelCardImageData != null) {
                    // read viewModel.cardImageData.getValue()
                    viewModelCardImageDataGetValue = viewModelCardImageData.getValue();
                }
        }
        if ((dirtyFlags & 0xc00100L) != 0) {
                    // read viewModel.barcodeData
                    viewModelBarcodeData = null;
                    // read viewModel
                    viewModel = mViewModel;
                if (viewModel != null) {
                    // read viewModel.barcodeData
                    viewModelBarcodeData = viewModel.barcodeData;
                }
                updateLiveDataRegistration(8, viewModelBarcodeData);


                if (viewModelBarcodeData != null) {
                    // read viewModel.barcodeData.getValue()
                    viewModelBarcodeDataGetValue = viewModelBarcodeData.getValue();
                }
        }
        if ((dirtyFlags & 0xc00200L) != 0) {
                    // read viewModel.scan2CollectData
                    viewModelScan2CollectData = null;
                    // read viewModel
                    viewModel = mViewModel;
                if (viewModel != null) {
                    // read viewModel.scan2CollectData
                    viewModelScan2CollectData = viewModel.scan2CollectData;
                }
                // The StateFlow is registered under id 9 through
                // ViewDataBindingKtx.updateStateFlowRegistration. Its changes come back through
                // case 9 of onFieldChange.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 9, viewModelScan2CollectData);


                // StateFlow.getValue is untyped here, so the cast to Scan2CollectSectionViewModel
                // throws ClassCastException if the flow holds anything else. A null value passes
                // through.
                if (viewModelScan2CollectData != null) {
                    // read viewModel.scan2CollectData.getValue()
                    viewModelScan2CollectDataGetValue = (at.calnoren.gui.activity.card.detail.viewmodels.Scan2CollectSectionViewModel) viewModelScan2CollectData.getValue();
                }
        }
        if ((dirtyFlags & 0xc00400L) != 0) {
                    // read viewModel.secondCellFlagData
                    viewModelSecondCellFlagData = null;
                    // read viewModel
                    viewModel = mViewModel;
                if (viewModel != null) {
                    // read viewModel.secondCellFlagData
                    viewModelSecondCellFlagData = viewModel.secondCellFlagData;
                }
                updateLiveDataRegistration(10, viewModelSecondCellFlagData);


                if (viewModelSecondCellFlagData != null) {
                    // read viewModel.secondCellFlagData.getValue()
                    viewModelSecondCellFlagDataGetValue = viewModelSecondCellFlagData.getValue();
                }
        }
        if ((dirtyFlags & 0xc01000L) != 0) {
                    // read viewModel.bottomBarState
                    viewModelBottomBarState = null;
                    // read viewModel
                    viewModel = mViewModel;
                if (viewModel != null) {
                    // read viewModel.bottomBarState
                    viewModelBottomBarState = viewModel.bottomBarState;
                }
                updateLiveDataRegistration(12, viewModelBottomBarState);


                if (viewModelBottomBarState != null) {
                    // read viewModel.bottomBarState.getValue()
                    viewModelBottomBarStateGetValue = viewModelBottomBarState.getValue();
                }
        }
        if ((dirtyFlags & 0xc02000L) != 0) {
                    // read viewModel.separatorFlagData
                    viewModelSeparatorFlagData = null;
                    // read viewModel
                    viewModel = mViewModel;
                if (viewModel != null) {
                    // read viewModel.separatorFlagData
                    viewModelSeparatorFlagData = viewModel.separatorFlagData;
                }
                updateLiveDataRegistration(13, viewModelSeparatorFlagData);


                if (viewModelSeparatorFlagData != null) {
                    // read viewModel.separatorFlagData.getValue()
                    viewModelSeparatorFlagDataGetValue = viewModelSeparatorFlagData.getValue();
                }
        }
        if ((dirtyFlags & 0xc04000L) != 0) {
                    // read viewModel.statusData
                    viewModelStatusData = null;
                    // read viewModel
                    viewModel = mViewModel;
                if (viewModel != null) {
                    // read viewModel.statusData
                    viewModelStatusData = viewModel.statusData;
                }
                updateLiveDataRegistration(14, viewModelStatusData);


                if (viewModelStatusData != null) {
                    // read viewModel.statusData.getValue()
                    viewModelStatusDataGetValue = viewModelStatusData.getValue();
                }
        }
        if ((dirtyFlags & 0xc08000L) != 0) {
                    // read viewModel.thirdCellFlagData
                    viewModelThirdCellFlagData = null;
                    // read viewModel
                    viewModel = mViewModel;
                if (viewModel != null) {
                    // read viewModel.thirdCellFlagData
                    viewModelThirdCellFlagData = viewModel.thirdCellFlagData;
                }
                updateLiveDataRegistration(15, viewModelThirdCellFlagData);


                if (viewModelThirdCellFlagData != null) {
                    // read viewModel.thirdCellFlagData.getValue()
                    viewModelThirdCellFlagDataGetValue = viewModelThirdCellFlagData.getValue();
                }
        }
        if ((dirtyFlags & 0xc20000L) != 0) {
                    // read viewModel.cardInfoData
                    viewModelCardInfoData = null;
                    // read viewModel
                    viewModel = mViewModel;
                if (viewModel != null) {
                    // read viewModel.cardInfoData
                    viewModelCardInfoData = viewModel.cardInfoData;
                }
                updateLiveDataRegistration(17, viewModelCardInfoData);


                if (viewModelCardInfoData != null) {
                    // read viewModel.cardInfoData.getValue()
                    viewModelCardInfoDataGetValue = viewModelCardInfoData.getValue();
                }
        }
        if ((dirtyFlags & 0xc40000L) != 0) {
                    // read viewModel.firstValueStateData
                    viewModelFirstValueStateData = null;
                    // read viewModel
                    viewModel = mViewModel;
                if (viewModel != null) {
                    // read viewModel.firstValueStateData
                    viewModelFirstValueStateData = viewModel.firstValueStateData;
                }
                updateLiveDataRegistration(18, viewModelFirstValueStateData);


                if (viewModelFirstValueStateData != null) {
                    // read viewModel.firstValueStateData.getValue()
                    viewModelFirstValueStateDataGetValue = viewModelFirstValueStateData.getValue();
                }
        }
        if ((dirtyFlags & 0xc80000L) != 0) {
                    // read viewModel.secondValueStateData
                    viewModelSecondValueStateData = null;
                    // read viewModel
                    viewModel = mViewModel;
                if (viewModel != null) {
                    // read viewModel.secondValueStateData
                    viewModelSecondValueStateData = viewModel.secondValueStateData;
                }
                updateLiveDataRegistration(19, viewModelSecondValueStateData);


                if (viewModelSecondValueStateData != null) {
                    // read viewModel.secondValueStateData.getValue()
                    viewModelSecondValueStateDataGetValue = viewModelSecondValueStateData.getValue();
                }
        }
        // The last two masks read 0xd00000 and 0xe00000 because bits 20 and 21 share a hex digit
        // with 0xc00000. For example, 0x100000 | 0xc00000 = 0xd00000.
        if ((dirtyFlags & 0xd00000L) != 0) {
                    // read viewModel.lastSeparatorFlagData
                    viewModelLastSeparatorFlagData = null;
                    // read viewModel
                    viewModel = mViewModel;
                if (viewModel != null) {
                    // read viewModel.lastSeparatorFlagData
                    viewModelLastSeparatorFlagData = viewModel.lastSeparatorFlagData;
                }
                updateLiveDataRegistration(20, viewModelLastSeparatorFlagData);


                if (viewModelLastSeparatorFlagData != null) {
                    // read viewModel.lastSeparatorFlagData.getValue()
                    viewModelLastSeparatorFlagDataGetValue = viewModelLastSeparatorFlagData.getValue();
                }
        }
        // The flag read here goes to mboundView14, the separator in slot 14.
        if ((dirtyFlags & 0xe00000L) != 0) {
                    // read viewModel.fourthCellFlagData
                    viewModelFourthCellFlagData = null;
                    // read viewModel
                    viewModel = mViewModel;
                if (viewModel != null) {
                    // read viewModel.fourthCellFlagData
                    viewModelFourthCellFlagData = viewModel.fourthCellFlagData;
                }
                updateLiveDataRegistration(21, viewModelFourthCellFlagData);


                if (viewModelFourthCellFlagData != null) {
                    // read viewModel.fourthCellFlagData.getValue()
                    viewModelFourthCellFlagDataGetValue = viewModelFourthCellFlagData.getValue();
                }
        }
    }
    // Push phase. Each child setter runs under the same mask as the read that produced its value,
    // so a value is only pushed in a pass that read it, and the other children keep what they
    // already had.
    if ((dirtyFlags & 0xc00100L) != 0) {

        // The action bar binding receives the barcode value, the details binding receives the card
        // info value, and the header receives the card number value.
        this.actionBar.setViewModel(viewModelBarcodeDataGetValue);
    }
    if ((dirtyFlags & 0xc20000L) != 0) {

        this.details.setViewModel(viewModelCardInfoDataGetValue);
    }
    if ((dirtyFlags & 0xc00001L) != 0) {

        this.header.setViewModel(viewModelCardNumberDataGetValue);
    }
    if ((dirtyFlags & 0xc04000L) != 0) {

        // The status cell receives the status value, and lastProperty receives bottomBarState's
        // value, which is a CardDetailsState like the three value-state fields.
        this.statusCell.setViewModel(viewModelStatusDataGetValue);
    }
    if ((dirtyFlags & 0xc01000L) != 0) {

        this.lastProperty.setViewModel(viewModelBottomBarStateGetValue);
    }
    if ((dirtyFlags & 0xc02000L) != 0) {

        // mboundView2, the separator in slot 8, receives separatorFlagData; the other flags go to
        // the separators in slots 10 to 18.
        this.mboundView2.setFlag(viewModelSeparatorFlagDataGetValue);
    }
    if ((dirtyFlags & 0xc00040L) != 0) {

        this.mboundView7.setViewModel(viewModelCardImageDataGetValue);
    }
    if ((dirtyFlags & 0xc00200L) != 0) {

        this.mboundView6.setViewModel(viewModelScan2CollectDataGetValue);
    }
    if ((dirtyFlags & 0xc00004L) != 0) {

        this.mboundView10.setFlag(viewModelFirstCellFlagDataGetValue);
    }
    // Properties are fed in slot order: firstValueStateData to slot 11, secondValueStateData to
    // slot 13 and thirdValueStateData to slot 15.
    if ((dirtyFlags & 0xc40000L) != 0) {

        this.mboundView11.setViewModel(viewModelFirstValueStateDataGetValue);
    }
    if ((dirtyFlags & 0xc08000L) != 0) {

        // thirdCellFlagData goes to slot 12 and secondCellFlagData to slot 16, so the cell flag
        // names do not follow the slot order.
        this.mboundView12.setFlag(viewModelThirdCellFlagDataGetValue);
    }
    if ((dirtyFlags & 0xc80000L) != 0) {

        this.mboundView13.setViewModel(viewModelSecondValueStateDataGetValue);
    }
    if ((dirtyFlags & 0xe00000L) != 0) {

        this.mboundView14.setFlag(viewModelFourthCellFlagDataGetValue);
    }
    if ((dirtyFlags & 0xc00008L) != 0) {

        this.mboundView15.setViewModel(viewModelThirdValueStateDataGetValue);
    }
    if ((dirtyFlags & 0xc00400L) != 0) {

        this.mboundView16.setFlag(viewModelSecondCellFlagDataGetValue);
    }
    if ((dirtyFlags & 0xd00000L) != 0) {

        this.mboundView18.setFlag(viewModelLastSeparatorFlagDataGetValue);
    }
    if ((dirtyFlags & 0xc00010L) != 0) {

        // rootLayout receives the hidden flag through the BindingAdapters helper, with false used
        // when the value was null.
        at.calnoren.utils.databinding.BindingAdapters.setInvertedBooleanVisibility(this.rootLayout, viewModelHiddenDataSafeUnbox);
    }
    // Runs each child's pending bindings right away, after its variables were set above, so the
    // whole tree is bound in this pass. This happens on every pass, even when none of this
    // binding's own bits were set.
    executeBindingsOn(mboundView7);
    executeBindingsOn(actionBar);
    executeBindingsOn(mboundView6);
    executeBindingsOn(header);
    executeBindingsOn(mboundView2);
    executeBindingsOn(statusCell);
    executeBindingsOn(mboundView10);
    executeBindingsOn(mboundView11);
    executeBindingsOn(mboundView12);
    executeBindingsOn(mboundView13);
    executeBindingsOn(mboundView14);
    executeBindingsOn(mboundView15);
    executeBindingsOn(mboundView16);
    executeBindingsOn(lastProperty);
    executeBindingsOn(mboundView18);
    executeBindingsOn(details);
  }
}
