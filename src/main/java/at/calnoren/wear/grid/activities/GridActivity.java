/*
 * Shows one selected card as swipeable pages. It reads the card from the launching intent and
 * builds one page group, holding an info page and then a barcode page. That group goes to a grid
 * pager with a dots indicator. The card is kept in a static field that getCard exposes, and the
 * window's brightness is raised to full.
 */
package at.calnoren.wear.grid.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.wearable.view.DotsPageIndicator;
import android.support.wearable.view.GridViewPager;
import android.view.Window;
import android.view.WindowManager;

import at.calnoren.model.Card;
import at.calnoren.mobilepocket.R;
import at.calnoren.wear.model.CardPage;
import at.calnoren.wear.grid.adapter.GridPagerAdapter;
import at.calnoren.wear.grid.pages.BarcodePage;
import at.calnoren.wear.grid.pages.InfoPage;

import java.util.ArrayList;

/**
 * Grid Activity for creating two pages with swiping functionality (InfoPage, BarcodePage)
 */
public class GridActivity extends FragmentActivity
{
    /**
     * Static, so it holds the card of the most recently created instance; getCard returns null
     * before any onCreate has run.
     */
    private static Card card;
    private ArrayList<CardPage> pages;


    /**
     * Called when activity is created, creating pages
     * setting brightness to max
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridview);

        card = (Card) getIntent().getSerializableExtra("card");

        // Without a card extra, the pager gets no adapter and the brightness is left as it was.
        if(card != null){
            initPages();
            GridViewPager pager = (GridViewPager) findViewById(R.id.grid_view_pager);
            pager.setAdapter(new GridPagerAdapter(pages, getFragmentManager()));
            DotsPageIndicator indicator = (DotsPageIndicator) findViewById(R.id.grid_view_dots_page_indicator);
            indicator.setPager(pager);

            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // 255f/255f is 1.0, the top of the 0 to 1 screenBrightness range, and it applies to
            // this window only.
            lp.screenBrightness = (255f/255f);
            window.setAttributes(lp);
        }

    }

   public static Card getCard(){
       return card;
   }

    /**
     * Initializes one card page holding the info page and the barcode page
     */
   private void initPages(){
       // A fresh list on each call, holding one CardPage with the info page first and the barcode
       // page second.
       pages = new ArrayList<CardPage>();
       CardPage page = new CardPage();

       page.addPage(new InfoPage());
       page.addPage(new BarcodePage());
       pages.add(page);
   }

}
