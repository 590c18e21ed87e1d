/*
 * ViewPager whose swiping can be switched off and on at runtime through setPagingEnabled; paging
 * starts enabled in both constructors, and while it is off, touch events are neither handled nor
 * intercepted.
 */
package at.privatra.sdk.ui;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * <p/>
 * ViewPager which can enable or disable paging
 * by horizontal touch actions.
 */
public class BCWidgetViewPager extends ViewPager {

    private boolean pagingEnabled;

    public BCWidgetViewPager(Context context) {
        super(context);
        enablePaging();
    }

    public BCWidgetViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        enablePaging();
    }

    private void enablePaging() {
        this.pagingEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The && short-circuits, so with paging off super never sees the event and false is
        // returned.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

}
