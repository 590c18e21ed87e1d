// Stand-in for a JSON helper of the Melterel coupon framework (see de/melterel/framework/MelterelManager.java): the server
// writes booleans as 1 and 0.
package de.melterel.framework.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class BooleanSerializer implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {
    @Override
    public JsonElement serialize(Boolean value, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(Boolean.TRUE.equals(value) ? 1 : 0);
    }

    @Override
    public Boolean deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        return primitive.isBoolean() ? primitive.getAsBoolean() : "1".equals(primitive.getAsString());
    }
}
