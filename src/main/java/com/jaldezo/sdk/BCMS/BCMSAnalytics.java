/*
 * Reports device, beacon and campaign events to a remote analytics server by building GET URLs and
 * fetching them on a background task. Each public send method takes a URL template or prefix from
 * BCMSSDK. It fills it with a token derived from the Android ID, the Android ID itself and the
 * event values, then hands it to sendRequest, which fetches only in SDK_MOBILEPOCKET mode. The
 * device report is gated by an "SDKVersion" preference. The background task writes that preference
 * only after a successful fetch of an analytics_device URL, so later calls repeat the report until
 * one succeeds.
 */
package com.jaldezo.sdk.BCMS;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BCMSAnalytics {

    /**
     * Created eagerly during class initialization; sharedManager returns this one object every
     * time.
     */
    private static final BCMSAnalytics INSTANCE = new BCMSAnalytics();

    // Private constructor prevents instantiation from other classes
    private BCMSAnalytics() {

        // While the static initializer runs, INSTANCE is still null, so the first construction
        // passes; any later construction, such as through reflection, throws.
        if (INSTANCE != null) {
            throw new IllegalStateException("Already instantiated");
        }
    }

    public static synchronized BCMSAnalytics sharedManager() {

        return INSTANCE;
    }

    /**
     * Reads the device's Android ID through the content resolver held by BCMSManager; a
     * RuntimeException is logged and an empty string is returned.
     */
    private String getUUID() {

        String result = "";

        try {
            result = Settings.Secure.getString(BCMSManager.sharedManager().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        catch (RuntimeException e) {

            e.printStackTrace();
        }

        return result;
    }

    /**
     * Derives a 16-character hex token in two rounds. The MD5 of the Android ID gives 32 hex
     * characters, of which the first 16 are kept and reversed; the same is then done to the MD5 of
     * that result. If anything throws, whatever value was reached so far is returned.
     */
    private String getToken() {

        String result = "";

        try {

            result = md5(getUUID());
            // Halving a 32-character digest keeps characters 0 to 15; an empty digest stays empty.
            result = result.substring(0, result.length() / 2);
            result = new StringBuilder(result).reverse().toString();

            result = md5(result);
            result = result.substring(0, result.length() / 2);
            result = new StringBuilder(result).reverse().toString();
        }
        catch (RuntimeException e) {
        }

        return result;
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, or an
     * empty string if hashing fails or s is null.
     */
    private String md5(String s) {

        String result = "";

        try {

            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // create hex string
            StringBuffer hexString = new StringBuffer();

            for (int i = 0; i < messageDigest.length; i++) {

                // Masking with 0xFF turns the signed byte into 0 to 255, so a byte of -1 yields
                // "ff" rather than a sign-extended "ffffffff".
                String h = Integer.toHexString(0xFF & messageDigest[i]);

                // Single-digit values get a leading zero so each byte takes exactly two
                // characters, e.g. 10 becomes "0a" and a 16-byte digest gives 32 characters.
                if (h.length() == 1) {

                    hexString.append('0');
                }

                hexString.append(h);
            }

            result = hexString.toString();
        }
        catch (NoSuchAlgorithmException | RuntimeException e) {

            e.printStackTrace();
        }

        return result;
    }

    /**
     * Requests go out only when BCMSSDK is in SDK_MOBILEPOCKET mode; in any other mode the URL is
     * dropped without notice. The task runs asynchronously, so this returns before the request
     * completes.
     */
    private void sendRequest(String URL) {

        if (BCMSSDK.sharedManager().getSDKMode().equals(BCMSSDK.SDK_MODE.SDK_MOBILEPOCKET)) {

            try {

                // request URL
                new SendDataTask().execute(URL);
            }
            catch (RuntimeException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Sends manufacturer, OS type, OS version and SDK version once per SDK version. The stored
     * "SDKVersion" is compared with "1.7.2", and any mismatch sends the report, including a
     * missing value, which is read as "".
     */
    public void sendAnalyticsDevice() {

        try {

            SharedPreferences sharedPreferencesRead = BCMSManager.sharedManager().getSharedPreferencesRead();

            // this also keeps the app from sending analytics device to often
            if (sharedPreferencesRead.getString("SDKVersion", "").equals("1.7.2") == false) {

                try {

                    // request URL
                    String requestURL = BCMSSDK.sharedManager().getAnalyticsDeviceURL();
                    // manufacturer
                    String manufacturer = Build.MANUFACTURER;
                    // URLEncoder turns spaces into "+", so "Android 23" from the next step becomes
                    // "Android+23".
                    manufacturer = URLEncoder.encode(manufacturer, "utf-8");
                    // OSType
                    String OSType = "Android " + Build.VERSION.SDK_INT;
                    OSType = URLEncoder.encode(OSType, "utf-8");
                    // OSVersion
                    String OSVersion = Build.VERSION.RELEASE.replace("/", "*");
                    OSVersion = URLEncoder.encode(OSVersion, "utf-8");
                    // request URL
                    requestURL = String.format(requestURL, getToken(), getUUID(), manufacturer, OSType, OSVersion, "1.7.2");
                    // send request
                    sendRequest(requestURL);
                }
                catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                }
            }
        }
        catch (RuntimeException e) {

            e.printStackTrace();
        }
    }

    /**
     * Reports the nearest beacon; dashes are stripped from its UUID and major and minor go to the
     * template as ints. A null UUID throws a NullPointerException, which is logged, and nothing is
     * sent.
     */
    public void sendAnalyticsNearestBeacon(String UUID, int major, int minor) {

        try {

            // request URL
            String requestURL = BCMSSDK.sharedManager().getAnalyticsNearestBeaconURL();
            // UUID
            UUID = UUID.replace("-", "");
            // request URL
            requestURL = String.format(requestURL, getToken(), getUUID(), UUID, major, minor);
            // send request
            sendRequest(requestURL);
        }
        catch (RuntimeException e) {

            e.printStackTrace();
        }
    }

    /**
     * Same as sendAnalyticsNearestBeacon, but filling the candidate URL template.
     */
    public void sendAnalyticsNearestBeaconCandidate(String UUID, int major, int minor) {

        try {

            // request URL
            String requestURL = BCMSSDK.sharedManager().getAnalyticsNearestBeaconCandidateURL();
            // UUID
            UUID = UUID.replace("-", "");
            // request URL
            requestURL = String.format(requestURL, getToken(), getUUID(), UUID, major, minor);
            // send request
            sendRequest(requestURL);
        }
        catch (RuntimeException e) {

            e.printStackTrace();
        }
    }

    /**
     * Joins token, Android ID, ID, subject, body and campaign URL with "/" and appends that path
     * to the campaign URL prefix, rather than filling a template.
     */
    public void sendAnalyticsCampaignTriggered(String ID, String subject, String body, String campaignURL) {

        // campaign URL
        campaignURL = campaignURL.replace("/", "*");

        try {

            // ID
            ID = ID.replace("0000-0000-0000-0000-000000000000", "");
            ID = ID.replace("-0000-0000-0000-000000000000", "");
            // body
            body = body.replace("/", "*");
            // Slashes become "*" first so the encoded value adds no path separator or "%2F" to the
            // path.
            body = URLEncoder.encode(body, "utf-8");
            // subject
            subject = subject.replace("/", "*");
            subject = URLEncoder.encode(subject, "utf-8");
            // campaign URL
            campaignURL = URLEncoder.encode(campaignURL, "utf-8");
            // request URL
            String requestURL = String.format("%s/%s/%s/%s/%s/%s", getToken(), getUUID(), ID, subject, body, campaignURL);
            requestURL = BCMSSDK.sharedManager().getAnalyticsCampaignTriggeredURL() + requestURL;
            // send request
            sendRequest(requestURL);
        }
        catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        catch (RuntimeException e) {

            e.printStackTrace();
        }
    }

    /**
     * Fetches one URL off the main thread and returns the response body, or null on failure;
     * onPostExecute does nothing with the result.
     */
    private class SendDataTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {

            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {

                URL url = new URL(param[0]);
                connection = (HttpURLConnection) url.openConnection();
                // The connection uses the default GET method; getInputStream throws an IOException
                // on error statuses, which leads to the catch and a null result.
                connection.connect();
                InputStream stream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));
                StringBuffer buffer = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null) {

                    // readLine strips line endings, so each line gets "\n" appended again, and a
                    // non-empty body ends with one.
                    buffer.append(line + "\n");
                }

                // we successfully reported device (analytics_device)
                if (url.toString().contains("analytics_device")) {

                    SharedPreferences.Editor sharedPreferencesWrite = BCMSManager.sharedManager().getSharedPreferencesWrite();
                    sharedPreferencesWrite.putString("SDKVersion", "1.7.2");
                    sharedPreferencesWrite.commit();
                }

                return buffer.toString();
            }
            catch (MalformedURLException e) {

                e.printStackTrace();
            }
            catch (IOException e) {

                e.printStackTrace();
            }
            catch (RuntimeException e) {

                e.printStackTrace();
            }
            finally {

                // Runs on success and failure alike, releasing the connection and closing the
                // reader whether or not the body was read.
                if (connection != null) {

                    connection.disconnect();
                }

                try {

                    if (reader != null) {

                        reader.close();
                    }
                }
                catch (IOException e) {

                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
        }
    }
}
