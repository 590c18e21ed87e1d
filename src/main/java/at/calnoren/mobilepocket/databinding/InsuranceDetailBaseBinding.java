/*
 * Abstract data binding for the fragment_insurancedetails layout. It holds the app bar, collapsing
 * toolbar, refresh layout, content frame, two included CardDetailBindingBase bindings and a
 * bindable InsuranceDetailsViewModel. inflate creates the concrete binding through the
 * data-binding library, and subclasses such as FragmentInsuranceDetailsBinding implement
 * setViewModel and the binding passes.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.calnoren.gui.activity.insurance.detail.InsuranceDetailsViewModel;
import at.calnoren.gui.widget.MPSwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class InsuranceDetailBaseBinding extends ViewDataBinding {

    public static final int ID = 0;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final MPSwipeRefreshLayout refreshLayout;

    @NonNull
    public final FrameLayout contentLayout;

    /**
     * Both included content bindings have the same type; the subclass decides which included copy
     * lands in which field.
     */
    @NonNull
    public final CardDetailBindingBase firstContentBinding;

    @NonNull
    public final CardDetailBindingBase secondContentBinding;

    @Bindable
    public InsuranceDetailsViewModel viewModel;

    public InsuranceDetailBaseBinding(
        DataBindingComponent bindingComponent,
        View rootLayout,
        AppBarLayout appBarLayout,
        CollapsingToolbarLayout collapsingToolbar,
        MPSwipeRefreshLayout refreshLayout,
        FrameLayout contentLayout,
        CardDetailBindingBase firstContentBinding,
        CardDetailBindingBase secondContentBinding
    ) {
        // 3 reserves local observable fields for the two included bindings and the hasOnlineClaims
        // flow, the ids FragmentInsuranceDetailsBinding switches on in onFieldChange.
        super((Object) bindingComponent, rootLayout, 3);
        this.appBarLayout = appBarLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.refreshLayout = refreshLayout;
        this.contentLayout = contentLayout;
        this.firstContentBinding = firstContentBinding;
        this.secondContentBinding = secondContentBinding;
    }

    public abstract void setViewModel(@Nullable InsuranceDetailsViewModel viewModel);

    @NonNull
    public static InsuranceDetailBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is forwarded as given, so the caller decides whether the inflated view
        // joins root.
        return ViewDataBinding.inflateInternal(inflater, at.calnoren.mobilepocket.R.layout.fragment_insurancedetails, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
