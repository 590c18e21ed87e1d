package at.privatra.sdk.token

import androidx.core.os.LocaleListCompat
import java.util.Locale

/**
 * A language the SDK's pages and texts support; DEFAULT is the fallback.
 */
enum class BCLanguage(val locale: Locale) {
    EN(Locale.ENGLISH),
    DE(Locale.GERMAN),
    IT(Locale.ITALIAN);

    /** True when the locale has this language, whatever its country. */
    fun compareTo(locale: Locale): Boolean = this.locale.language == locale.language

    companion object {
        @JvmField
        val DEFAULT = EN
    }
}

/**
 * Internal helper functions to determine and match the current language.
 */

internal fun getCurrentLanguage(availableLanguages: List<BCLanguage>): BCLanguage {
    val localeList = getCurrentLocaleList(availableLanguages)
    // The match uses the first supported system locale, then falls back to EN, then to the first
    // available language. An empty list throws.
    return availableLanguages.find {
        (localeList[0] ?: BCLanguage.DEFAULT.locale).let { locale ->
            it.compareTo(locale)
        }
    } ?: availableLanguages.find { it == BCLanguage.EN } ?: availableLanguages.first()
}

/**
 * Keeps the supported system locales in their original order. The result is never empty; it falls
 * back to EN or to the first available language.
 */
internal fun getCurrentLocaleList(availableLanguages: List<BCLanguage>): LocaleListCompat {
    val matchingLocales = mutableListOf<Locale>()
    val locales = LocaleListCompat.getDefault()
    for (i in 0 until locales.size()) {
        (locales[i] ?: BCLanguage.DEFAULT.locale).let { locale ->
            val supported = availableLanguages.find { it.compareTo(locale) } != null
            if (supported) {
                matchingLocales.add(locale)
            }
        }
    }
    if (matchingLocales.isEmpty()) {
        matchingLocales.add(availableLanguages.find { it == BCLanguage.EN }?.locale ?: availableLanguages.first().locale)
    }
    return LocaleListCompat.create(*matchingLocales.toTypedArray())
}
