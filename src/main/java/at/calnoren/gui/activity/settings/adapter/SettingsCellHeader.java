/*
 * Settings-list row model holding a single text, which SettingsAdapter binds as a section header.
 */
package at.calnoren.gui.activity.settings.adapter;

public class SettingsCellHeader extends SettingsCell {

    private String text;

    public SettingsCellHeader(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
