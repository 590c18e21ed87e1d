/*
 * Shows the article list for one card. The card name and id come from the launching intent, and
 * the name becomes the screen title. An ArticlesFragment with the Card source is added to the
 * frame layout only on a fresh start. A recreated activity keeps its restored fragment instead of
 * stacking a second one.
 */
package at.calnoren.gui.activity.article;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.mobilepocket.R;

public class ArticleActivity extends BaseActivity {
    public static final String PARAM_CARD_NAME = "PARAM_CARD_NAME";
    public static final String PARAM_CARD_ID = "PARAM_CARD_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        String cardId = getIntent().getStringExtra(ArticleActivity.PARAM_CARD_ID);
        this.initializeActivity(R.layout.activity_article, getIntent().getStringExtra(ArticleActivity.PARAM_CARD_NAME), true);
        // A missing id becomes "0", so the fragment always receives a non-null card id.
        if (cardId == null)
            cardId = "0";

        if (savedInstanceState == null) {
            ArticlesFragment fragment = new ArticlesFragment(ArticlesFragment.ArticleSource.Card, cardId);
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.add(R.id.activity_article_frame_layout, fragment);
            transaction.commit();
        }

    }
}
