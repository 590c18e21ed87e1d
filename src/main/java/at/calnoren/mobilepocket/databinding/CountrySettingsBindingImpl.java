/*
 * Binds a SelectionItem to a country row. setVariable stores the item under variable id 12 and
 * sets dirty bit 0x1, while invalidateAll sets 0x2. executeBindings then pushes the item's label
 * into countryName and its selected state into the root layout's visibility.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import at.calnoren.utils.databinding.BindingAdapters;

public final class CountrySettingsBindingImpl extends CountrySettingsBinding {



  public long dirtyFlags;

  public CountrySettingsBindingImpl(
    DataBindingComponent bindingComponent,
    View root,
    ConstraintLayout rootLayout,
    LinearLayout headerLayout,
    AppCompatTextView countryName
    ) {
    super(bindingComponent, root, rootLayout, headerLayout, countryName);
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
        this.country = (at.calnoren.gui.activity.settings.country.SelectionItem) variable;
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

    // Taking a snapshot and clearing it under the lock means a bit that another setVariable sets
    // after this point stays pending for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    String countryNameName = null;
    boolean countrySelected = false;
    at.calnoren.gui.activity.settings.country.SelectionItem country = this.country;

    // Either bit triggers the same work: after invalidateAll, 0x2 & 0x3 is 2; after setVariable,
    // 0x1 & 0x3 is 1.
    long dirtyFlagsAnd3 = dirtyFlags & 0x3L;
        if (dirtyFlagsAnd3 != 0) {



            // With no item the defaults stay, so the text is set to null and false goes to the
            // visibility adapter.
            if (country != null) {
              // read Country.name
              countryNameName = country.getLabel();
              // read Country.selected
              countrySelected = country.getSelected();
            }
        }

     if (dirtyFlagsAnd3 != 0) {

        BindingAdapters.setBooleanVisibility(this.rootLayout, countrySelected);
        TextViewBindingAdapter.setText(this.countryName, countryNameName);
    }
  }
}
