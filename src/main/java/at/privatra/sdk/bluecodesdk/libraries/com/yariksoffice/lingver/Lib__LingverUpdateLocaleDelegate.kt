/*
 * Pushes a chosen Locale into the JVM default and into a Context's resource configuration.
 * applyLocale does this for the given context and then for its application context, so both
 * resolve resources in the same language.
 */
package at.privatra.sdk.bluecodesdk.libraries.com.yariksoffice.lingver

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import java.util.Locale

class Lib__LingverUpdateLocaleDelegate {
    internal fun applyLocale(context: Context, locale: Locale) {
        applyLocaleToContext(context, locale)
        val applicationContext = context.applicationContext
        // When the given context is already the application context, the second update is skipped.
        if (applicationContext != context) {
            applyLocaleToContext(applicationContext, locale)
        }
    }

    companion object {
        fun applyLocaleToContext(context: Context, locale: Locale) {
            Locale.setDefault(locale)
            val resources = context.resources
            val configuration = resources.configuration
            // The JVM default is set even when this early return fires, so repeated calls with an
            // unchanged primary locale still keep the default in step without rewriting resources.
            if (getLocaleCompat(configuration) == locale) return
            val newConfig = Configuration(resources.configuration)
            //for Android N+ we need to set Locales List
            if (isAtLeastSdkVersion(Build.VERSION_CODES.N)) {
                // LinkedHashSet keeps insertion order and drops duplicates, so the chosen locale
                // stays first and is not repeated: locale de with defaults [en, de] gives [de,
                // en].
                val allLocales: MutableSet<Locale> =
                    LinkedHashSet(listOf(locale))
                val defaultLocaleList = LocaleList.getDefault()
                val localesSize = defaultLocaleList.size()
                val defaultLocales: MutableList<Locale> =
                    ArrayList(localesSize)
                for (i in 0 until localesSize) {
                    defaultLocales.add(defaultLocaleList[i])
                }
                allLocales.addAll(defaultLocales)
                val newLocaleList = LocaleList(
                    *allLocales.toTypedArray()
                )
                newConfig.setLocales(newLocaleList)
            } else if (isAtLeastSdkVersion(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                newConfig.setLocale(locale)
            } else {
                @Suppress("DEPRECATION")
                newConfig.locale = locale
            }
            // Updates this context's resources in place, so later lookups through them use
            // newConfig.
            resources.updateConfiguration(newConfig, resources.displayMetrics)
        }
    }
}
