/*
 * Storage contract for string values by key, with single and batch writes, reads with a default,
 * presence checks, removal, clearing and key listing.
 */
package at.privatra.sdk.token;

import java.util.List;

import kotlin.Pair;

public interface BCTokenStorage {
    void putString(String key, String value);

    void putStrings(List<Pair<String, String>> values);

    String getString(String key, String defaultValue);

    boolean containsKey(String key);

    void remove(String key);

    void clear();

    List<String> getKeys();
}
