/*
 * Settings list item that adds one subtitle string, null until assigned.
 */
package at.calnoren.gui.activity.settings.adapter;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class TextItem extends AdapterItem {

    public String subtitle;
}
