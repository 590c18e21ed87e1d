/*
 * Turns a view click into a selectIndex call with a position fixed at construction, so one
 * IndexClickAction can be shared by several callbacks that differ only in position.
 */
package at.calnoren.mobilepocket.generated.callback;

import android.view.View;

public final class ClickCallback implements View.OnClickListener {
    public final IndexClickAction listener;
    public final int position;

    public interface IndexClickAction {
        void selectIndex(int position);
    }

    public ClickCallback(IndexClickAction listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void onClick(android.view.View view) {
        // The clicked view is ignored, so a callback built with position 2 always calls
        // selectIndex(2).
        listener.selectIndex(position);
    }
}
