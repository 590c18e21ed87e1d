/*
 * Applies custom fonts from assets to TextViews, based on a font attribute found in layout
 * attributes, default styles or a referenced text appearance. parseAttributes reads those sources
 * in a fixed order, so the last one found wins. It looks fonts up through a static
 * name-to-Typeface cache that lives as long as the class. onTextAppearanceChanged handles later
 * appearance switches by loading the font directly. Font names are file names under the assets
 * "fonts/" folder.
 */
package at.privatra.sdk.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class BCTypeFaceUtil
{
    /**
     * Indices 0 and 1 in the TypedArray read below follow this order.
     */
    private static final int[] textAppearanceAttrs = new int[] {
            android.R.attr.textAppearance,
            R.attr.privatra_sdk_font,
    };

    private static final int[] fontAttrs = new int[] {
            R.attr.privatra_sdk_font,
    };

    public static void parseAttributes(TextView target, AttributeSet attrs, int defStyle)
    {
        Context context = target.getContext();

        TypedArray textAppearanceFonts =
                context.obtainStyledAttributes(attrs, textAppearanceAttrs, defStyle, 0);

        // -1 marks that no textAppearance was set, since getResourceId returns the given default
        // when the attribute is missing.
        int textAppearanceId = textAppearanceFonts.getResourceId(0, -1);
        if (textAppearanceFonts.hasValue(1))
        {
            String fontName = textAppearanceFonts.getString(1);
            target.setTypeface(BCTypeFaceUtil.getCachedTypeface(context, fontName));
        }

        // A font named inside the referenced appearance overrides one set through the style, and
        // the direct attribute read next overrides both.
        if (textAppearanceId != -1)
        {
            TypedArray appearance =
                    context.obtainStyledAttributes(textAppearanceId, R.styleable.privatra_sdk_TextAppearance);
            if (appearance.hasValue(R.styleable.privatra_sdk_TextAppearance_privatra_sdk_font))
            {
                String fontName = appearance.getString(R.styleable.privatra_sdk_TextAppearance_privatra_sdk_font);
                target.setTypeface(BCTypeFaceUtil.getCachedTypeface(context, fontName));
            }
            appearance.recycle();
        }

        // Read without defStyle, so only a font written on the view's own attributes counts here.
        TypedArray fontFamilyFonts = context.obtainStyledAttributes(attrs, fontAttrs);
        if (fontFamilyFonts.hasValue(0))
        {
            String fontName = fontFamilyFonts.getString(0);
            target.setTypeface(BCTypeFaceUtil.getCachedTypeface(context, fontName));
        }
        fontFamilyFonts.recycle();

        textAppearanceFonts.recycle();
    }

    /**
     * A map holding all fonts that were retrieved already
     */
    private final static Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    /**
     * Function to get a Typeface by its name.
     *
     * @see Typeface#createFromAsset(android.content.res.AssetManager, String)
     *
     * @return null if the font could not be loaded or the Typeface created by the asset.
     */
    private static Typeface getCachedTypeface(final Context context, final String typefaceName) throws IllegalArgumentException
    {
        // A name that failed to load is stored as null, so a later lookup misses again and retries
        // the load; a null name skips loading and returns null.
        Typeface res = typefaceCache.get(typefaceName);
        if(res == null && typefaceName != null)
        {
            res = loadFontsFromAssets(context, typefaceName);
            typefaceCache.put(typefaceName, res);
        }
        return res;
    }

    public static Typeface loadFontsFromAssets(final Context context, final String typefaceName) throws IllegalArgumentException
    {
        Typeface res = null;
        // Any exception, for instance a missing asset file, is swallowed and yields null, which
        // callers pass to setTypeface unchanged.
        try
        {
            // Typeface.createFromAsset can throw an exception
            res = Typeface.createFromAsset(context.getAssets(),
                    "fonts/" + typefaceName);
        }
        catch(Exception e) { }
        return res;
    }

    public static void onTextAppearanceChanged(TextView target, int resId)
    {
        TypedArray appearance = null;
        Context context = target.getContext();

        // Unlike parseAttributes, this path calls loadFontsFromAssets directly, so it neither
        // reads nor fills the cache.
        appearance = target.getContext().obtainStyledAttributes(resId, fontAttrs);
        if (appearance.hasValue(0))
        {
            String fontName = appearance.getString(0);
            Typeface typeface = loadFontsFromAssets(context,fontName);
            target.setTypeface(typeface);
        }
        appearance.recycle();
    }
}
