/*
 * Builds Android intents to share plain text, to write mail and to compose a device and app
 * signature for mail bodies. Each method starts an activity or builds a string from the Context it
 * is given and keeps no state.
 */
package at.calnoren.data.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.common.R;
import at.calnoren.data.BundleSettings;

public class ShareUtil {

    public static void recommendMobilePocket(Context c) {
        // The subject is passed as an empty string, so only the text from the string resource is
        // shared.
        share(c, "", c.getString(R.string.share_app_twitter));
    }

    /**
     * Open context menu for sharing content via mail, social media etc.
     */
    public static void share(Context c, String title, String text) {

        // No chooser is used and ActivityNotFoundException is not caught here, so if no app
        // handles ACTION_SEND the exception reaches the caller.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        c.startActivity(shareIntent);
    }

    /**
     * Open context menu with mail apps
     */
    public static void shareMail(Context c, String[] recipients, String title, String text) {

        // recipients must hold at least one address, because element 0 goes into the mailto URI.
        // EXTRA_EMAIL then carries the full array.
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", recipients[0], null));
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);

        try {
            // The chooser lists only apps that handle mailto SENDTO; its title is the fixed text
            // "Mail".
            c.startActivity(Intent.createChooser(emailIntent, "Mail"));
        } catch (ActivityNotFoundException ex) {
            // If no mail app exists, the error is logged and the method returns without showing
            // anything.
            BssLogUtils.logException(ex, true);
        }
    }

    /**
     * Create technical signature for email
     */
    public static String getSignatureBody(Context context) {

        // This stays the return value if any lookup below throws, for example getPackageInfo
        // failing on the package name.
        String signatureBody = "";

        try {
            // Produces three blank lines, a dash separator, a blank line, then one "Key: value"
            // line each for device model, Android release, app name, version name and client id.
            signatureBody = "\n\n\n---------------"
                    + "\n\nDevice: " + Build.MODEL
                    + "\nOS: Android " + Build.VERSION.RELEASE
                    + "\nApp: " + context.getString(R.string.app_name)
                    + "\nAppVersion: " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName
                    + "\nAppId: " + BundleSettings.getMobileClientId();

        } catch (Exception ex) {
            BssLogUtils.logException(ex, true);
        }

        return signatureBody;
    }
}
