/*
 * Shows a card's offer text on a plain text screen. onCreate reads the card name and the text from
 * the launching intent and uses the name as the screen title.
 */
package at.calnoren.gui.activity.card.detail;

import android.content.Intent;
import android.os.Bundle;

import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.gui.widget.MPTextView;
import at.calnoren.mobilepocket.R;

public class CardOffersTextActivity extends BaseActivity  {

    public static final String CARD_NAME = "CARD_NAME";
    public static final String TEXT = "TEXT";

    private String cardName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        this.cardName = intent.getStringExtra(CARD_NAME);

        initializeActivity(R.layout.activity_contentelement_text, cardName, true);

        String text = intent.getStringExtra(TEXT);

        // Without a TEXT extra the text view is left as the layout defines it.
        if (text != null) {
            MPTextView tv = (MPTextView) findViewById(R.id.card_detail_offer_text_txt);
            tv.setText(text);
        }
    }
}
