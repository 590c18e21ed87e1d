/*
 * Binds the card image layout by looking up its four required children under a RelativeLayout root
 * and keeping them in final fields. bind checks each child in a fixed order. At the first one that
 * is absent, it throws a NullPointerException naming that view's resource, so a layout that lacks
 * a view fails when it is bound rather than when the view is first used.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.calnoren.gui.widget.LoadableImageView;
import at.calnoren.mobilepocket.ViewIds;

public final class CardImageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LoadableImageView cardImage;

  @NonNull
  public final ImageButton chooseSourceButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final CardView cardView;

  public CardImageBinding(@NonNull RelativeLayout rootView, @NonNull LoadableImageView cardImage,
      @NonNull ImageButton chooseSourceButton, @NonNull TextView descriptionText,
      @NonNull CardView cardView) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.chooseSourceButton = chooseSourceButton;
    this.descriptionText = descriptionText;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to the single error path after it, and at
    // that point id holds the id of the lookup that failed.
    missingId: {
      id = ViewIds.card_image;
      LoadableImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = ViewIds.card_image_choose_source_button;
      ImageButton chooseSourceButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseSourceButton == null) {
        break missingId;
      }

      id = ViewIds.card_image_description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = ViewIds.cardview_image;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      return new CardImageBinding(rootView1, cardImage, chooseSourceButton,
          descriptionText, cardView);
    }
    // Example: if card_image_description_text is absent, the break happens with id set to it, so
    // the message names that resource and cardview_image is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
