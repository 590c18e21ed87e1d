/*
 * Reads and writes a user's shopping list over HTTP through the framework's HttpClient, converting
 * between JSON and ShoppingItem objects with Gson. getShoppingList fetches a JSON array and
 * deserializes it, reading dates in the form yyyy-MM-dd HH:mm:ss. sendShoppingList serializes the
 * list with ShoppingItemSerializer, which writes six named properties per item and dates as
 * formatted strings, and posts the result as one form parameter. Each call builds its own Gson
 * instance, so no parser or formatter state is shared between calls.
 */
package de.melterel.framework.services;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import de.melterel.framework.MelterelServiceException;
import de.melterel.framework.beans.ShoppingItem;
import de.melterel.framework.http.HttpClient;
import de.melterel.framework.http.HttpClientFactory;
import de.melterel.framework.session.Coordinate;
import de.melterel.framework.session.MelterelSession;
import de.melterel.framework.utils.BooleanSerializer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * An default implementation of the {@link ShoppingService} using HTTP rest operations.
 */
public class ShoppingServiceImpl extends AbstractMelterelService implements ShoppingService {

    /**
     * Instantiates a new shopping service impl.
     * 
     * @param httpClientFactory Used for API method calls
     * @param context the context
     */
    public ShoppingServiceImpl(HttpClientFactory httpClientFactory, Context context) {
        super(httpClientFactory, context);
    }
    
    /**
     * Same as the two-argument constructor, but also hands adId to the base service.
     */
    public ShoppingServiceImpl(HttpClientFactory httpClientFactory, Context context, String adId) {
        super(httpClientFactory, context, adId);
    }

