package at.privatra.sdk.core;

public class BCTextUtil
{
    /*
     * @param delimiter
     * @param elements
     * @return a string with the elements joined by the delimiter
     */
    public static String join(CharSequence delimiter, Iterable elements)
    {
        // A null iterable gives null, while an empty one gives an empty string.
        String result = null;
        if (elements != null)
        {
            StringBuilder builder = new StringBuilder();
            boolean first = true;
            for (Object obj : elements)
            {
                if (first) first = false;
                else builder.append(delimiter);
                // Null elements are appended as the text "null".
                builder.append(obj);
            }
            result =  builder.toString();
        }

        return result;
    }

    /*
     * @param delimiter
     * @param elements
     * @return a string with the elements joined by the delimiter
     */
    public static String join(CharSequence delimiter, Object[] elements)
    {
        // Unlike the Iterable overload, a null array throws NullPointerException here.
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Object obj : elements)
        {
            if (first) first = false;
            else builder.append(delimiter);
            builder.append(obj);
        }
        return builder.toString();
    }
}
