/*
 * Gson exclusion strategy that skips any field carrying TransientJsonField, which works because
 * that annotation is retained at runtime; it never skips whole classes.
 */
package at.calnoren.bssbase.data.json

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

/**
 * Keeps the fields marked with TransientJsonField out of the JSON.
 */
class BssJsonFactory : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes): Boolean = f.getAnnotation(TransientJsonField::class.java) != null

    override fun shouldSkipClass(clazz: Class<*>?): Boolean = false
}
