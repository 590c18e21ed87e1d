package at.privatra.sdk.ui;

import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

public class BCUtilText {

	/**
	 * Replaces a URLSpan in a SpannableStringBuilder with a ClickableSpan that
	 * passes the click event to a listener.
	 * 
	 * @param builder
	 *            The builder containing the span.
	 * @param span
	 *            The URLSpan to replace.
	 * @param clickListener
	 *            The listener to notify on click, may be null.
	 */
	private static void replaceUrlSpan(final SpannableStringBuilder builder, final URLSpan span,
			final BCTextLinkClickListener clickListener) {
		// Start, end and flags must be read while the URLSpan is still attached; once removed, the
		// builder reports -1 for it.
		final int start = builder.getSpanStart(span);
		final int end = builder.getSpanEnd(span);
		final int flags = builder.getSpanFlags(span);
		// A null listener leaves the link clickable, but a click then does nothing, since the
		// URLSpan's own handling is gone.
		final ClickableSpan clickable = new ClickableSpan() {
			@Override
			public final void onClick(View view) {
				if (clickListener != null) {
					clickListener.onTextLinkClicked(view, span.getURL());
				}
			}
		};
		// The new span covers exactly the old range with the same flags, so the only change is who
		// handles the click.
		builder.setSpan(clickable, start, end, flags);
		builder.removeSpan(span);
	}

	/**
	 * Sets the given text on the specified TextView, replacing each URLSpan
	 * found in it with a ClickableSpan that reports clicks to the listener.
	 * 
	 * @param text
	 *            TextView that shall display the result.
	 * @param value
	 *            Text containing hyperlinks.
	 * @param clickListener
	 *            A listener that gets notified for links clicked by the user.
	 */
	public static void setTextViewHTML(final TextView text, final CharSequence value,
			final BCTextLinkClickListener clickListener) {

		// The copy carries the text and its spans, so replacing spans here leaves the caller's
		// value untouched.
		final SpannableStringBuilder builder = new SpannableStringBuilder(value);

		// search for all occurrences of the value of URLSpan in String value
		final URLSpan[] urls = builder.getSpans(0, value.length(), URLSpan.class);

		// replace all occurrences of URLSpan in string value with a new
		// ClickableSpan
		for (final URLSpan span : urls) {
			// getSpans returned an array up front, so changing the builder's spans inside this
			// loop does not affect the iteration.
			replaceUrlSpan(builder, span, clickListener);
		}
		text.setText(builder);
	}

	/**
	 * Interface definition for a callback to be invoked for hyperlinks in
	 * TextViews, used with {@link #setTextViewHTML}.
	 */
	public interface BCTextLinkClickListener {

		/**
		 * Callback for a hyperlink in a TextView.
		 * 
		 * @param widget
		 *            The TextView that was clicked.
		 * @param url
		 *            The link URL that was clicked.
		 */
		public void onTextLinkClicked(View widget, String url);
	}
}
