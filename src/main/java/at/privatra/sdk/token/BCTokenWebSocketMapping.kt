/*
 * Sorts a JSON array of arrays by the long at element 1 → "meta" → "id" of each inner array. An
 * inner array without a readable id sorts by a counter value instead, and the result is returned
 * as a new JSONArray.
 */
package at.privatra.sdk.token

import org.json.JSONArray
import org.json.JSONException
import java.util.IdentityHashMap

@Throws(JSONException::class)
internal fun JSONArray.sortByMetaDataId(): JSONArray {
    val list: MutableList<JSONArray> = ArrayList()
    for (i in 0 until length()) {
        // Throws JSONException when an element is not an array.
        list.add(getJSONArray(i))
    }
    var counter = 0L
    val fallbackIds = IdentityHashMap<JSONArray, Long>()
    if (list.size > 1) {
        list.sortWith(Comparator { o1, o2 ->
            // entries without a meta id fall back to a running counter
            var id1 = fallbackIds.getOrPut(o1) { counter++ }
            try {
                id1 = o1.getJSONObject(1).getJSONObject("meta").getLong("id")
            } catch (e: Exception) {
            }
            var id2 = fallbackIds.getOrPut(o2) { counter++ }
            try {
                id2 = o2.getJSONObject(1).getJSONObject("meta").getLong("id")
            } catch (e: Exception) {
            }
            return@Comparator compareValues(id1, id2)
        })
    }
    return JSONArray(list)
}
