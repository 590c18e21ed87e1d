/*
 * A row of the wearable card list. Its constructor reads four float resources once. As the list
 * reports whether the row is at its centre, the row scales the card image and fades the name text
 * to match. onFinishInflate looks up both child views and fixes the image size, so the centre
 * callbacks depend on inflation having finished.
 */
package at.calnoren.wear.cards.WearableListView;

import android.content.Context;
import android.content.res.Resources;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.calnoren.mobilepocket.R;

/**
 * Custom WearableListItemLayout for sliding card in listview
 */
public final class WearableListItemLayout
        extends LinearLayout implements WearableListView.OnCenterProximityListener
{
    /**
     * Set in onFinishInflate; onCenterPosition and onNonCenterPosition use them, so they rely on
     * inflation having finished.
     */
    private ImageView imageView;
    private TextView nameView;

    /**
     * Alpha values for the name text, read from dimension resources as raw floats rather than as
     * dimensions.
     */
    private final float fadedAlphaNonCenter;
    private final float fadedAlphaCenter;

    /**
     * Scale factors applied to both axes of the image; the layout size stays the same and only the
     * drawing grows or shrinks.
     */
    private final float scaleNonCentered;
    private final float scaleCentered;

    //Constructor
    public WearableListItemLayout(Context context) {
        // Both shorter constructors chain down to the three-argument one, so the four floats are
        // read on every construction path.
        this(context, null);
    }
    //Constructor
    public WearableListItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //Constructor
    public WearableListItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final Resources resources = getResources();
        // One TypedValue is reused for all four lookups; each getValue overwrites it, so each
        // float is taken out before the next call.
        TypedValue value = new TypedValue();

        resources.getValue(R.dimen.faded_alpha_non_center_float, value, true);
        fadedAlphaNonCenter = value.getFloat();

        resources.getValue(R.dimen.faded_alpha_center_float, value, true);
        fadedAlphaCenter = value.getFloat();

        resources.getValue(R.dimen.scale_non_centered_float, value, true);
        scaleNonCentered = value.getFloat();

        resources.getValue(R.dimen.scale_centered_float, value, true);
        scaleCentered = value.getFloat();

    }

    /**
     * Called when inflation finished, adjusting size of imageviews
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (ImageView) findViewById(R.id.imageview_cards_cardimage);
        nameView = (TextView) findViewById(R.id.textview_cards_cardname);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // LayoutParams sizes are raw pixels, so the image becomes 100 by 70 pixels regardless of
        // screen density, replacing whatever size it had.
        params.height = 70;
        params.width = 100;
        imageView.setLayoutParams(params);
    }

    /**
     * Sets sizes for elements at center
     * @param animate boolean
     */
    @Override
    public void onCenterPosition(boolean animate) {
        // The same factor on both axes keeps the image's aspect ratio; the animate flag is
        // ignored.
        imageView.setScaleX(scaleCentered);
        imageView.setScaleY(scaleCentered);
        nameView.setAlpha(fadedAlphaCenter);
    }

    /**
     * Sets sizes for elements at top or bottom
     * @param animate boolean
     */
    @Override
    public void onNonCenterPosition(boolean animate) {
        imageView.setScaleX(scaleNonCentered);
        imageView.setScaleY(scaleNonCentered);
        nameView.setAlpha(fadedAlphaNonCenter);
    }
}
