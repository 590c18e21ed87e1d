/*
 * Settings list row with a fixed id and title, a summary that can be replaced later, and optional
 * click and long-click listeners.
 */
package at.calnoren.gui.activity.settings.adapter;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class ClickableItem extends AdapterItem {

    public final String title;
    /**
     * Not final: GoogleAdIdListener rewrites it once the ad ID arrives.
     */
    public String summary;
    public final int id;
    public View.OnLongClickListener longClickListener;
    public View.OnClickListener clickListener;

    /**
     * This constructor leaves both listeners null.
     */
    public ClickableItem(int id, String title, String summary) {
        this.id = id;
        this.title = title;
        this.summary = summary;
    }


    public ClickableItem(int id, String title, String summary, View.OnClickListener clickListener) {
        this.id = id;
        this.title = title;
        this.summary = summary;
        this.clickListener = clickListener;
    }
}
