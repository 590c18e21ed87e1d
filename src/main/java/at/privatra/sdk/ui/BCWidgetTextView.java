package at.privatra.sdk.ui;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import at.privatra.sdk.core.BCTypeFaceUtil;

/**
 * TextView that applies the SDK's typeface attributes.
 * <p/>
 * Typeface attributes set in layout files are parsed on construction and
 * applied again after every call to setTextAppearance().
 */
public class BCWidgetTextView extends AppCompatTextView {

    public BCWidgetTextView(Context context) {
        this(context, null);
    }

    public BCWidgetTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BCWidgetTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Typeface parsing is skipped in the layout editor preview, so there the view shows the
        // default typeface.
        if (!isInEditMode()) {
            BCTypeFaceUtil.parseAttributes(this, attrs, defStyleAttr);
        }
        setIncludeFontPadding(false);
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        // This runs after super so the SDK typeface replaces whatever typeface the appearance
        // style applied.
        BCTypeFaceUtil.onTextAppearanceChanged(this, resid);
    }

}
