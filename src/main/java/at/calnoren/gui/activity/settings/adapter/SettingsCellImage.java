/*
 * Settings-list row model holding one drawable resource id, which SettingsAdapter shows as an
 * image-only row with no text or listener.
 */
package at.calnoren.gui.activity.settings.adapter;

import android.support.annotation.DrawableRes;

public class SettingsCellImage extends SettingsCell {

    @DrawableRes
    private int image;

    public SettingsCellImage(@DrawableRes int image) {
        this.image = image;
    }

    @DrawableRes
    public int getImage() {
        return image;
    }

    public void setImage(@DrawableRes int image) {
        this.image = image;
    }
}
