/*
 * Binds a catalogue cell: a RelativeLayout root holding a CardView with the card image and the
 * card and retailer names. It also holds a signup area with an ImageView, a Button, a LinearLayout
 * and header and content texts. bind looks up all nine children in a fixed order and returns a
 * binding only when every one exists, so each public field is non-null. Both inflate overloads go
 * through bind, and getRoot hands back the RelativeLayout.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.calnoren.gui.widget.LoadableImageView;
import at.calnoren.gui.widget.MPTextView;

import at.calnoren.mobilepocket.R;

/** View binding of the layout cell_catalog_element_type, as the view-binding build generates it. */
public final class CellCatalogElementTypeBinding implements ViewBinding {
    /**
     * The cell's root view; only getRoot exposes it.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * buttonSignup is an ImageView and cellButtonSignup a Button; they come from the two ids
     * button_signup and cell_button_signup.
     */
    @NonNull
    public final ImageView buttonSignup;

    /**
     * If the layout put another view type under these ids, the assignment in bind would fail with
     * ClassCastException.
     */
    @NonNull
    public final LoadableImageView cardimage;

    @NonNull
    public final MPTextView cardname;

    @NonNull
    public final CardView cardview;

    @NonNull
    public final Button cellButtonSignup;

    @NonNull
    public final LinearLayout layoutSignup;

    @NonNull
    public final MPTextView retailername;

    @NonNull
    public final TextView signupContent;

    @NonNull
    public final TextView signupHeader;

    /**
     * cardname and retailername share a type, as do signupContent and signupHeader, so swapping
     * either pair of arguments would still compile; the order must match the field names.
     */
    private CellCatalogElementTypeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonSignup, @NonNull LoadableImageView cardimage, @NonNull MPTextView cardname, @NonNull CardView cardview, @NonNull Button cellButtonSignup, @NonNull LinearLayout layoutSignup, @NonNull MPTextView retailername, @NonNull TextView signupContent, @NonNull TextView signupHeader) {
        this.rootView = rootView;
        this.buttonSignup = buttonSignup;
        this.cardimage = cardimage;
        this.cardname = cardname;
        this.cardview = cardview;
        this.cellButtonSignup = cellButtonSignup;
        this.layoutSignup = layoutSignup;
        this.retailername = retailername;
        this.signupContent = signupContent;
        this.signupHeader = signupHeader;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no parent supplies layout params and nothing is attached.
     */
    @NonNull
    public static CellCatalogElementTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellCatalogElementTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent may supply layout params here. addView below attaches only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.cell_catalog_element_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellCatalogElementTypeBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress for the error message.
        int id;
        missingId: {
            // Lookups run in the order of the ids below, and the first absent one ends the search.
            // Example: with cardimage and signup_header both absent, the error names cardimage.
            id = R.id.button_signup;
            ImageView buttonSignup = ViewBindings.findChildViewById(rootView, id);
            if (buttonSignup == null) {
                break missingId;
            }

            id = R.id.cardimage;
            LoadableImageView cardimage = ViewBindings.findChildViewById(rootView, id);
            if (cardimage == null) {
                break missingId;
            }

            id = R.id.cardname;
            MPTextView cardname = ViewBindings.findChildViewById(rootView, id);
            if (cardname == null) {
                break missingId;
            }

            id = R.id.cardview;
            CardView cardview = ViewBindings.findChildViewById(rootView, id);
            if (cardview == null) {
                break missingId;
            }

            id = R.id.cell_button_signup;
            Button cellButtonSignup = ViewBindings.findChildViewById(rootView, id);
            if (cellButtonSignup == null) {
                break missingId;
            }

            id = R.id.layout_signup;
            LinearLayout layoutSignup = ViewBindings.findChildViewById(rootView, id);
            if (layoutSignup == null) {
                break missingId;
            }

            id = R.id.retailername;
            MPTextView retailername = ViewBindings.findChildViewById(rootView, id);
            if (retailername == null) {
                break missingId;
            }

            id = R.id.signup_content;
            TextView signupContent = ViewBindings.findChildViewById(rootView, id);
            if (signupContent == null) {
                break missingId;
            }

            id = R.id.signup_header;
            TextView signupHeader = ViewBindings.findChildViewById(rootView, id);
            if (signupHeader == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed; the root is cast to RelativeLayout.
            return new CellCatalogElementTypeBinding((RelativeLayout) rootView, buttonSignup, cardimage, cardname, cardview, cellButtonSignup, layoutSignup, retailername, signupContent, signupHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
