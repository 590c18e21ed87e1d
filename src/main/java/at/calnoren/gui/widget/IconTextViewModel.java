package at.calnoren.gui.widget;

import androidx.annotation.DrawableRes;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModelKt;

import at.calnoren.gui.activity.base.BaseViewModel;

import kotlinx.coroutines.flow.b1;
import kotlinx.coroutines.flow.h;
import kotlinx.coroutines.flow.m1;

/**
 * Base for screens showing an icon, a title and a subtitle; subclasses supply refresh().
 */
@StabilityInferred(parameters = 0)
public abstract class IconTextViewModel extends BaseViewModel {
    @DrawableRes
    public final h<Integer> iconResIdFlow;
    public final b1 iconResIdState;
    public final String subtitle;
    public final h<String> subtitleFlow;
    public final b1 subtitleState;
    public final String title;

    /**
     * The icon flow must emit drawable resource ids. The title is fixed, but the subtitle exists
     * both as a plain value and as a flow.
     */
    public IconTextViewModel(@DrawableRes h<Integer> iconResIdFlow, String title, h<String> subtitleFlow, String subtitle) {
        this.iconResIdFlow = iconResIdFlow;
        this.title = title;
        this.subtitleFlow = subtitleFlow;
        this.subtitle = subtitle;
        // Icon and subtitle states are built the same way from this view model's own scope; a
        // change to one call usually belongs in the other too.
        this.iconResIdState = com.google.android.datatransport.cct.c.A(iconResIdFlow, ViewModelKt.getViewModelScope(this), new m1(0), null);
        this.subtitleState = com.google.android.datatransport.cct.c.A(subtitleFlow, ViewModelKt.getViewModelScope(this), new m1(0), null);
    }

    public abstract void refresh();
}
