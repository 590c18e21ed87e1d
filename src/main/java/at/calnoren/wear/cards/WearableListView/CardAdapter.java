/*
 * Shows the watch's card list, one row per card, reading straight from the list passed to the
 * constructor. setCards swaps that list's contents in place and then asks the list view to rebind.
 * Each bind decodes the logo from the card's bytes.
 */
package at.calnoren.wear.cards.WearableListView;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.wearable.view.WearableListView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import at.calnoren.mobilepocket.R;
import at.calnoren.model.Card;

import java.util.List;

/**
 * Rows of the watch's card list: logo and name. setCards refills the list that it was given, so
 * the screen that holds that list sees the same cards.
 */
public class CardAdapter extends WearableListView.Adapter {
    private final List<Card> cards;
    private final LayoutInflater inflater;

    public CardAdapter(List<Card> cards, Context context) {
        // Keeps the caller's list, not a copy, so changes made anywhere to that list change what
        // is shown.
        this.cards = cards;
        this.inflater = LayoutInflater.from(context);
    }

    public void setCards(List<Card> newCards) {
        // newCards must be a different list from the one held: clearing first would otherwise
        // empty it before addAll copies anything.
        cards.clear();
        cards.addAll(newCards);
        // Rebinds every row, since no finer-grained change is reported.
        notifyDataSetChanged();
    }

    @Override
    public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the list attaches the row itself; parent only supplies
        // layout parameters.
        return new WearableListView.ViewHolder(inflater.inflate(R.layout.wear_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
        Card card = cards.get(position);
        ImageView image = holder.itemView.findViewById(R.id.imageview_cards_cardimage);
        // A null logo clears the image, so a recycled row never keeps the logo of a card shown
        // earlier. decodeByteArray returns null for bytes it cannot decode, which clears the image
        // as well.
        image.setImageBitmap(card.getLogo() == null ? null
                : BitmapFactory.decodeByteArray(card.getLogo(), 0, card.getLogo().length));
        ((TextView) holder.itemView.findViewById(R.id.textview_cards_cardname)).setText(card.getName());
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
