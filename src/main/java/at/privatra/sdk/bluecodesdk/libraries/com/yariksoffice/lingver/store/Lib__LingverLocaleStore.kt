/*
 * Lets Lingver swap its storage. A store only reads and writes a locale and a follow-system flag,
 * which it keeps independently of each other.
 */
package at.privatra.sdk.bluecodesdk.libraries.com.yariksoffice.lingver.store

import java.util.Locale

/**
 * Where Lingver keeps the chosen locale and whether it follows the system's.
 */
interface Lib__LingverLocaleStore {
    fun getLocale(): Locale

    fun persistLocale(locale: Locale)

    fun isFollowingSystemLocale(): Boolean

    fun setFollowSystemLocale(value: Boolean)
}
