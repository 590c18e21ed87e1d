/*
 * Builds a keypad key from XML attributes: when created with an attribute set, it reads a text and
 * a drawable from the styled attributes, inflates its own layout into itself and puts them on the
 * matching child views. Each touch event that reaches the layout is also handed to its own
 * onTouchEvent, while the children still receive it.
 */
package at.privatra.sdk.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BCNumberPadButton extends RelativeLayout {

    private Context context;

    public BCNumberPadButton(Context context) {
        this(context, null);
    }

    public BCNumberPadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BCNumberPadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        readAttributes(attrs, defStyleAttr);
    }

    private void readAttributes(AttributeSet attributeSet, int defStyleAttr) {
        // Without attributes the layout is never inflated, so a button created only from code has
        // no children.
        if (attributeSet == null) {
            return;
        }

        TypedArray ta = context.getTheme().obtainStyledAttributes(attributeSet,
                R.styleable.privatra_sdk_ui_NumberPadButton, defStyleAttr, 0);

        String text = ta.getString(R.styleable.privatra_sdk_ui_NumberPadButton_privatra_sdk_ui_numberpad_button_text);
        Drawable image = ta.getDrawable(R.styleable.privatra_sdk_ui_NumberPadButton_privatra_sdk_ui_numberpad_button_image);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as the root and attachment on, inflate returns the root itself, so the cast
        // always holds.
        BCNumberPadButton view = (BCNumberPadButton) inflater.inflate(R.layout.privatra_sdk_ui_view_numberpad_button, this);

        if (text != null) {
            TextView textView = (TextView) view.findViewById(R.id.view_numberpad_button_text);
            if (textView != null) {
                textView.setText(text);
            }
        }
        if (image != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.view_numberpad_button_image);
            if (imageView != null) {
                imageView.setImageDrawable(image);
                // The image view is made visible only when an image attribute is set.
                imageView.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Calls its own touch handling so the whole key reacts to touches on its children;
        // returning false never takes the gesture away from them.
        onTouchEvent(ev);
        return false;
    }
}
