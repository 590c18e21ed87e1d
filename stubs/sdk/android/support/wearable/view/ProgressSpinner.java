// Stand-in for ProgressSpinner of the Wear OS support library's views (com.google.android.support:wearable, which no registry here serves): an
// indeterminate progress wheel.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressSpinner extends ProgressBar {
    public ProgressSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
