package at.privatra.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A class describing a bubble container view. With a number of bubbles set to be displayed you can
 * use its methods to add/remove bubbles from the container.
 */

public class BCNumberPadBubblesView extends LinearLayout {

    /**
     * Index of the next bubble to fill, and also the number of filled bubbles. addBubble and
     * removeBubble keep it between 0 and the number of child bubbles.
     */
    private int bubbleCount;

    private Context context;

    private ViewGroup bubblesContainer;

    public BCNumberPadBubblesView(Context context) {
        this(context, null);
    }

    public BCNumberPadBubblesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BCNumberPadBubblesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initView();
    }

    /**
     * Loads layout file and sets ui elements
     */
    private void initView() {
        bubbleCount = 0;

        inflate(context, R.layout.privatra_sdk_ui_view_numberpad_bubbles, this);

        bubblesContainer = (ViewGroup) findViewById(R.id.view_numberpad_bubbles_container);
    }

    /**
     * Sets bubble container to display a given number of bubbles
     *
     * @param numberOfCodePoints number of bubbles
     */
    public void setNumberOfCodePoints(int numberOfCodePoints) {
        // Clears earlier bubbles so that repeated calls replace the bubbles rather than add to
        // them. A zero or negative count leaves the container empty.
        bubblesContainer.removeAllViews();

        bubbleCount = 0;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < numberOfCodePoints; i++) {
            // With attachToRoot false, inflate returns the bubble view itself, which is then added
            // in order.
            ImageView view = (ImageView) inflater.inflate(
                    R.layout.privatra_sdk_ui_view_numberpad_bubble, bubblesContainer, false);

            bubblesContainer.addView(view);
        }
    }

    /**
     * Adds another bubble to the container if capacity of container hasn't been reached
     *
     * @return true if bubble was added to the container, false otherwise
     */
    public boolean addBubble() {
        // Fills the child at index bubbleCount. With 4 bubbles and 2 filled, child 2 gets the
        // pressed shape and the count becomes 3.
        if (bubbleCount < bubblesContainer.getChildCount()) {
            ImageView bubble = (ImageView) bubblesContainer.getChildAt(bubbleCount);
            bubble.setImageResource(R.drawable.privatra_sdk_ui_shape_round_pressed);
            ++bubbleCount;
            return true;
        }
        return false;
    }

    /**
     * Removes the last bubble from the container if there is any
     *
     * @return true if bubble was removed from the container, false otherwise
     */
    public boolean removeBubble() {
        if (bubbleCount > 0) {
            // Resets the most recently filled bubble, at index bubbleCount - 1, to the plain
            // shape.
            ImageView bubble = (ImageView) bubblesContainer.getChildAt(bubbleCount - 1);
            bubble.setImageResource(R.drawable.privatra_sdk_ui_shape_round);
            --bubbleCount;
            return true;
        }
        return false;
    }

    /**
     * Removes all bubbles from the container
     */
    public void clearBubbles() {
        // Ends once the count reaches 0, because removeBubble returns false at that point.
        while (removeBubble()) {
        }
    }

    /**
     * returns number of bubbles in container
     */
    public int getBubblesCount() {
        return bubbleCount;
    }
}
