/*
 * Row model for a settings entry with an icon, a title, an optional second line and an optional
 * switch, read by SettingsAdapter when it binds a normal row. The constructor used decides whether
 * the row has a switch. The three-argument form makes a plain clickable row, and the other two
 * make switch rows; only the five-argument form sets the second text.
 */
package at.calnoren.gui.activity.settings.adapter;

import android.view.View;

public class SettingsCellNormal extends SettingsCell {

    private int iconId;
    private String title;
    /**
     * Left null unless it is set, and the adapter then hides the second line.
     */
    private String text;
    /**
     * When true, the adapter shows the switch and routes its changes to listener; when false, the
     * whole row forwards clicks to listener.
     */
    private boolean hasToggle;
    private boolean isChecked;
    private View.OnClickListener listener;

    public SettingsCellNormal(int iconId, String title, View.OnClickListener listener) {
        this.iconId = iconId;
        this.title = title;
        this.hasToggle = false;
        this.isChecked = false;
        this.listener = listener;
    }

    public SettingsCellNormal(int iconId, String title, String text, boolean isChecked, View.OnClickListener listener) {
        this.iconId = iconId;
        this.title = title;
        this.text = text;
        this.hasToggle = true;
        this.isChecked = isChecked;
        this.listener = listener;
    }

    public SettingsCellNormal(int iconId, String title, boolean isChecked, View.OnClickListener listener) {
        this.iconId = iconId;
        this.title = title;
        this.hasToggle = true;
        this.isChecked = isChecked;
        this.listener = null;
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

    public boolean isHasToggle() {
        return hasToggle;
    }

    public void setHasToggle(boolean hasToggle) {
        this.hasToggle = hasToggle;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
