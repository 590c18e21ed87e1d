/*
 * Base row model for the settings list; it carries only a visibility flag, which defaults to
 * visible.
 */
package at.calnoren.gui.activity.settings.adapter;

public class SettingsCell {

    boolean visible = true;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
