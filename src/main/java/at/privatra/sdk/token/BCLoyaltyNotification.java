/*
 * Holds one loyalty notification: a link with its target, message text, colours, an icon given
 * either as a URL or as inline data, and two expiry rules. The protected constructor reads these
 * from a JSONObject, and toJson writes them back under the same keys, so a stored notification can
 * be rebuilt from its own output. The fetch counter is raised with incrementFechted, and isExpired
 * checks it against the entry limit and checks the clock against the time limit.
 */
package at.privatra.sdk.token;

import org.json.JSONException;
import org.json.JSONObject;

public class BCLoyaltyNotification {

    /**
     * These two keys are static constants, while the other keys are per-instance fields. Both the
     * JSON constructor and toJson use all of them, so changing any key changes the stored format
     * and breaks reading of data already written.
     */
    protected static final String KEY_EXP_ENTRIES = "expires_after";
    protected static final String KEY_FETCHED_ENTRIES = "fetched";

    /**
     * Every constructor assigns the same literal to each key. The two constructors repeat these
     * assignments, so they must be kept in step.
     */
    private final String keyUrl;
    private final String keyTarget;
    private final String keyMessage;
    private final String keyBgColor;
    private final String keyColor;
    private final String keyIconUrl;
    private final String keyIconData;
    private final String keyExpiresOn;
    private final String keyWebview;
    private final String keyBrowser;

    private String url;
    private String target;
    private String message;
    private String backgroundColor;
    private String fontColor;
    private String iconUrl;
    private String iconData;
    /**
     * Seconds since the epoch, because isExpired multiplies it by 1000 before comparing with
     * currentTimeMillis. A value of 0 or less disables the time limit.
     */
    private long expiresAfterTimestamp;
    /**
     * The maximum number of fetches. A value of 0 or less disables the count limit.
     */
    private int expiresAfterEntries;
    private int fetchedEntries;

    /**
     * Only the key names are set here. Every data field stays null or zero until its setter is
     * called.
     */
    public BCLoyaltyNotification() {
        keyUrl = "url";
        keyTarget = "target";
        keyMessage = "message";
        keyBgColor = "bg_color";
        keyColor = "color";
        keyIconUrl = "icon_url";
        keyIconData = "icon_data";
        keyExpiresOn = "expires_on";
        keyWebview = "webview";
        keyBrowser = "browser";
    }

    protected BCLoyaltyNotification(JSONObject notification) throws JSONException {
        keyUrl = "url";
        keyTarget = "target";
        keyMessage = "message";
        keyBgColor = "bg_color";
        keyColor = "color";
        keyIconUrl = "icon_url";
        keyIconData = "icon_data";
        keyExpiresOn = "expires_on";
        keyWebview = "webview";
        keyBrowser = "browser";

        // optString returns an empty string for a missing key, so these text fields are not null
        // after parsing.
        url = notification.optString(keyUrl);
        target = notification.optString(keyTarget);
        message = notification.optString(keyMessage);
        backgroundColor = notification.optString(keyBgColor);
        fontColor = notification.optString(keyColor);
        iconUrl = notification.optString(keyIconUrl);
        // Both an empty string and the text "null" (case ignored) become a real null. A JSON null
        // can come through optString as that text, so callers of the icon getters only need to
        // test for null.
        if (iconUrl.equalsIgnoreCase("null") || iconUrl.length() == 0)
            iconUrl = null;
        iconData = notification.optString(keyIconData);
        if (iconData.equalsIgnoreCase("null") || iconData.length() == 0)
            iconData = null;

        // getLong throws when the key is missing or is not a number. That case is mapped to 0,
        // which means there is no time limit.
        try {
            expiresAfterTimestamp = notification.getLong(keyExpiresOn);
        } catch (JSONException e) {
            expiresAfterTimestamp = 0;
        }

        // A missing or non-numeric entry limit falls back to 0 in the same way, which means there
        // is no count limit.
        try {
            expiresAfterEntries = notification.getInt(KEY_EXP_ENTRIES);
        } catch (JSONException e) {
            expiresAfterEntries = 0;
        }
        // Unlike the expiry fields, the fetch count is required. If the key is missing, getInt
        // throws and construction fails.
        fetchedEntries = notification.getInt(KEY_FETCHED_ENTRIES);
    }

    /**
     * Writes every field under the key the constructor reads. A null icon value makes org.json
     * drop that key, and reading it back again yields null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(keyUrl, url);
        jsonObject.put(keyTarget, target);
        jsonObject.put(keyMessage, message);
        jsonObject.put(keyBgColor, backgroundColor);
        jsonObject.put(keyColor, fontColor);
        jsonObject.put(keyIconUrl, iconUrl);
        jsonObject.put(keyIconData, iconData);
        jsonObject.put(keyExpiresOn, expiresAfterTimestamp);
        jsonObject.put(KEY_EXP_ENTRIES, expiresAfterEntries);
        jsonObject.put(KEY_FETCHED_ENTRIES, fetchedEntries);
        return jsonObject;
    }

    /**
     * Either limit alone is enough. With expiresAfterEntries 3, a fetchedEntries of 2 is not
     * expired, but 3 is. With a timestamp of 0, the clock is ignored.
     */
    protected boolean isExpired() {
        return (getExpiresAfterTimestamp() > 0
                && System.currentTimeMillis() > getExpiresAfterTimestamp() * 1000)
                || (getExpiresAfterEntries() > 0 && fetchedEntries >= getExpiresAfterEntries());
    }

    /**
     * An empty target counts as a webview target, and the keyword compare ignores case, so
     * "WebView" also matches. The target must not be null here, so a notification made with the
     * no-arg constructor needs setTarget first.
     */
    public boolean isTargetWebView() {
        return target.isEmpty() || keyWebview.equalsIgnoreCase(target);
    }
    public boolean isTargetBrowser() {
        return keyBrowser.equalsIgnoreCase(target);
    }

    /**
     * Only the in-memory count changes. The new value is kept only if toJson is called and its
     * output is stored.
     */
    protected void incrementFechted() {
        fetchedEntries++;
    }

    public String getUrl() {
        return url;
    }

    public String getTarget() {
        return target;
    }

    public String getMessage() {
        return message;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconData() {
        return iconData;
    }

    private long getExpiresAfterTimestamp() {
        return expiresAfterTimestamp;
    }

    private int getExpiresAfterEntries() {
        return expiresAfterEntries;
    }

    protected int getFetchedEntries() {
        return fetchedEntries;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIconData(String iconData) {
        this.iconData = iconData;
    }

    public void setExpiresAfterTimestamp(long expiresAfterTimestamp) {
        this.expiresAfterTimestamp = expiresAfterTimestamp;
    }

    public void setExpiresAfterEntries(int expiresAfterEntries) {
        this.expiresAfterEntries = expiresAfterEntries;
    }

    public void setFetchedEntries(int fetchedEntries) {
        this.fetchedEntries = fetchedEntries;
    }

}
