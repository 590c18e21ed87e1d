/*
 * Dialog click listener that chooses its behaviour from dialogAction. Code 0 finishes the
 * ChangePasswordActivity held in target. Any other code dismisses the dialog and calls onFailure
 * on a ResultCallback target when one was given.
 */
package at.calnoren.gui.activity.account;

import android.content.DialogInterface;

import at.calnoren.utils.ResultCallback;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
	public final int dialogAction;
	public final Object target;


	public ConfirmDialogListener(Object target, int dialogAction) {
		this.dialogAction = dialogAction;
		this.target = target;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		switch (dialogAction) {
			case 0:
				// This branch does not dismiss the dialog; finishing the activity is its only
				// step.
				ChangePasswordActivity pca = (ChangePasswordActivity) this.target;
				pca.finish();
				break;
			default:
				ResultCallback callback = (ResultCallback) this.target;
				dialog.dismiss();
				if (callback != null) callback.onFailure();
				break;
		}
	}
}
