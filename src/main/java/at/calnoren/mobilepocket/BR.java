/*
 * After _all at 0, the ids rise by one in alphabetical order of the variable names. As static
 * final ints they are inlined into code compiled against them, so that code must be rebuilt when
 * the numbering changes.
 */
package at.calnoren.mobilepocket;

/**
 * Ids of the data-binding variables, in the order of DataBinderMapperImpl.InnerBrLookup. The
 * data-binding build generates this class.
 */
public class BR {
    public static final int _all = 0;
    public static final int cardSource = 1;
    public static final int clickListener = 2;
    public static final int headerText = 3;
    public static final int icon = 4;
    public static final int item = 5;
    public static final int itemRead = 6;
    public static final int itemSeen = 7;
    public static final int networkState = 8;
    public static final int position = 9;
    public static final int text = 10;
    public static final int title = 11;
    public static final int viewModel = 12;
    public static final int visibilityCondition = 13;
}
