/*
 * Abstract binding holder for an insurance create/edit layout. It holds the app bar, the toolbar,
 * a LinearLayout container, an edit-text section sub-binding and two card-image sub-bindings. It
 * also keeps the bindable CreateEditInsuranceViewModel, which subclasses apply through
 * setInsuranceEdit. The static inflate builds an instance from the activity_create_edit_insurance
 * layout using the default binding component.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class InsuranceCreateEditBinding extends ViewDataBinding {
    public static final int ID_UNSET = 0;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final EditTextBinding section;
    @NonNull
    public final CardImageBinding firstField;
    @NonNull
    public final CardImageBinding secondField;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Bindable
    public at.calnoren.gui.activity.insurance.createedit.CreateEditInsuranceViewModel mInsuranceEdit;

    public InsuranceCreateEditBinding(
        DataBindingComponent _bindingComponent,
        View _root,
        AppBarLayout appBar,
        LinearLayout container,
        EditTextBinding section,
        CardImageBinding firstField,
        CardImageBinding secondField,
        Toolbar toolbar) {
        // Three observable slots are reserved for subclasses to register fields of the view model
        // in.
        super((Object) _bindingComponent, _root, 3);
        this.appBar = appBar;
        this.container = container;
        this.section = section;
        this.firstField = firstField;
        this.secondField = secondField;
        this.toolbar = toolbar;
    }

    public abstract void setInsuranceEdit(@Nullable at.calnoren.gui.activity.insurance.createedit.CreateEditInsuranceViewModel insuranceEdit);

    @NonNull
    public static InsuranceCreateEditBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is inflated with no parent and not attached, so the caller must place it, for
        // example by passing getRoot() to setContentView.
        return ViewDataBinding.inflateInternal(inflater, at.calnoren.mobilepocket.R.layout.activity_create_edit_insurance, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
