/*
 * Parses the optional "actions" array of a card's JSON into a list of card item actions. Entries
 * the action type does not recognize are dropped.
 */
package at.privatra.sdk.token;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BCTokenDtoCardMenuKt {

    public static final List<BCTokenDtoCardItemAction> _access$getCardItemActions(JSONObject object) throws JSONException {
        LinkedList<BCTokenDtoCardItemAction> list = new LinkedList<>();
        // A missing "actions" key, or one that is not an array, gives an empty list.
        JSONArray actions = object.optJSONArray("actions");
        if (actions != null) {
            kotlin.ranges.h iterator = kotlin.ranges.j.k(0, actions.length()).iterator();
            while (iterator.c) {
                int index = iterator.nextInt();
                // Unknown actions are skipped
                BCTokenDtoCardItemAction action = BCTokenDtoCardItemAction.Companion.fromJson(actions.getString(index));
                if (action != null) {
                    list.add(action);
                }
            }
        }
        return list;
    }
}
