/*
 * Binds the widget configuration layout: a LinearLayout root holding the cardsList ListView and
 * the widgetText TextView. bind checks cardsList and then widgetText, and builds the binding only
 * when both exist. Otherwise it throws, naming the first one not found. Callers read the two views
 * as public fields and the root through getRoot.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.calnoren.mobilepocket.R;

/** View binding of the layout activity_widget_config, as the view-binding build generates it. */
public final class ActivityWidgetConfigBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView cardsList;

    @NonNull
    public final TextView widgetText;

    /**
     * Private, so instances come only from bind and every field is non-null.
     */
    private ActivityWidgetConfigBinding(@NonNull LinearLayout rootView, @NonNull ListView cardsList, @NonNull TextView widgetText) {
        this.rootView = rootView;
        this.cardsList = cardsList;
        this.widgetText = widgetText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWidgetConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWidgetConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets it supply layout params; attaching happens separately below, and
        // only when asked.
        View root = inflater.inflate(R.layout.activity_widget_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWidgetConfigBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the shared error code with a
        // single break.
        missingId: {
            id = R.id.cardsList;
            ListView cardsList = ViewBindings.findChildViewById(rootView, id);
            if (cardsList == null) {
                break missingId;
            }

            id = R.id.widgetText;
            TextView widgetText = ViewBindings.findChildViewById(rootView, id);
            if (widgetText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of another type fails with
            // ClassCastException.
            return new ActivityWidgetConfigBinding((LinearLayout) rootView, cardsList, widgetText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
