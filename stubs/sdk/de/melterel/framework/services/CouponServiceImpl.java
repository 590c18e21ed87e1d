// Stand-in for the coupon service of the Melterel coupon framework (see
// de/melterel/framework/MelterelManager.java): each query is <base>/coupons[/<id>] with its
// arguments as query parameters; the list form asks for ".json", the HTML form for ".html", the
// URL form returns the ".html" address for a web view.
package de.melterel.framework.services;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.melterel.framework.MelterelServiceException;
import de.melterel.framework.beans.Offer;
import de.melterel.framework.http.HttpClientFactory;
import de.melterel.framework.session.Coordinate;
import de.melterel.framework.session.MelterelSession;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Scanner;

public class CouponServiceImpl extends AbstractMelterelService implements CouponService {
    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public CouponServiceImpl(HttpClientFactory httpClientFactory, Context context) {
        super(httpClientFactory, context);
    }

    /** params: name, value pairs; null values are left out. */
    private String url(String path, String format, Coordinate coordinate, Object... params) {
        Uri.Builder builder = Uri.parse(getApiBaseUrl() + "/" + path + format).buildUpon();
        if (coordinate != null) {
            builder.appendQueryParameter("lat", String.valueOf(coordinate.getLatitude()));
            builder.appendQueryParameter("lng", String.valueOf(coordinate.getLongitude()));
        }
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) {
                builder.appendQueryParameter(String.valueOf(params[i]), String.valueOf(params[i + 1]));
            }
        }
        return builder.build().toString();
    }

    private List<Offer> offers(MelterelSession session, String url) throws MelterelServiceException {
        try (InputStream in = createHttpClient(session).get(url)) {
            return GSON.fromJson(new InputStreamReader(in, "UTF-8"), new TypeToken<List<Offer>>() {}.getType());
        } catch (MelterelServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new MelterelServiceException(e);
        }
    }

    private String html(MelterelSession session, String url) throws MelterelServiceException {
        try (InputStream in = createHttpClient(session).get(url)) {
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } catch (MelterelServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new MelterelServiceException(e);
        }
    }

    @Override
    public Offer getCoupon(MelterelSession session, Coordinate coordinate, int offerId) throws MelterelServiceException {
        List<Offer> offers = offers(session, url("coupons", ".json", coordinate, "id", offerId));
        return offers == null || offers.isEmpty() ? null : offers.get(0);
    }

    @Override
    public String getCouponUrl(MelterelSession session, Coordinate coordinate, int offerId) {
        return url("coupons/" + offerId, ".html", coordinate);
    }

    @Override
    public String getCoupon_html(MelterelSession session, Coordinate coordinate, int offerId) throws MelterelServiceException {
        return html(session, getCouponUrl(session, coordinate, offerId));
    }

    @Override
    public String getCoupon_html(MelterelSession session, int offerId) throws MelterelServiceException {
        return getCoupon_html(session, null, offerId);
    }

    @Override
    public List<Offer> getCoupons(MelterelSession session, Coordinate coordinate) throws MelterelServiceException {
        return offers(session, url("coupons", ".json", coordinate));
    }

    @Override
    public List<Offer> getCouponsWithCategory(MelterelSession session, Coordinate coordinate, Integer categoryId, int orderBy) throws MelterelServiceException {
        return offers(session, url("coupons", ".json", coordinate, "category_id", categoryId, "order_by", orderBy));
    }

    @Override
    public String getCouponsWithCategoryUrl(MelterelSession session, Coordinate coordinate, Integer categoryId, int orderBy) {
        return url("coupons", ".html", coordinate, "category_id", categoryId, "order_by", orderBy);
    }

    @Override
    public String getCouponsWithCategory_html(MelterelSession session, Coordinate coordinate, Integer categoryId, int orderBy) throws MelterelServiceException {
        return html(session, getCouponsWithCategoryUrl(session, coordinate, categoryId, orderBy));
    }

    @Override
    public List<Offer> getCouponsWithPosition(MelterelSession session, Coordinate coordinate, int orderBy, Integer radius) throws MelterelServiceException {
        return offers(session, url("coupons", ".json", coordinate, "order_by", orderBy, "radius", radius));
    }

    @Override
    public String getCouponsWithPositionUrl(MelterelSession session, Coordinate coordinate, int orderBy, Integer radius) {
        return url("coupons", ".html", coordinate, "order_by", orderBy, "radius", radius);
    }

    @Override
    public String getCouponsWithPosition_html(MelterelSession session, Coordinate coordinate, int orderBy, Integer radius) throws MelterelServiceException {
        return html(session, getCouponsWithPositionUrl(session, coordinate, orderBy, radius));
    }

    @Override
    public List<Offer> getOnlineCoupons(MelterelSession session, Coordinate coordinate, int orderBy) throws MelterelServiceException {
        return offers(session, url("coupons/online", ".json", coordinate, "order_by", orderBy));
    }

    @Override
    public List<Offer> getCustomerCoupons(MelterelSession session, Coordinate coordinate, int orderBy, Integer radius) throws MelterelServiceException {
        return offers(session, url("coupons/customer", ".json", coordinate, "order_by", orderBy, "radius", radius));
    }

    @Override
    public List<Offer> getCouponFeed(MelterelSession session, Coordinate coordinate) throws MelterelServiceException {
        return offers(session, url("coupons/feed", ".json", coordinate));
    }

    @Override
    public String getCouponFeedUrl(MelterelSession session, Coordinate coordinate) {
        return url("coupons/feed", ".html", coordinate);
    }

    @Override
    public String getCouponFeed_html(MelterelSession session, Coordinate coordinate) throws MelterelServiceException {
        return html(session, getCouponFeedUrl(session, coordinate));
    }

    @Override
    public List<Offer> getCouponsWithLocation(MelterelSession session, Coordinate coordinate, int orderBy, Integer locationId) throws MelterelServiceException {
        return offers(session, url("coupons", ".json", coordinate, "order_by", orderBy, "location_id", locationId));
    }

    @Override
    public String getCouponsWithLocationUrl(MelterelSession session, Coordinate coordinate, int orderBy, Integer locationId) {
        return url("coupons", ".html", coordinate, "order_by", orderBy, "location_id", locationId);
    }

    @Override
    public String getCouponsWithLocation_html(MelterelSession session, Coordinate coordinate, int orderBy, Integer locationId) throws MelterelServiceException {
        return html(session, getCouponsWithLocationUrl(session, coordinate, orderBy, locationId));
    }

    @Override
    public List<Offer> getCashbackCoupons(MelterelSession session, Coordinate coordinate, int radius) throws MelterelServiceException {
        return offers(session, url("coupons/cashback", ".json", coordinate, "radius", radius));
    }

    @Override
    public List<Offer> getCouponsWithNotifications(MelterelSession session, Coordinate coordinate) throws MelterelServiceException {
        return offers(session, url("coupons/notifications", ".json", coordinate));
    }

    @Override
    public List<Offer> getCouponsWithNotificationsIncludeRead(MelterelSession session, Coordinate coordinate, int format) throws MelterelServiceException {
        return offers(session, url("coupons/notifications", ".json", coordinate, "include_read", 1, "format", format));
    }

    @Override
    public List<Offer> getCouponsWithLocationOrderByCategory(MelterelSession session, Coordinate coordinate, Integer categoryId, Integer locationId, String orderBy) throws MelterelServiceException {
        return offers(session, url("coupons", ".json", coordinate, "category_id", categoryId, "location_id", locationId, "order_by", orderBy));
    }

    @Override
    public List<Offer> getCouponsWithHighlights(MelterelSession session, Coordinate coordinate, Integer highlightId, Integer secondHighlightId) throws MelterelServiceException {
        return offers(session, url("coupons/highlights", ".json", coordinate, "highlight_id", highlightId, "second_highlight_id", secondHighlightId));
    }

    @Override
    public String getCouponsWithHighlightsUrl(MelterelSession session, Coordinate coordinate, Integer highlightId, Integer secondHighlightId) {
        return url("coupons/highlights", ".html", coordinate, "highlight_id", highlightId, "second_highlight_id", secondHighlightId);
    }

    @Override
    public String getCouponsWithHighlights_html(MelterelSession session, Coordinate coordinate, Integer highlightId) throws MelterelServiceException {
        return getCouponsWithHighlights_html(session, coordinate, highlightId, null);
    }

    @Override
    public String getCouponsWithHighlights_html(MelterelSession session, Coordinate coordinate, Integer highlightId, Integer secondHighlightId) throws MelterelServiceException {
        return html(session, getCouponsWithHighlightsUrl(session, coordinate, highlightId, secondHighlightId));
    }

    @Override
    public List<Offer> search(MelterelSession session, Coordinate coordinate, String search, Integer categoryId) throws MelterelServiceException {
        return offers(session, url("coupons/search", ".json", coordinate, "q", search, "category_id", categoryId));
    }

    @Override
    public String searchUrl(MelterelSession session, Coordinate coordinate, String search, Integer categoryId) {
        return url("coupons/search", ".html", coordinate, "q", search, "category_id", categoryId);
    }

    @Override
    public String search_html(MelterelSession session, Coordinate coordinate, String search, Integer categoryId) throws MelterelServiceException {
        return html(session, searchUrl(session, coordinate, search, categoryId));
    }
}
