/*
 * Keeps a content view clear of the soft keyboard by padding its bottom by the height the keyboard
 * covers. A global layout listener on the activity's decor view does this, and it only runs above
 * API 19.
 */
package at.calnoren.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
	private View contentView;
	private View decorView;

	ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {

			Rect r = new Rect();
			decorView.getWindowVisibleDisplayFrame(r);

			int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;

			// The screen height minus the bottom of the visible frame; for example, 1920 − 1200 =
			// 720 px covered, and 0 when nothing covers the window.
			int heightDiff = screenHeight - r.bottom;

			if (heightDiff != 0){
				// pad the content by the height covered by the keyboard
				if(contentView.getPaddingBottom() != heightDiff) {
					// Padding is written only when it changes, because each setPadding requests a
					// layout that fires this listener again.
					contentView.setPadding(0,0,0, heightDiff);
				}
			} else {
				if(contentView.getPaddingBottom() != 0) {
					contentView.setPadding(0,0,0,0);
				}
			}
		}
	};

	public KeyboardUtil(Activity act, View contentView) {
		decorView = act.getWindow().getDecorView();
		this.contentView = contentView;

		if (Build.VERSION.SDK_INT > 19)
			decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

	public void enable() {
		if (Build.VERSION.SDK_INT > 19)
			decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

	public void disable() {
		if (Build.VERSION.SDK_INT > 19)
			decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
	}

	public static void hideKeyboard(Activity activity) {

		// Does nothing when no view has focus, because the focused view's window token is needed.
		if (activity != null && activity.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}
}