    @Override
    public List<ShoppingItem> getShoppingList(MelterelSession session, Coordinate currentLocation)
            throws MelterelServiceException {
        // With an API base URL of B this yields B/shoppinglist.json.
        String url = String.format("%s/%s%s", getHttpClientFactory().getConnection().getAPIBaseUrl(), "shoppinglist", ".json");

        // Failures in either try block are logged and thrown on as a MelterelServiceException.
        List<ShoppingItem> shoppingItemList = new ArrayList<ShoppingItem>();

        try {
            HttpClient httpClient = createHttpClient(session);
            InputStream inStream = httpClient.get(url);

            try {
                InputStreamReader in = new InputStreamReader(inStream);

                // Only ShoppingItem fields marked with @Expose are read from the JSON; the others
                // are left unset.
                GsonBuilder gsonBuilder = new GsonBuilder().excludeFieldsWithoutExposeAnnotation();
                gsonBuilder.setDateFormat("yyyy-MM-dd hh:mm:ss");

                gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer() {
                    // Uses 24-hour HH, so an hour of 14 parses as 14; a fresh formatter per Gson
                    // instance keeps SimpleDateFormat's mutable state from being shared.
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    @Override
                    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        return parseDate(json, typeOfT, context);
                    }

                    public Date parseDate(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        Date d = null;
                        try {
                            // A string that does not match the pattern leaves d null, so only that
                            // item's date becomes null and the rest of the list still parses.
                            d = df.parse(json.getAsString());
                        } catch (ParseException e) {
                        }
                        return d;
                    }
                });

                BooleanSerializer booleanSerializer = new BooleanSerializer();
                // Both the wrapper and the primitive type are registered because Gson looks
                // adapters up by exact type, so Boolean and boolean fields each go through
                // BooleanSerializer.
                gsonBuilder.registerTypeAdapter(Boolean.class, booleanSerializer);
                gsonBuilder.registerTypeAdapter(boolean.class, booleanSerializer);
                Gson gson = gsonBuilder.create();

                // TypeToken keeps the generic element type at runtime; Gson creates an ArrayList
                // for a Collection type, which is what lets the cast to List hold.
                Type listType = new TypeToken<Collection<ShoppingItem>>() {}.getType();
                shoppingItemList = (List<ShoppingItem>) gson.fromJson(in, listType);

            } catch (Exception e) {
                Log.e(getClass().getName(), "Failed to parse JSON due to: " + e);
                throw new MelterelServiceException(e);
            }

        } catch (Exception e) {
            // A parse failure wrapped by the inner catch arrives here too, so it is logged under
            // both messages before being rethrown.
            Log.e(getClass().getName(), "Failed to send HTTP POST request due to: " + e);
            throw e;
        }
        return shoppingItemList;
    }

    @Override
    public void sendShoppingList(MelterelSession session, Coordinate currentLocation, List<ShoppingItem> shoppingItemList)
            throws MelterelServiceException {

        // With an API base URL of B this yields B/shoppinglist/set.
        String url = String.format("%s/%s", getHttpClientFactory().getConnection().getAPIBaseUrl(), "shoppinglist/set");

        try {
            HttpClient httpClient = createHttpClient(session);

            try {
                Gson gson = null;
                GsonBuilder gsonBuilder = new GsonBuilder().excludeFieldsWithoutExposeAnnotation();
                BooleanSerializer booleanSerializer = new BooleanSerializer();
                gsonBuilder.registerTypeAdapter(Boolean.class, booleanSerializer);
                gsonBuilder.registerTypeAdapter(boolean.class, booleanSerializer);
                
                // Date values that Gson serializes itself become epoch milliseconds, so a
                // getTime() of 1500 is written as 1500.
                gsonBuilder.registerTypeAdapter(Date.class, new JsonSerializer<Date>() {

                    @Override
                    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
                        return serializeDate(src, typeOfSrc, context);
                    }

                    public JsonElement serializeDate(Date src, Type typeOfSrc, JsonSerializationContext context) {
                        return (src == null) ? null : new JsonPrimitive(src.getTime());
                    }
                });
                // Items get their own serializer, so they are written from getters by fixed key
                // names and @Expose has no effect on them.
                gsonBuilder.registerTypeAdapter(ShoppingItem.class, new ShoppingItemSerializer());
                // Makes null item ids, checked flags or titles appear as explicit JSON nulls
                // instead of being dropped from each object.
                gsonBuilder.serializeNulls();
                gson = gsonBuilder.create();

                // An empty list serializes as [] and is still posted.
                String jsonShoppingList = gson.toJson(shoppingItemList);
                // the UTF-8 bytes are passed on as an ISO-8859-1 string
                httpClient.setParameter("shoppinglist", new String(jsonShoppingList.getBytes("UTF-8"), "ISO-8859-1"));

                httpClient.post(url);

            } catch (MelterelServiceException e) {
                throw e;
            } catch (Exception e) {
                Log.e(getClass().getName(), "Failed to parse JSON due to: " + e);
                throw new MelterelServiceException(e);
            }

        } catch (Exception e) {
            Log.e(getClass().getName(), "Failed to send HTTP POST request due to: " + e);
            throw e;
        }

    }

    /** Helper class to serialize the shopping list.
     */
    static class ShoppingItemSerializer implements JsonSerializer<ShoppingItem> {

        @Override
        public JsonElement serialize(ShoppingItem src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeItem(src, typeOfSrc, context);
        }

        /**
         * Builds each item as item_id, checked, title and three date strings; a missing date
         * becomes an empty string, never null, because formatDate returns "" for it.
         */
        public JsonElement serializeItem(ShoppingItem shoppingItem, Type typeOfSrc, JsonSerializationContext context) {

            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("item_id", shoppingItem.getItemId());
            jsonObject.addProperty("checked", shoppingItem.getChecked());
            jsonObject.addProperty("title", shoppingItem.getTitle());
            jsonObject.addProperty("updated_at", formatDate(shoppingItem.getUpdatedAt()));
            jsonObject.addProperty("created_at", formatDate(shoppingItem.getCreatedAt()));
            jsonObject.addProperty("deleted_at", formatDate(shoppingItem.getDeletedAt()));

            return jsonObject;
        }

        /**
         * Formats with 24-hour HH, so 14:07:09 stays 14:07:09; a new formatter is made on every
         * call rather than shared.
         */
        private String formatDate(Date date) {
            String dateStr = "";
            
            if (date != null) {
                DateFormat locale = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                dateStr = locale.format(date);
            }           
            return dateStr;
        }
    }
}
