package com.jaldezo.sdk.internal;

import android.net.Uri;

class UriHelper {
    /**
     * Content provider URIs have the following form:
     *
     *   content://authority/path
     *
     * @param uri The content provider URI
     *
     * @return the authority followed by the path, without scheme, query and fragment;
     *         the full uri string if authority or path is missing
     */
    public static CharSequence toString(Uri uri) {
        if (uri.getAuthority() != null && uri.getPath() != null) {
            return uri.getAuthority() + uri.getPath();
        }
        return uri.toString();
    }

}
