/*
 * Builds GridActivity with a Card extra and checks its two pages. The info page is shown first
 * with the card's name. After the GridViewPager moves to row 0, column 1, the barcode page shows
 * the card's number. The main looper is idled after each step so that posted work finishes.
 */
package at.calnoren.wear.grid.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.wearable.view.GridViewPager;
import android.widget.TextView;

import at.calnoren.mobilepocket.R;
import at.calnoren.model.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A card on the watch: its info page first, its barcode page next to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GridActivityTest {
    @Test
    public void showsInfoThenBarcodePage() {
        Card card = new Card();
        card.setName("Club");
        card.setBarcodeNumber("4006381333931");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridActivity.class).putExtra("card", card);
        GridActivity activity = Robolectric.buildActivity(GridActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Club", ((TextView) activity.findViewById(R.id.wear_info_name)).getText().toString());

        ((GridViewPager) activity.findViewById(R.id.grid_view_pager)).setCurrentItem(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4006381333931", ((TextView) activity.findViewById(R.id.wear_barcode_number)).getText().toString());
    }
}
