/*
 * Holds typed references to a DrawerLayout-rooted layout with an included toolbar binding, a
 * NavigationView and a content view; getRoot returns the root DrawerLayout.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;

public final class DrawerNavigationBinding implements ViewBinding {

    @NonNull public final DrawerLayout rootLayout;

    @NonNull
    public final ToolbarBinding toolbarInclude;

    /**
     * Stored separately from rootLayout; the constructor does not compare the two, so both can
     * refer to the same view.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final NavigationView navigationView;

    /**
     * Typed as a plain View, so callers get no layout-specific API from this field.
     */
    @NonNull
    public final View content;

    public DrawerNavigationBinding(
        @NonNull DrawerLayout rootLayout,
        @NonNull ToolbarBinding toolbarInclude,
        @NonNull DrawerLayout drawerLayout,
        @NonNull NavigationView navigationView,
        @NonNull View content
    ) {
        this.rootLayout = rootLayout;
        this.toolbarInclude = toolbarInclude;
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
        this.content = content;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootLayout; }
}
