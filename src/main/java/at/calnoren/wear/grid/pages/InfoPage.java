/*
 * Shows the logo and name of the card that GridActivity currently holds, read when the view is
 * created. The card must therefore be set before this page inflates.
 */
package at.calnoren.wear.grid.pages;

import android.app.Fragment;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import at.calnoren.mobilepocket.R;
import at.calnoren.model.Card;
import at.calnoren.wear.grid.activities.GridActivity;

/**
 * The first page of a card: its logo and name.
 */
public class InfoPage extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wear_page_info, container, false);
        Card card = GridActivity.getCard();
        // Without a logo, the image view keeps what the layout gives it. Bytes that cannot be
        // decoded produce a null bitmap, which clears the image.
        if (card.getLogo() != null) {
            ((ImageView) view.findViewById(R.id.wear_info_logo))
                    .setImageBitmap(BitmapFactory.decodeByteArray(card.getLogo(), 0, card.getLogo().length));
        }
        ((TextView) view.findViewById(R.id.wear_info_name)).setText(card.getName());
        return view;
    }
}
