/*
 * Extends link handling for a TextView so that releasing a touch over a span of a chosen class
 * sends those spans to a Handler as message 100 and consumes the event. All other touches go to
 * the standard LinkMovementMethod behaviour. One shared static instance is used, and each
 * getInstance call rebinds it to the newest handler and span class.
 */
package at.calnoren.gui.activity.card.detail;

import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkMovementMethodExt extends LinkMovementMethod
{
    private static LinkMovementMethod instance;
    private Handler handler = null;

    private Class spanClass = null;

    /**
     * Each call overwrites the shared handler and span class, so every TextView using this method
     * reports to the most recent caller.
     */
    public static MovementMethod getInstance(Handler handler, Class spanClass)
    {
        if (instance == null)
        {
            instance = new LinkMovementMethodExt();
        }
        ((LinkMovementMethodExt) instance).handler = handler;
        ((LinkMovementMethodExt) instance).spanClass = spanClass;
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
    {
        boolean result;

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN)
        {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // The touch point is turned into text coordinates by removing padding and adding
            // scroll, and then into a character offset.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            Object[] spans = buffer.getSpans(off, off, spanClass);

            // a released touch on a matching span is handed to the handler
            if (spans.length != 0 && action == MotionEvent.ACTION_UP)
            {
                // The spans are sent to the handler instead of being clicked here; the receiver
                // must check what == 100.
                Message msg = handler.obtainMessage();
                msg.obj = spans;
                msg.what = 100;
                msg.sendToTarget();
                result = true;
            }
            else
            {
                result = super.onTouchEvent(widget, buffer, event);
            }
        }
        else
        {
            result = super.onTouchEvent(widget, buffer, event);
        }
        return result;
    }
}
