/*
 * Dialog button listener that closes the card details fragment's host activity, whichever button
 * index is passed.
 */
package at.calnoren.gui.activity.card.detail.fragments;

import android.content.DialogInterface;

/*
 * Located in the at.calnoren.gui.activity.card.detail.fragments
 */
public final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    public final CardDetailsFragment fragment;

    public FinishActivityClickListener(CardDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached to an
        // activity.
        this.fragment.requireActivity().finish();
    }
}
