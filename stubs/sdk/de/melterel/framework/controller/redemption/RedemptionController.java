// Stand-in for the redemption of the Melterel coupon framework (see
// de/melterel/framework/MelterelManager.java): the store's sticker code is scanned with the served
// zxing scanner, then posted to <base>/coupons/<id>/redemptions; the server's answer goes to the
// listener on the main thread (a 422 means the sticker belongs to another store).
package de.melterel.framework.controller.redemption;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import de.melterel.framework.MelterelServiceException;
import de.melterel.framework.beans.Barcode;
import de.melterel.framework.beans.Coupon;
import de.melterel.framework.http.HttpClient;
import de.melterel.framework.services.ServiceFactory;
import de.melterel.framework.session.MelterelSession;

import java.io.InputStream;
import java.util.Scanner;

public class RedemptionController {
    public interface RedemptionListener {
        void onComplete(String resultHtml);

        void onComplete(Barcode code, int resultCode);

        void onComplete(int couponId);

        void onError(Exception exception);

        void onCancel();

        void onBadStickerRead();
    }

    private final MelterelSession session;
    private final ServiceFactory serviceFactory;
    private Coupon coupon;
    private boolean html;

    private RedemptionController(MelterelSession session, ServiceFactory serviceFactory) {
        this.session = session;
        this.serviceFactory = serviceFactory;
    }

    public static RedemptionController createInstance(MelterelSession session, ServiceFactory serviceFactory) {
        return new RedemptionController(session, serviceFactory);
    }

    public void redeemCoupon_html(Activity activity, Coupon coupon, boolean html) {
        this.coupon = coupon;
        this.html = html;
        new IntentIntegrator(activity).setPrompt("").setBeepEnabled(false).initiateScan();
    }

    public void redeemCallback(final Activity activity, int requestCode, int resultCode, Intent data,
                               final RedemptionListener listener) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null || coupon == null) {
            return;
        }
        if (result.getContents() == null) {
            listener.onCancel();
            return;
        }
        final HttpClient client = serviceFactory.getHttpClientFactory().createHttpClient(session);
        client.setParameter("sticker", result.getContents());
        client.setParameter("format", html ? "html" : "json");
        final String url = serviceFactory.getAPIBaseUrl() + "/coupons/" + coupon.getId() + "/redemptions";
        final int couponId = coupon.getId();
        new Thread(() -> {
            try (InputStream in = client.post(url)) {
                Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                String body = scanner.hasNext() ? scanner.next() : "";
                activity.runOnUiThread(() -> {
                    if (html) {
                        listener.onComplete(body);
                    } else {
                        listener.onComplete(couponId);
                    }
                });
            } catch (MelterelServiceException e) {
                activity.runOnUiThread(() -> {
                    if (e.getStatusCode() == 422) {
                        listener.onBadStickerRead();
                    } else {
                        listener.onError(e);
                    }
                });
            } catch (Exception e) {
                activity.runOnUiThread(() -> listener.onError(e));
            }
        }).start();
    }
}
