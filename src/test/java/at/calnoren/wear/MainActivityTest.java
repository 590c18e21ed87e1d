/*
 * Drives the watch's main activity under the "watch" qualifier. The test seeds AppPrefs and
 * CardRepository, builds the activity and checks the first row. It then adds a card and broadcasts
 * SyncReceiver.ACTION_SYNC to make the list refresh. Last, it clicks a row and reads the intent
 * that was started. The list is expected in orderIndex order, so the later card with index 0 moves
 * to the top.
 */
package at.calnoren.wear;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.TextView;

import at.calnoren.mobilepocket.R;
import at.calnoren.model.Card;
import at.calnoren.wear.data.AppPrefs;
import at.calnoren.wear.data.CardRepository;
import at.calnoren.wear.grid.activities.GridActivity;
import at.calnoren.wear.service.SyncReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The watch lists the user's cards, follows the phone's syncs and opens the card tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "watch")
public class MainActivityTest {
    /**
     * Builds a Card with only the fields the list reads: id, name and sort position.
     */
    private static Card card(int id, String name, int orderIndex) {
        Card card = new Card();
        card.setId(id);
        card.setName(name);
        card.setOrderIndex(orderIndex);
        return card;
    }

    /**
     * The list is measured and laid out at a fixed 320×320 before its children are read. Doing
     * this on every call also picks up rows changed by a sync.
     */
    private static String nameAt(WearableListView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 320);
        return ((TextView) list.getChildAt(index).findViewById(R.id.textview_cards_cardname)).getText().toString();
    }

    @Test
    public void listsSyncedCardsAndOpensTheTappedOne() {
        Application app = RuntimeEnvironment.getApplication();
        // Preferences and a user are set before the activity is built.
        AppPrefs.init(app);
        AppPrefs.setUserInfo("user-hash");
        CardRepository.getInstance().addCard(card(7, "Club", 1));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WearableListView list = activity.findViewById(R.id.wearlistview_main_listingcards);
        assertEquals("Club", nameAt(list, 0));

        CardRepository.getInstance().addCard(card(8, "Bakery", 0));
        // The broadcast reaches SyncReceiver through the main looper, and idle() runs it before
        // the list is read again.
        app.sendBroadcast(new Intent(SyncReceiver.ACTION_SYNC));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bakery", nameAt(list, 0));

        // After the re-sort, row 1 holds "Club" (id 7), the card that is expected to open.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GridActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped card travels as the Serializable extra "card".
        assertEquals(7, ((Card) opened.getSerializableExtra("card")).getId());
    }
}
