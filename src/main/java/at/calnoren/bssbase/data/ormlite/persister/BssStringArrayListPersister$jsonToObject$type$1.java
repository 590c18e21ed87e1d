package at.calnoren.bssbase.data.ormlite.persister;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * This class represents a type token of an {@link ArrayList} of {@link String}s, so that the
 * generic type is kept for JSON conversion.
 *
 */
public final class BssStringArrayListPersister$jsonToObject$type$1 extends TypeToken<ArrayList<String>> {
    // empty class
}
