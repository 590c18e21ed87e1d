/*
 * Settings list item that only carries a drawable resource id for its icon, 0 until assigned.
 */
package at.calnoren.gui.activity.settings.adapter;

import androidx.annotation.DrawableRes;
import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class DrawableItem extends AdapterItem {

    @DrawableRes
    public int iconRes;
}
