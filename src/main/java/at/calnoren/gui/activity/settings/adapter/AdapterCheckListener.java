/*
 * Forwards a check change on a settings row to the row item's debounced click listener, passing
 * the holder's toggle view; the new checked value is not passed on.
 */
package at.calnoren.gui.activity.settings.adapter;

import android.widget.CompoundButton;

import at.calnoren.utils.DebouncedClickListener;

public final class AdapterCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final ToggleItem toggleItem;
    public final SettingsAdapter.NormalViewHolder holder;

    public AdapterCheckListener(ToggleItem toggleItem, SettingsAdapter.NormalViewHolder holder) {
        this.toggleItem = toggleItem;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        DebouncedClickListener listener = this.toggleItem.listener;
        // An item built without a listener makes the toggle change do nothing here.
        if (listener != null) {
            listener.onClick(this.holder.getToggle());
        }
    }
}
