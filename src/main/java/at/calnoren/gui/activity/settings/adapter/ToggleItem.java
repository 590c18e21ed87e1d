/*
 * Settings list row with a toggle, holding an id, text and label, whether it shows a check, its
 * checked state, and a debounced listener run when it changes.
 */
package at.calnoren.gui.activity.settings.adapter;

import androidx.compose.runtime.internal.StabilityInferred;

import at.calnoren.utils.DebouncedClickListener;

@StabilityInferred(parameters = 0)
public final class ToggleItem extends AdapterItem {
    public int id;
    public String label;
    public String text;
    public boolean hasCheck;
    public boolean checked;
    public DebouncedClickListener listener;

    /**
     * Plain row: no check is shown and checked stays false.
     */
    public ToggleItem(int id, String text, DebouncedClickListener clickListener) {
        this.id = id;
        this.text = text;
        this.hasCheck = false;
        this.checked = false;
        this.listener = clickListener;
    }


    /**
     * Row with a check whose initial state is value.
     */
    public ToggleItem(int id, String text, boolean value, DebouncedClickListener listener) {
        this.id = id;
        this.text = text;
        this.hasCheck = true;
        this.checked = value;
        this.listener = listener;
    }

    /**
     * Leaves every field at its Java default, while enabled is still true from the base class.
     */
    public ToggleItem() {}
}
