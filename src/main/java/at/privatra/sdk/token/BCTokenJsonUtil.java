/*
 * Builds JSON text by string concatenation and parses JSON arrays into lists of BCTokenJsonEntity
 * subclasses. Object output follows the insertion order of the LinkedHashMap. Array output joins
 * each entity's toJson text. Parsing hands each element's text to BCTokenJsonEntity.fromJson for
 * the requested class.
 */
package at.privatra.sdk.token;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;

final class BCTokenJsonUtil {

    /**
     * A map value for toJsonObject: its text, plus whether that text is already JSON to be
     * inserted raw. The one-argument constructor makes a plain value that will be quoted.
     */
    protected static class BCJsonEntry {
        private String value;
        private boolean isObjectFlag;

        protected BCJsonEntry(String value) {
            this.value = value;
            this.isObjectFlag = false;
        }

        protected BCJsonEntry(String value, boolean isObject) {
            this.value = value;
            this.isObjectFlag = isObject;
        }

        public String getValue() {
            return value;
        }

        public boolean isObject() {
            return isObjectFlag;
        }
    }

    protected static String toJsonObject(LinkedHashMap<String, BCJsonEntry> entries) {
        StringBuilder json = new StringBuilder();
        json.append("{");

        boolean first = true;
        // A comma goes before every entry but the first. For example, a map with a→plain "1" and
        // b→object "{\"c\":2}" yields {"a":"1","b":{"c":2}}, and an empty map yields {}.
        for (Map.Entry<String, BCJsonEntry> entry: entries.entrySet()) {
            if (first) {
                first = false;
            } else {
                json.append(",");
            }
            // Keys and plain values are appended without escaping, so they must not hold quotes,
            // backslashes or control characters. Raw object values must already be valid JSON.
            json.append("\"").append(entry.getKey()).append("\":");
            BCJsonEntry jsonEntry = entry.getValue();
            // Object values are raw JSON, plain values are quoted
            if (!jsonEntry.isObject())
                json.append("\"");
            json.append(jsonEntry.getValue());
            if (!jsonEntry.isObject())
                json.append("\"");
        }

        json.append("}");
        return json.toString();
    }

    protected static <T extends BCTokenJsonEntity> String toJsonArray(LinkedList<T> entries) {
        StringBuilder json = new StringBuilder();
        json.append("[");

        boolean first = true;
        // An empty list yields "[]". Each element adds whatever its toJson returns, unchanged.
        for (T entity: entries) {
            if (first) {
                first = false;
            } else {
                json.append(",");
            }
            json.append(entity.toJson());
        }

        json.append("]");
        return json.toString();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends BCTokenJsonEntity> LinkedList<T> parseJsonArray(Class<T> clazz, String value) throws BCTokenJsonParseException {
        try {
            LinkedList<T> entries = new LinkedList<>();
            JSONArray array = new JSONArray(value);
            for (int i = 0; i < array.length(); i++) {
                // Each element is written back to text and parsed again by fromJson. Any exception
                // along the way, including bad array text, is wrapped in BCTokenJsonParseException
                // with the cause kept.
                entries.add(BCTokenJsonEntity.fromJson(clazz, array.get(i).toString()));
            }
            return entries;
        } catch (Exception e) {
            throw new BCTokenJsonParseException("Failed to parse json array.", e);
        }
    }

}
