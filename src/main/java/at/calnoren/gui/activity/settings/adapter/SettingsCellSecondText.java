/*
 * Row model for a settings entry with an icon, a title and a second text, shown by SettingsAdapter
 * with a small or large icon. Both constructors leave the long-click listener null, and the
 * four-argument one also leaves the click listener null. A row with neither listener is made
 * non-clickable when it is bound.
 */
package at.calnoren.gui.activity.settings.adapter;

import android.view.View;

public class SettingsCellSecondText extends SettingsCell {

    private int iconId;
    private String title;
    private String text;
    /**
     * Chooses which of the row's two icon views shows iconId; the other view is hidden.
     */
    private boolean iconBig;
    private View.OnClickListener listener;
    /**
     * Set only through setLongListener; the adapter installs it on the row together with listener.
     */
    private View.OnLongClickListener longListener;

    public SettingsCellSecondText(int iconId, String title, String text, boolean isIconBig) {
        this.iconId = iconId;
        this.title = title;
        this.text = text;
        this.iconBig = isIconBig;
    }

    public SettingsCellSecondText(int iconId, String title, String text, boolean isIconBig, View.OnClickListener listener) {
        this.iconId = iconId;
        this.title = title;
        this.text = text;
        this.iconBig = isIconBig;
        this.listener = listener;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isIconBig() {
        return iconBig;
    }

    public void setIconBig(boolean iconBig) {
        this.iconBig = iconBig;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public View.OnLongClickListener getLongListener() {
        return longListener;
    }

    public void setLongListener(View.OnLongClickListener longListener) {
        this.longListener = longListener;
    }
}
